/*
 * Collects a referee registration for an institution (name, level, certificate code, ID card
 * number and four pictures) and submits it. When can_edit is false, it instead shows a supplied
 * TyjgRefereeBean read-only. When editable, loadData prefills the name and ID card data from
 * getUserIdentity and may mark the card photos as already held by the server. Picked pictures land
 * in selectedMedia, keyed by slots 0 to 3 (head, referee photo, card front, card back). On submit,
 * validateForm checks fields and slots, uploadNextPicture uploads the slots one at a time and
 * stores each returned URL, and submitApplication sends the form with those URLs.
 */
package com.pelranex.dongbao.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.d.c_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.AdBean;
import com.pelranex.dongbao.bean.NewTyjgRealUserBean;
import com.pelranex.dongbao.bean.TyjgRefereeBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.util.FileUtil;
import com.pelranex.dongbao.util.IdCardValidator;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.yalantis.ucrop.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewTyjgRefereeEditActivity extends MyBaseActivity implements View.OnClickListener, c_2.a_2 {

    private String institutionId;

    /**
     * Read from the can_edit extra with a default of true; false hides the submit button, disables
     * the pictures and fields, and skips loadData's identity request.
     */
    private boolean canEdit = true;

    private ImageView headImage;
    private EditText realNameEdit;
    private EditText levelEdit;
    private EditText codeEdit;
    private ImageView refereePicImage;

    private EditText idCardEdit;
    private ImageView idFrontImage;
    private ImageView idBackImage;


    private com.luck.picture.lib.d.a_2 pictureSelector;

    private String headUrl;
    private String refereePicUrl;
    private String cardFrontUrl;
    private String cardBackUrl;
    /**
     * Slot of the picture being picked; onClick sets it before the picker opens, and
     * onSelectSuccess reads it to decide where the result goes.
     */
    private int pickType = -1;
    /**
     * Upload sequence by slot, walked by uploadIndex; the card slots 2 and 3 come last so they can
     * be skipped together.
     */
    private int[] uploadOrder = new int[]{0, 1, 2, 3};
    private int uploadIndex = 0;

    /**
     * Becomes false once the server already holds card photos, and uploadNextPicture then submits
     * on reaching slot 2 instead of uploading slots 2 and 3.
     */
    private boolean needUpload = true;
    private HashMap<Integer, LocalMedia> selectedMedia = new HashMap<>();//k图片位置 v资源

    /**
     * Used only when canEdit is false, to fill the read-only screen.
     */
    private TyjgRefereeBean refereeBean;

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_referee_edit;
    }

    @Override
    protected String getTitleText() {
        return "裁判注册信息";
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        institutionId = getIntent().getStringExtra("id");
        canEdit = getIntent().getBooleanExtra("can_edit", true);
        refereeBean = (TyjgRefereeBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        if (canEdit) {
            setRightTxt("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog stays up through the whole upload chain; only an upload
                    // error or the final submit reply dismisses it.
                    if (validateForm()) {
                        showPleaseDialog("正在提交");
                        uploadNextPicture();
                    }
                }
            });
        }

        headImage = findViewById(R.id.referee_head_img);
        headImage.setOnClickListener(this);

        realNameEdit = findViewById(R.id.realname);

        levelEdit = findViewById(R.id.referee_lv);

        codeEdit = findViewById(R.id.referee_code);

        refereePicImage = findViewById(R.id.referee_img);
        refereePicImage.setOnClickListener(this);

        idCardEdit = findViewById(R.id.id_card_num);

        idFrontImage = findViewById(R.id.id_img_z);
        idFrontImage.setOnClickListener(this);
        idBackImage = findViewById(R.id.id_img_f);
        idBackImage.setOnClickListener(this);

        if (!canEdit) {
            headImage.setClickable(false);
            refereePicImage.setClickable(false);
            idFrontImage.setClickable(false);
            idBackImage.setClickable(false);
            realNameEdit.setFocusable(false);
            levelEdit.setFocusable(false);
            codeEdit.setFocusable(false);
            idCardEdit.setFocusable(false);
            // Stored picture paths are relative and get ApiConfig.apiBaseUrl prefixed to form the
            // loaded URL.
            if (refereeBean != null) {
                //头像，裁判证件照，身份证正面照，身份证反面照
                MyApplication.getInstance().loadImage(R.drawable.sctp, headImage, ApiConfig.apiBaseUrl + refereeBean.getReferee_avator());
                MyApplication.getInstance().loadImage(R.drawable.sctp, refereePicImage, ApiConfig.apiBaseUrl + refereeBean.getReferee_pic());
                MyApplication.getInstance().loadImage(R.drawable.sctp, idFrontImage, ApiConfig.apiBaseUrl + refereeBean.getCard_pic_1());
                MyApplication.getInstance().loadImage(R.drawable.sctp, idBackImage, ApiConfig.apiBaseUrl + refereeBean.getCard_pic_2());
                realNameEdit.setText(refereeBean.getReal_name());
                levelEdit.setText(refereeBean.getReferee_level());
                codeEdit.setText(refereeBean.getReferee_code());
                idCardEdit.setText(refereeBean.getIdcard());
            }
        }


    }

    /**
     * Uploads the picture for uploadOrder[uploadIndex] and recurses for the next slot from the
     * success callback, so uploads run strictly one after another. Each call builds a fresh
     * callback.
     */
    private void uploadNextPicture() {

        NormalCallbackImp<AdBean> callback = new NormalCallbackImp<AdBean>() {

            @Override
            public void onApiLoadSuccess(AdBean bean) {
                super.onApiLoadSuccess(bean);
                // The returned url goes into the field for the slot just uploaded, read through
                // the same uploadIndex the request used.
                switch (uploadOrder[uploadIndex]) {
                    case 0://头像
                        headUrl = bean.url;
                        break;
                    case 1://裁判证件照
                        refereePicUrl = bean.url;
                        break;
                    case 2://身份证正面照
                        cardFrontUrl = bean.url;
                        break;
                    case 3://身份证反面照
                        cardBackUrl = bean.url;
                        break;
                }
                // The chain ends at index selectedMedia.size() - 1, which is slot 3 when all four
                // slots are picked. With server card photos, selectedMedia still has 4 entries,
                // but once the index reaches 2 the needUpload check below submits first.
                if (uploadIndex != selectedMedia.size() - 1) {
                    uploadIndex++;
                    uploadNextPicture();
                } else {//所有图片上传完毕，上传表单
                    // Reset so that a later submit starts again from slot 0.
                    uploadIndex = 0;
                    submitApplication();
                }
            }

            @Override
            public void onApiLoadError(String msg) {
                // A failed upload stops the chain here and nothing is submitted.
                super.onApiLoadError(msg);
                dismissPleaseDialog();
                ToastUtils.showToast(NewTyjgRefereeEditActivity.this, msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
        addDisposable(d);
            }
        };

        // Card slots are skipped when needUpload is false, because loadData already put the server
        // paths into cardFrontUrl and cardBackUrl.
        if ((uploadOrder[uploadIndex] == 2 || uploadOrder[uploadIndex] == 3) && !needUpload) {
            uploadIndex = 0;
            submitApplication();
            return;
        }
        // One multipart file is built from the slot's compressed path; if createFilePart throws,
        // the stack trace is printed and the list is sent empty.
        ArrayList files = new ArrayList<>();
        try {
            files.add(FileUtil.createFilePart(selectedMedia.get(uploadOrder[uploadIndex]).getCompressPath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        ApiOtherActivityServer.INSTANCE.upLoadAddInstitutionPic(files, params, callback);
    }

    /**
     * Checks in a fixed order and stops at the first problem with a single toast. Text fields come
     * before pictures, and the ID number must be non-empty before IdCardValidator checks it.
     */
    private boolean validateForm() {
        boolean pass = true;
        if (TextUtils.isEmpty(realNameEdit.getText())) {
            pass = false;
            realNameEdit.setFocusable(true);
            ToastUtils.showToast(this, "请填写真实姓名");
        } else if (TextUtils.isEmpty(levelEdit.getText())) {
            pass = false;
            levelEdit.setFocusable(true);
            ToastUtils.showToast(this, "请填写裁判等级");
        } else if (TextUtils.isEmpty(codeEdit.getText())) {
            pass = false;
            codeEdit.setFocusable(true);
            ToastUtils.showToast(this, "请填写裁判证件号");
        } else if (TextUtils.isEmpty(idCardEdit.getText())) {
            pass = false;
            idCardEdit.setFocusable(true);
            ToastUtils.showToast(this, "请填写身份证号");
        } else if (!new IdCardValidator().isValid("" + idCardEdit.getText())) {
            pass = false;
            idCardEdit.setFocusable(true);
            ToastUtils.showToast(this, "请填写正确的身份证号");
        } else if (selectedMedia.get(0) == null) {
            pass = false;
            ToastUtils.showToast(this, "请选择头像");
        } else if (selectedMedia.get(1) == null) {
            pass = false;
            ToastUtils.showToast(this, "请选择裁判证件照");
        } else if (selectedMedia.get(2) == null) {
            pass = false;
            ToastUtils.showToast(this, "请选择身份证正面照");
        } else if (selectedMedia.get(3) == null) {
            pass = false;
            ToastUtils.showToast(this, "请选择身份证反面照");
        }
        return pass;
    }

    /**
     * Runs only after the upload chain, sending the picture URLs collected there; the text values
     * are prefixed with "" so each Editable becomes a String.
     */
    private void submitApplication() {
        NormalCallbackImp<String> callback = new NormalCallbackImp<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
        addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(String s) {
                // On success the server's message is shown and the screen closes.
                super.onApiLoadSuccess(s);
                dismissPleaseDialog();
                ToastUtils.showToast(NewTyjgRefereeEditActivity.this,s);
                finish();
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                dismissPleaseDialog();
                ToastUtils.showToast(NewTyjgRefereeEditActivity.this,msg);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("institution_id", institutionId);
        params.put("real_name", "" + realNameEdit.getText());
        params.put("referee_avator", headUrl);
        params.put("referee_code", "" + codeEdit.getText());
        params.put("referee_level", "" + levelEdit.getText());
        params.put("referee_pic", refereePicUrl);
        params.put("idcard", "" + idCardEdit.getText());
        params.put("card_pic_1", cardFrontUrl);
        params.put("card_pic_2", cardBackUrl);
        ApiOtherActivityServer.INSTANCE.applyInstitutionReferee(params,callback);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Only the editable form prefills from getUserIdentity; the read-only form uses the
        // intent's bean instead.
        if (canEdit) {
            NormalCallbackImp<NewTyjgRealUserBean> callback = new NormalCallbackImp<NewTyjgRealUserBean>() {

                @Override
                public void onApiLoadSuccess(NewTyjgRealUserBean bean) {
                    super.onApiLoadSuccess(bean);
                    if (bean != null) {
                        realNameEdit.setText(bean.getReal_name());
                        // Identity values from the server are made non-focusable, so the user
                        // can't change the submitted name and ID number.
                        realNameEdit.setFocusable(false);
                        MyApplication.getInstance().loadImage(R.drawable.sctp, idFrontImage, ApiConfig.apiBaseUrl + bean.getCard_pic_1());
                        idFrontImage.setClickable(false);
                        MyApplication.getInstance().loadImage(R.drawable.sctp, idBackImage, ApiConfig.apiBaseUrl + bean.getCard_pic_2());
                        idBackImage.setClickable(false);
                        idCardEdit.setText(bean.getIdcard());
                        idCardEdit.setFocusable(false);

                        // The server's card image paths are stored both as the URLs to submit and
                        // as entries in selectedMedia, so validateForm sees slots 2 and 3 as
                        // filled without the user picking new images, unless both paths are empty.
                        cardFrontUrl = bean.getCard_pic_1();
                        LocalMedia frontMedia = new LocalMedia();
                        frontMedia.setCompressPath(cardFrontUrl);
                        selectedMedia.put(2, frontMedia);
                        cardBackUrl = bean.getCard_pic_2();
                        LocalMedia backMedia = new LocalMedia();
                        backMedia.setCompressPath(cardBackUrl);
                        selectedMedia.put(3, backMedia);

                        if (TextUtils.isEmpty(cardFrontUrl) && TextUtils.isEmpty(cardBackUrl)) {//有身份证照片就不需要重新上传了
                            // If both paths are empty, the picture prefill is undone: slots 2 and
                            // 3 are cleared and the images become clickable, so the user must pick
                            // and upload both. If either path is non-empty, both slots stay filled
                            // and no card upload happens.
                            needUpload = true;
                            selectedMedia.remove(2);
                            selectedMedia.remove(3);
                            idFrontImage.setClickable(true);
                            idBackImage.setClickable(true);
                        } else {
                            needUpload = false;
                        }
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
        addDisposable(d);
                }
            };
            HashMap<String, String> params = new HashMap<>();
            ApiOtherActivityServer.INSTANCE.getUserIdentity(params,callback);
        }
    }

    @Override
    public void onClick(View v) {
        // pictureSelector is rebuilt on every click, and the two extra calls below are made only
        // for the head image.
        pictureSelector = buildCameraConfig();
        switch (v.getId()) {
            case R.id.referee_head_img:
                pictureSelector.e(true);
                pictureSelector.b(11);
                // pickType must be set before the picker opens, since onSelectSuccess reads it to
                // place the result.
                pickType = 0;
                c_2.a().a(pictureSelector).a(this, this);
                break;
            case R.id.referee_img:
                pickType = 1;
                c_2.a().a(pictureSelector).a(this, this);
                break;
            case R.id.id_img_z:
                pickType = 2;
                c_2.a().a(pictureSelector).a(this, this);
                break;
            case R.id.id_img_f:
                pickType = 3;
                c_2.a().a(pictureSelector).a(this, this);
                break;
        }
    }

    /**
     * The list form does nothing; this screen handles single results only.
     */
    @Override
    public void onSelectSuccess(List<LocalMedia> result) {

    }

    @Override
    public void onSelectSuccess(LocalMedia media) {
        // Replaces any earlier pick for the same slot, including a card path loadData put there,
        // then previews the local compressed file.
        selectedMedia.put(pickType, media);
        switch (pickType) {
            case 0:
                MyApplication.getInstance().loadImage(R.drawable.sctp, headImage, media.getCompressPath());
                break;
            case 1:
                MyApplication.getInstance().loadImage(R.drawable.sctp, refereePicImage, media.getCompressPath());
                break;
            case 2:
                MyApplication.getInstance().loadImage(R.drawable.sctp, idFrontImage, media.getCompressPath());
                break;
            case 3:
                MyApplication.getInstance().loadImage(R.drawable.sctp, idBackImage, media.getCompressPath());
                break;
        }
    }
}
