/*
 * Lets the user create a new team or edit an existing one. In edit mode it first loads the team's
 * current fields and two image paths from the server. In both modes it collects name, short name,
 * category, area, phone, intro and two images: slot 0 is the background and slot 1 is the avatar.
 * onClick routes taps to the image picker, the category chooser or the city picker, and their
 * results land in onActivityResult under request codes 1 and 0. Submitting validates the form,
 * uploads each newly picked image slot by slot into imageUrls, then posts the text fields with the
 * image paths. submitting and uploadIndex are shared across these asynchronous callbacks, and
 * isAdd selects between the plain and admin server calls.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.d.a_2;
import com.luck.picture.lib.d.c_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.AdBean;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MCaseSportBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.enums.SportType;
import com.pelranex.dongbao.util.FileUtil;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.net.ApiTeamServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.CircleImageView;
import com.yalantis.ucrop.entity.LocalMedia;
import com.zaaach.citypicker.CityPickerActivity;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewTeamInfoEditActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView headBgView, headBgTagView;
    private CircleImageView headView;
    private EditText nameEdit, shortNameEdit, phoneEdit, introEdit;
    private TextView categoryView, addressView;
    private InputMethodManager inputMethodManager;
    /**
     * Images picked in this session, keyed by slot (0 background, 1 avatar). A slot with no entry
     * is skipped during upload and keeps whatever path imageUrls already holds.
     */
    private HashMap<Integer, LocalMedia> selectedMedia = new HashMap<>();
    /**
     * Slot that the next picker result fills. onClick sets it before pickImage, and the picker
     * callback reads it when the result arrives.
     */
    private int pickIndex;
    /**
     * Last category returned by the chooser. It is passed back as the preselected entry when the
     * chooser is reopened.
     */
    private MCaseSportBean selectedCate;
    /**
     * Only its length is read. It fixes the last slot index (1), where the upload chain stops and
     * moves on to posting the team info.
     */
    private int[] pickOrder = new int[]{0, 1};
    /**
     * Server-relative image paths by slot. Edit mode fills them from the loaded team and uploads
     * overwrite them; ApiConfig.apiBaseUrl is prefixed only for display.
     */
    private String[] imageUrls = new String[2];
    private int uploadIndex = 0;//当前上传的图片位置
    /**
     * True while a submit chain runs, so repeated taps on the submit text are ignored.
     */
    private boolean submitting = false;
    private String teamId;
    private boolean isAdd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydzd_setting_one;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        teamId = getIntent().getStringExtra("id");
        // A missing extra means edit mode, which then depends on teamId from the "id" extra.
        isAdd = getIntent().getBooleanExtra("is_add", false);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    }

    @Override
    protected void initView() {
        super.initView();
        if (isAdd) {
            setTitleText("添加战队");
        } else {
        setTitleText(getResources().getString(R.string.jbxx));
        }
        // The right-side text acts as the submit button; its id R.id.right_txt is handled in
        // onClick.
        setRightTxt("提交", this);
        headBgView = (ImageView) findViewById(R.id.ydzd_setting_head_bg);
        headBgTagView = (ImageView) findViewById(R.id.ydzd_setting_head_bg_tag);
        headBgTagView.setOnClickListener(this);
        headView = (CircleImageView) findViewById(R.id.ydzd_setting_head);
        headView.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.ydzd_setting_lname);
        shortNameEdit = (EditText) findViewById(R.id.ydzd_setting_sname);
        categoryView = (TextView) findViewById(R.id.ydzd_setting_leibie);
        categoryView.setOnClickListener(this);
        addressView = (TextView) findViewById(R.id.ydzd_setting_address);
        addressView.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.ydzd_setting_phone);
        introEdit = (EditText) findViewById(R.id.ydzd_setting_jj);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Only edit mode fetches existing data; add mode starts with an empty form.
        if (!isAdd) {
            showPleaseDialog("加载中");
            NormalCallbackImp taskApiCallback = new NormalCallbackImp() {
                @Override
                public void onApiLoadSuccess(Object object) {
                    InfoBean dataBean= (InfoBean) object;
                    super.onApiLoadSuccess(dataBean);
                    // A null field leaves the matching view as it is instead of clearing it.
                    if (dataBean.name != null) {
                        nameEdit.setText(dataBean.name);
                    }
                    if (dataBean.shortname != null) {
                        shortNameEdit.setText(dataBean.shortname);
                    }
                    if (dataBean.team_area != null) {
                        addressView.setText(dataBean.team_area);
                    }
                    if (dataBean.cate_name != null) {
                        categoryView.setText(dataBean.cate_name);
                    }
                    if (dataBean.telphone != null) {
                        phoneEdit.setText(dataBean.telphone);
                    }
                    if (dataBean.content != null) {
                        introEdit.setText(dataBean.content);
                    }
                    // image2 maps to slot 0 (background) and image maps to slot 1 (avatar). In
                    // edit mode validateInput requires both to be non-empty.
                    imageUrls[0] = dataBean.image2;
                    imageUrls[1] = dataBean.image;
                    // The avatar load also gets the drawable t1; the background load does not.
                    MyApplication.getInstance().loadImage(R.drawable.t1, headView, ApiConfig.apiBaseUrl + imageUrls[1]);
                    MyApplication.getInstance().loadImage(headBgView, ApiConfig.apiBaseUrl + imageUrls[0]);
                    dismissPleaseDialog();
                }

                @Override
                public void onApiLoadError(String errorMsg) {
                    super.onApiLoadError(errorMsg);
                    dismissPleaseDialog();
                }
            };
            HashMap<String, String> params = new HashMap<>();
            params.put("id", teamId);
            ApiTeamServer.INSTANCE.getTeamAdmin(params, taskApiCallback);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt:
                hideKeyboard();
                submit();
                break;
            case R.id.ydzd_setting_head_bg_tag:
                // The slot must be set before pickImage, because both the picker settings and the
                // result callback branch on it.
                pickIndex = 0;
                hideKeyboard();
                pickImage();
                break;
            case R.id.ydzd_setting_head:
                pickIndex = 1;
                hideKeyboard();
                pickImage();
                break;
            case R.id.ydzd_setting_leibie:
                hideKeyboard();
                showCategoryPicker();
                break;
            case R.id.ydzd_setting_address:
                hideKeyboard();
                // Request code 0 matches the address branch in onActivityResult.
                startActivityForResult(new Intent(this, CityPickerActivity.class), 0);
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the current category, if any, in a list so the chooser can show it as already
     * selected.
     */
    private void showCategoryPicker() {
        ArrayList<MCaseSportBean> selectedList = new ArrayList<>();
        if (selectedCate != null) {
            selectedList.add(selectedCate);
        }
        ActivityNavigator.startRaceCateChoose(true, selectedList, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is handled as the category chooser result.
        if (requestCode == 1) {
            //CateName返回
            if (resultCode == RESULT_OK && data != null) {
                // Only the first entry of the returned list is kept. Its name becomes the category
                // text, which uploadTeamInfo later maps to cate_id.
                selectedCate = ((ArrayList<MCaseSportBean>) data.getSerializableExtra(RaceCateChooseActivity.SELECTED_CATE)).get(0);
                categoryView.setText(selectedCate.getName());
            }
        } else if (requestCode == 0) {
            //地址Picker返回
            if (resultCode == RESULT_OK && data != null) {
                // The picked city string is shown unchanged in both branches.
                String pickedCity = data.getStringExtra("picked_city");
                if ("全国".equals(pickedCity)) {
                    addressView.setText(pickedCity);
                } else {
                    addressView.setText(pickedCity);
                }
            }
        }
    }


    /**
     * Opens the picker with settings that depend on pickIndex: slot 1 (avatar) gets an extra
     * option and the value 11, and slot 0 gets 169.
     */
    private void pickImage() {
        a_2 model = buildCameraConfig();
        model.e(true);
        if (pickIndex == 1) {
            model.c(true);
            model.b(11);
        } else {
            model.b(169);
        }

        c_2.a()
                .a(model)
                .a(this, new c_2.a_2() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> selectList) {
                    }

                    // Stores the result under the slot held when the callback fires and previews
                    // its cut path. Uploading later reads the compressed path instead.
                    @Override
                    public void onSelectSuccess(LocalMedia result) {
                        selectedMedia.put(pickIndex, result);
                        if (pickIndex == 1) {
                            MyApplication.getInstance().loadImage(headView, result.getCutPath());
                        } else {
                            MyApplication.getInstance().loadImage(headBgView, result.getCutPath());
                        }
                    }
                });
    }


    /**
     * Validation runs before the submitting guard, so a blocked repeat tap still shows validation
     * toasts. With no newly picked images the upload step is skipped.
     */
    private void submit() {
        boolean inputResult = validateInput();
        if (!inputResult) {
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        showPleaseDialog("提交中");
        if (!selectedMedia.isEmpty()) {
            uploadPictures();
        } else {
            uploadTeamInfo();
        }
    }

    /**
     * Checks the fields in screen order and stops at the first empty one with a toast. Edit mode
     * first requires both loaded image paths and returns false with no toast if either is empty.
     */
    private boolean validateInput() {
        boolean result = false;
        if (!isAdd) {
            if (TextUtils.isEmpty(imageUrls[0]) || TextUtils.isEmpty(imageUrls[1])) {
                return false;
            }
        }
        if (TextUtils.isEmpty(nameEdit.getText())) {
            ToastUtil.show("请填写战队全称");
            nameEdit.setFocusable(true);
        } else if (TextUtils.isEmpty(shortNameEdit.getText())) {
            ToastUtil.show("请填写战队简称");
            shortNameEdit.setFocusable(true);
        } else if (TextUtils.isEmpty(categoryView.getText())) {
            ToastUtil.show("请选择分类");
        } else if (TextUtils.isEmpty(addressView.getText())) {
            ToastUtil.show("请选择所在地");
        } else if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil.show("请填写联系电话");
            phoneEdit.setFocusable(true);
        } else if (TextUtils.isEmpty(introEdit.getText())) {
            ToastUtil.show("请填写战队介绍");
            introEdit.setFocusable(true);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Uploads one slot per call and recurses through the slots via uploadIndex. Example with only
     * the avatar picked: slot 0 is empty and not last, so the index goes to 1 and the method
     * recurses; slot 1 is read and uploaded; on success its URL goes to imageUrls[1], the index
     * equals the last slot, so it resets to 0 and the team info is posted.
     */
    private void uploadPictures() {
        submitting = true;
        if (imageUrls == null) {
            imageUrls = new String[selectedMedia.size()];
        }
        NormalCallbackImp callback = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object object) {

                AdBean result= (AdBean) object;
                super.onApiLoadSuccess(result);
                // The returned URL replaces the path for the slot just uploaded.
                imageUrls[uploadIndex] = result.url;
                submitting = false;
                // Example with only the background picked: slot 0 uploads, the index moves to 1,
                // and the recursive call finds slot 1 empty and last, so it posts the team info.
                if (uploadIndex != pickOrder.length - 1) {
                    uploadIndex++;
                    uploadPictures();
                } else {
                    uploadIndex = 0;
                    uploadTeamInfo();
                    submitting = false;
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            // On failure uploadIndex stays at the failed slot, so the next submit resumes the
            // chain from that slot.
            @Override
            public void onApiLoadError(String errorMsg) {
                super.onApiLoadError(errorMsg);
                dismissPleaseDialog();
                ToastUtils.showToast(NewTeamInfoEditActivity.this, errorMsg);
                submitting = false;
            }
        };

        ArrayList<byte[]> files = new ArrayList<>();
        try {
            if (selectedMedia.get(uploadIndex) == null && uploadIndex != (pickOrder.length - 1)) {
                uploadIndex++;
                uploadPictures();
                return;
            } else if (selectedMedia.get(uploadIndex) == null && uploadIndex == (pickOrder.length - 1)) {
                uploadIndex = 0;
                uploadTeamInfo();
                return;
            } else {
                // Reads the compressed image file's bytes as the single item in the upload list.
                files.add(FileUtil.readFile(selectedMedia.get(Integer.valueOf(uploadIndex)).getCompressPath()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        // Edit mode sends the team id to the admin upload endpoint; add mode uses the plain
        // endpoint with empty params.
        if (!isAdd) {
            params.put("id",teamId);
            ApiTeamServer.INSTANCE.upLoadTeamInfoPicAdmin(files, params, callback);
        } else {
            ApiTeamServer.INSTANCE.upLoadTeamInfoPic(files, params, callback);
        }

    }

    /**
     * Builds the form from the current view texts and image paths, then calls the admin or plain
     * endpoint depending on isAdd.
     */
    private void uploadTeamInfo() {
        submitting = true;
        HashMap<String, String> params = new HashMap<>();
        if (!isAdd) {
            params.put("id", teamId);
        }
        // Appending "" turns each Editable or CharSequence into a String.
        params.put("name", nameEdit.getText() + "");
        params.put("shortname", shortNameEdit.getText() + "");
        params.put("cate_name", categoryView.getText() + "");
        // cate_id is derived from the displayed category name through SportType.getCodeByName.
        params.put("cate_id", SportType.getCodeByName(categoryView.getText() + ""));
        params.put("area", addressView.getText() + "");
        params.put("telphone", phoneEdit.getText() + "");
        params.put("intro", introEdit.getText() + "");
        // An empty slot falls back to the fixed default upload path, in the same way for the
        // background (slot 0) and the avatar (slot 1).
        params.put("image_bg", TextUtils.isEmpty(imageUrls[0]) ? "/Public/Uploads/Img/Race/upload_default.jpg" : imageUrls[0]);
        params.put("image", TextUtils.isEmpty(imageUrls[1]) ? "/Public/Uploads/Img/Race/upload_default.jpg" : imageUrls[1]);
        NormalCallbackImp callback = new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel result) {
                super.onApiLoadSuccessResponseAll(result);
                dismissPleaseDialog();
                ToastUtil.show(result.getData().getMsg());
                submitting = false;
                finish();
            }

            @Override
            public void onApiLoadError(String errorMsg) {
                super.onApiLoadError(errorMsg);
                dismissPleaseDialog();
                ToastUtil.show(errorMsg);
                submitting = false;
            }
        };
        if(!isAdd){
            params.put("id",teamId);
            ApiTeamServer.INSTANCE.upLoadTeamInfoAdmin(params, callback);
        }else {
            ApiTeamServer.INSTANCE.upLoadTeamInfo(params, callback);
        }
    }

    private void hideKeyboard() {
        // 2 is InputMethodManager.HIDE_NOT_ALWAYS. nameEdit only supplies the window token, so the
        // keyboard closes whichever field has focus.
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getApplicationWindowToken(), 2);
    }
}
