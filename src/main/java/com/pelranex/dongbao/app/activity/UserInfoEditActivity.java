/*
 * Holds the profile being edited in one UserBean. loadData replaces it with the server copy and
 * shows its fields, takeSuccess uploads a new avatar and stores the returned link on it, and save
 * copies the form back onto it before updateUserDetail. Fields not on the form travel unchanged
 * from the loaded bean. Every request is tied to the activity through addDisposable and shows a
 * loading dialog until its answer arrives.
 */
package com.pelranex.dongbao.app.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jph.takephoto.b.TResult;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseTakePhotoActivity;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.bean.responseBean.PicUrlBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.net.ApiHomeServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;

/**
 * 编辑资料 (request 18 from the 我的 header): loads my profile, takes a new avatar (uploaded at
 * once, its link saved with the rest), saves the edited fields and returns RESULT_OK so that
 * NewMainActivity refreshes its tabs.
 */
public class UserInfoEditActivity extends MyBaseTakePhotoActivity implements View.OnClickListener {

    /**
     * The array order is the order of the sex dialog; the chosen text itself is what gets saved.
     */
    private static final String[] SEXES = {"男", "女"};

    private ImageView avatarView;
    private EditText nicknameEdit, realnameEdit, shengaoEdit, tizongEdit, areaEdit, xinquEdit;
    private TextView sexView, birthdayView;
    /**
     * Starts empty so takeSuccess and save always have a bean; showUser replaces it with the
     * loaded one.
     */
    private UserBean user = new UserBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("编辑资料");
        avatarView = (ImageView) findViewById(R.id.edit_avator);
        nicknameEdit = (EditText) findViewById(R.id.edit_nickname);
        realnameEdit = (EditText) findViewById(R.id.edit_realname);
        sexView = (TextView) findViewById(R.id.edit_sex);
        birthdayView = (TextView) findViewById(R.id.edit_birthday);
        shengaoEdit = (EditText) findViewById(R.id.edit_shengao);
        tizongEdit = (EditText) findViewById(R.id.edit_tizong);
        areaEdit = (EditText) findViewById(R.id.edit_area);
        xinquEdit = (EditText) findViewById(R.id.edit_xinqu);
        avatarView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        findViewById(R.id.edit_save).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        dialogLoadingShow("加载中");
        ApiHomeServer.INSTANCE.getUserDetail(new NormalCallbackImp<UserBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(UserBean data) {
                dialogDismiss();
                showUser(data);
            }

            @Override
            public void onApiLoadError(String msg) {
                dialogDismiss();
                dialogErrorShow(msg, null);
            }
        });
    }

    private void showUser(UserBean data) {
        user = data;
        // The avatar path is passed through ApiConfig.apiUrl, as it is after an upload.
        application.loadImage(R.drawable.ic_head_normal, avatarView, ApiConfig.apiUrl(data.getAvator()), true);
        nicknameEdit.setText(data.getNickname());
        realnameEdit.setText(data.getRealname());
        // Sex and birthday are shown as the server's text and later saved back as whatever the
        // view holds.
        sexView.setText(data.getSex());
        birthdayView.setText(data.getBirthday());
        shengaoEdit.setText(data.getShengao());
        tizongEdit.setText(data.getTizong());
        areaEdit.setText(data.getArea());
        xinquEdit.setText(data.getXinqu());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_avator:
                // One uri is made per tap and shared by both dialog choices, each with a 400 by
                // 400 crop.
                final android.net.Uri uri = createImageUri();
                dialogTakePhotoShow(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        takePhoto.b(uri, createCropOptions(400, 400, false));
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        takePhoto.a(uri, createCropOptions(400, 400, false));
                    }
                });
                break;
            case R.id.edit_sex:
                new AlertDialog.Builder(this).setItems(SEXES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the text changes; nothing is sent until save.
                        sexView.setText(SEXES[which]);
                    }
                }).show();
                break;
            case R.id.edit_birthday:
                // The picker opens twenty years back from today's year, keeping today's month and
                // day; the label adds 1 to the month and pads month and day to two digits.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        birthdayView.setText(String.format("%d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR) - 20, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.edit_save:
                save();
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The photo is uploaded as soon as it is taken, apart from save; only the returned link
        // goes into the bean.
        dialogLoadingShow("正在上传");
        ApiHomeServer.INSTANCE.upLoadImg(ApiConfig.uploadHeadImgUrl, result.getImage().getOriginalPath(), new NormalCallbackImp<PicUrlBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(PicUrlBean bean) {
                dialogDismiss();
                // The bean stores the link as the server returned it; apiUrl is applied only for
                // display.
                user.setAvator(bean.getUrl());
                application.loadImage(R.drawable.ic_head_normal, avatarView, ApiConfig.apiUrl(bean.getUrl()), true);
            }

            @Override
            public void onApiLoadError(String msg) {
                dialogDismiss();
                // On failure the bean keeps its old avatar link.
                dialogErrorShow(msg, null);
            }
        });
    }

    private void save() {
        // Nickname is the only required field; every other field may be saved empty.
        if (nicknameEdit.getText().toString().trim().isEmpty()) {
            dialogErrorShow("昵称未填", null);
            return;
        }
        user.setNickname(nicknameEdit.getText().toString().trim());
        // updateUserDetail sends realname from username
        user.setUsername(realnameEdit.getText().toString().trim());
        // Sex and birthday are taken untrimmed from the text views and stay as loaded if never
        // changed.
        user.setSex(sexView.getText().toString());
        user.setBirthday(birthdayView.getText().toString());
        user.setShengao(shengaoEdit.getText().toString().trim());
        user.setTizong(tizongEdit.getText().toString().trim());
        user.setArea(areaEdit.getText().toString().trim());
        user.setXinqu(xinquEdit.getText().toString().trim());
        dialogLoadingShow("正在保存");
        ApiHomeServer.INSTANCE.updateUserDetail(user, new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessWithMsg(String msg) {
                dialogDismiss();
                // RESULT_OK is set only after the success dialog is dismissed, and then the screen
                // closes.
                dialogCompleteShow("保存成功", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onApiLoadError(String msg) {
                dialogDismiss();
                // The edits remain on the form and in the bean, so saving again resends them.
                dialogErrorShow(msg, null);
            }
        });
    }
}
