/*
 * Edits an institution's profile: in edit mode it loads the current record into the form, and in
 * add mode it starts empty. Submitting validates the fields, then uploads each newly picked image
 * in turn. Upload slot 0 is the logo and slot 1 is the certificate. The upload chain recurses
 * through uploadIndex, writes each returned URL into uploadedUrls, and finally posts the whole
 * form to the add or the update endpoint. pickIndex is set by the click handler before the image
 * picker opens and is read when the picker returns, so the picked media is stored under the right
 * slot in selectedMedia.
 */
package com.pelranex.dongbao.app.activity;

import android.content.DialogInterface;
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
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DialogBuilder;
import com.pelranex.dongbao.enums.OrganizerType;
import com.pelranex.dongbao.enums.SportType;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.util.FileUtil;
import com.pelranex.dongbao.util.ToastUtil;
import com.yalantis.ucrop.entity.LocalMedia;
import com.zaaach.citypicker.CityPickerActivity;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewInstitutionInfoEditActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView logoImage;
    private EditText nameEdit;
    private EditText shortNameEdit;
    private EditText adminNameEdit;
    private EditText phoneEdit;
    private TextView addressView;
    private TextView typeView;
    private TextView projectView;
    private EditText introEdit;
    private EditText codeEdit;
    private InputMethodManager inputManager;
    private ImageView certificateImage;

    /**
     * These texts are shown by showOptionDialog, and submitInstitution turns the chosen text back
     * into a code through OrganizerType.getModeByName and SportType.getCodeByName.
     */
    final String[] typeOptions = {"社会", "政府"};
    final String[] projectOptions = {"足球", "篮球", "羽毛球", "健身", "户外", "其他"};
    /**
     * Slot being picked: 0 for the logo, 1 for the certificate. It is read later, inside the
     * picker callback, so it must be set before pickImage is called.
     */
    private int pickIndex;
    /**
     * Holds only the images picked in this session, keyed by slot. A missing slot means the upload
     * step skips it and keeps whatever URL uploadedUrls already holds.
     */
    private HashMap<Integer, LocalMedia> selectedMedia = new HashMap<>();
    private boolean isAdd;
    private String institutionId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_institution_info_edit;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // A missing extra defaults to false, so the screen runs in edit mode and depends on the
        // "id" extra.
        isAdd = getIntent().getBooleanExtra("is_add", false);
        institutionId = getIntent().getStringExtra("id");
        inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initView() {
        super.initView();
        if (isAdd) {
            setTitleText("机构申请");
        } else {
            setTitleText("机构信息管理");
        }
        setRightTxt("提交", this);
        logoImage = (ImageView) this.findViewById(R.id.ydjg_img);
        logoImage.setOnClickListener(this);
        nameEdit = (EditText) this.findViewById(R.id.name);
        shortNameEdit = (EditText) this.findViewById(R.id.shortname);
        adminNameEdit = (EditText) this.findViewById(R.id.fuzeren);
        phoneEdit = (EditText) this.findViewById(R.id.telphone);
        addressView = (TextView) this.findViewById(R.id.address);
        addressView.setOnClickListener(this);
        typeView = (TextView) this.findViewById(R.id.jglx);
        typeView.setOnClickListener(this);
        projectView = (TextView) this.findViewById(R.id.znxm);
        projectView.setOnClickListener(this);
        introEdit = (EditText) this.findViewById(R.id.jianjie);
        codeEdit = (EditText) this.findViewById(R.id.jgdmz);
        certificateImage = (ImageView) this.findViewById(R.id.zjzp);
        certificateImage.setOnClickListener(this);
        nameEdit.setFocusable(true);
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (!isAdd) {
            showPleaseDialog("加载中");
            NormalCallbackImp callbackImp = new NormalCallbackImp<InfoBean>() {
                @Override
                public void onApiLoadSuccess(InfoBean data) {
                    fillInfo(data);
                }

                // The image fields get the base URL as a prefix for display. The raw paths are
                // kept in uploadedUrls, so saving without picking a new image sends the existing
                // paths back unchanged.
                public void fillInfo(InfoBean data) {
                    super.onApiLoadSuccess(data);
                    shortNameEdit.setText(data.shortname);
                    nameEdit.setText(data.name);
                    adminNameEdit.setText(data.admin_name);
                    phoneEdit.setText(data.admin_mobile);
                    addressView.setText(data.area);
                    typeView.setText(data.institution_type);
                    projectView.setText(data.project);
                    introEdit.setText(data.content);
                    codeEdit.setText(data.code);
                    MyApplication.getInstance().loadImage(R.drawable.sctp, logoImage, ApiConfig.apiBaseUrl + data.image);
                    MyApplication.getInstance().loadImage(R.drawable.re3, certificateImage, ApiConfig.apiBaseUrl + data.certificates_image);
                    uploadedUrls[0] = data.image;
                    uploadedUrls[1] = data.certificates_image;
                    dismissPleaseDialog();
                }

                @Override
                public void onApiLoadError(String desc) {
                    // On failure the dialog closes and the fields stay empty, so the user can
                    // still type values and submit.
                    super.onApiLoadError(desc);
                    dismissPleaseDialog();
                }
            };
            HashMap<String, String> paramsGetInstitutionDataRequest = new HashMap<>();
            paramsGetInstitutionDataRequest.put("institution_id", institutionId);
            ApiInstitutionServer.INSTANCE.getInstitutionDataAllUrl(paramsGetInstitutionDataRequest, callbackImp);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt:
                hideKeyboard();
                submitForm();
                break;
            case R.id.address:
                hideKeyboard();
                Intent intent = new Intent(this, CityPickerActivity.class);
                // Request code 0 is the one onActivityResult checks to read the picked city.
                startActivityForResult(intent, 0);
                break;
            case R.id.ydjg_img:
                // Set before pickImage so that the picker callback stores the result as the logo.
                pickIndex = 0;
                hideKeyboard();
                pickImage();
                break;
            case R.id.jglx:
                hideKeyboard();
                showOptionDialog(typeView, typeOptions);
                break;
            case R.id.znxm:
                hideKeyboard();
                showOptionDialog(projectView, projectOptions);
                break;
            case R.id.zjzp:
                // Slot 1 routes the picked image to the certificate view and to uploadedUrls[1].
                pickIndex = 1;
                hideKeyboard();
                pickImage();
                break;
        }
    }

    private void submitForm() {
        // validate
        if (validateInput()) {
            showPleaseDialog("提交中");
            uploadImages();
        }
    }

    /**
     * Only its length is read; it fixes the last slot index at 1.
     */
    private int[] uploadIndexes = new int[]{0, 1};
    private String[] uploadedUrls = new String[2];
    /**
     * Cursor shared by the recursive calls and their async callbacks. It goes back to 0 after
     * completion or an error, so the next submit starts again from the logo.
     */
    private int uploadIndex = 0;

    // Uploads the selected images one after another, then submits the form
    private void uploadImages() {
        if (uploadedUrls == null) {
            uploadedUrls = new String[selectedMedia.size()];
        }
        // Slots with no picked image are skipped. Example: only a certificate was picked, so index
        // 0 is null and the method moves to 1 and uploads it. On success, index 1 equals length
        // minus 1, so it resets to 0 and submits.
        if (selectedMedia.get(uploadIndex) == null) {
            if (uploadIndex != uploadIndexes.length - 1) {
                uploadIndex++;
                uploadImages();
            } else {
                uploadIndex = 0;
                submitInstitution();
            }
            return;
        }
        NormalCallbackImp callback = new NormalCallbackImp<AdBean>() {
            @Override
            public void onApiLoadSuccess(AdBean data) {
                onUploadSuccess(data);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The subscription is handed to addDisposable, as the submit request does too.
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadError(String desc) {
                super.onApiLoadError(desc);
                // URLs already stored from earlier slots remain, but a retry uploads every picked
                // slot again from index 0.
                uploadIndex = 0;
                dismissPleaseDialog();
                ToastUtil.show(desc);
            }

            public void onUploadSuccess(AdBean data) {
                super.onApiLoadSuccess(data);
                // uploadIndex has not moved since this upload started, so the URL lands in the
                // slot that was just sent.
                uploadedUrls[uploadIndex] = data.url;
                if (uploadIndex != uploadIndexes.length - 1) {
                    uploadIndex++;
                    uploadImages();
                } else {
                    uploadIndex = 0;
                    submitInstitution();
                }
            }
        };
        ArrayList fileList = new ArrayList<>();
        try {
            // The upload sends the compressed file, while the preview in pickImage shows the
            // cropped path.
            fileList.add(FileUtil.createUploadPart(selectedMedia.get(uploadIndex).getCompressPath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        HashMap<String, String> paramsFile = new HashMap<>();
        ApiInstitutionServer.INSTANCE.upLoadAddRacePicUrl(fileList, paramsFile, callback);
    }

    private void submitInstitution() {
        HashMap<String, String> paramsUpdateInstitution = new HashMap<>();
        if (!isAdd) {
            paramsUpdateInstitution.put("institution_id", institutionId);
        }
        paramsUpdateInstitution.put("name", "" + nameEdit.getText());
        paramsUpdateInstitution.put("shortname", "" + shortNameEdit.getText());
        paramsUpdateInstitution.put("admin_name", "" + adminNameEdit.getText());
        paramsUpdateInstitution.put("admin_mobile", "" + phoneEdit.getText());
        paramsUpdateInstitution.put("area", "" + addressView.getText());
        // The field holds display text such as a typeOptions entry, so it is converted to the
        // enum's value before sending.
        paramsUpdateInstitution.put("institution_type", "" + OrganizerType.getModeByName("" + typeView.getText()));
        paramsUpdateInstitution.put("project", "" + SportType.getCodeByName("" + projectView.getText()));
        paramsUpdateInstitution.put("content", "" + introEdit.getText());
        paramsUpdateInstitution.put("code", "" + codeEdit.getText());
        // In add mode the logo is not required, so uploadedUrls[0] stays null when no logo was
        // picked.
        paramsUpdateInstitution.put("certificates_image", uploadedUrls[1]);
        paramsUpdateInstitution.put("image", uploadedUrls[0]);
        NormalCallbackImp callbackImp = new NormalCallbackImp<NormalResponseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel data) {
                super.onApiLoadSuccessResponseAll(data);
                dismissPleaseDialog();
                ToastUtil.show(data.getData().getInfo().toString());
                // The activity closes only on success. On error the form stays filled so the user
                // can resubmit.
                finish();
            }

            @Override
            public void onApiLoadError(String desc) {
                super.onApiLoadError(desc);
                dismissPleaseDialog();
                ToastUtil.show(desc);
            }
        };
        // The add call sends no institution_id, while an update is keyed by the id from the
        // intent.
        if (isAdd) {
            ApiInstitutionServer.INSTANCE.addInstitutionUrl(paramsUpdateInstitution, callbackImp);
        } else {
            paramsUpdateInstitution.put("institution_id", institutionId);
            ApiInstitutionServer.INSTANCE.updateInstitutionUrl(paramsUpdateInstitution, callbackImp);
        }
    }

    private boolean validateInput() {
        // Checks run in field order, and only the first failure is shown. Example: a 17-character
        // full name passes the empty check but fails the 16 limit, and the short name is not
        // checked at all.
        boolean isOk = false;
        if (TextUtils.isEmpty(nameEdit.getText())) {
            ToastUtil.show("请填写机构全称");
            nameEdit.setFocusable(true);
        } else if (nameEdit.getText().length() > 16) {
            ToastUtil.show("机构全称16个字以内");
            nameEdit.setFocusable(true);
        } else if (TextUtils.isEmpty(shortNameEdit.getText())) {
            ToastUtil.show("请填写机构简称");
            shortNameEdit.setFocusable(true);
        } else if (shortNameEdit.getText().length() > 8) {
            ToastUtil.show("机构简称8个字以内");
            shortNameEdit.setFocusable(true);
        } else if (TextUtils.isEmpty(adminNameEdit.getText())) {
            ToastUtil.show("请填写负责人");
            adminNameEdit.setFocusable(true);
        } else if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil.show("请填写联系方式");
            phoneEdit.setFocusable(true);
        } else if (TextUtils.isEmpty(addressView.getText())) {
            ToastUtil.show("请选择所在地区");
        } else if (TextUtils.isEmpty(typeView.getText())) {
            ToastUtil.show("请选择机构类型");
        } else if (TextUtils.isEmpty(projectView.getText())) {
            ToastUtil.show("请选择职能项目");
        } else if (TextUtils.isEmpty(introEdit.getText())) {
            ToastUtil.show("请填写机构简介");
            introEdit.setFocusable(true);
        } else if (TextUtils.isEmpty(codeEdit.getText())) {
            ToastUtil.show("请填写机构代码证");
            codeEdit.setFocusable(true);
        } else if (isAdd && selectedMedia.get(1) == null) {
            ToastUtil.show("证件未传");
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker result from request 0 is handled, and cancelling or returning no
        // data leaves the address unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            String currentCity = data.getStringExtra("picked_city");
            if ("全国".equals(currentCity)) {
                addressView.setText(currentCity);
            } else {
                addressView.setText(currentCity);
            }
        }
    }

    private void pickImage() {
        // After configuration the picker is started with a callback. Only the single-result
        // overload does anything; the list overload ignores its result.
        a_2 model = buildCameraConfig();
        model.e(true);
        if (pickIndex == 0) {
            model.b(11);
        } else {
            model.b(169);
        }
        c_2.a().a(model).a(
                this, new c_2.a_2() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                    }

                    @Override
                    public void onSelectSuccess(LocalMedia result) {
                        // A later pick for the same slot replaces the earlier one, so only the
                        // latest image is uploaded.
                        selectedMedia.put(pickIndex, result);
                        if (pickIndex == 0) {
                            MyApplication.getInstance().loadImage(logoImage, result.getCutPath());
                        } else {
                            MyApplication.getInstance().loadImage(certificateImage, result.getCutPath());
                        }
                    }
                });
    }

    private void hideKeyboard() {
        // The token comes from nameEdit, whichever field currently has focus.
        inputManager.hideSoftInputFromWindow(nameEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Writes the tapped option's text into the given view. Cancel closes the dialog and leaves the
     * current value.
     */
    private void showOptionDialog(TextView textView, String[] options) {
        new DialogBuilder.Builder(this)
                .setTitle("选择类型")
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(options[which]);
                    }
                }).show();
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }
}
