/*
 * An Android form screen that creates a new institution or edits an existing one, with a logo and
 * a certificate image picked from the camera or gallery. On submit it checks the text fields in
 * order and runs background work through loadInBackground, which uploads any newly picked images,
 * then posts the form together with the returned image paths. The mode field is shared state: mode
 * 1 fills the form from the server when an existing institution is opened, and mode 0 saves it.
 * onDataLoaded reads mode, resultJson and dataResult to either fill the views or close the screen.
 * The isLogo flag, set by whichever image was last tapped, decides whether each image callback
 * updates the logo or the certificate.
 */
package com.pelranex.dongbao.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.d.a_2;
import com.luck.picture.lib.d.c_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.AdBean;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.DialogBuilder;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ImageUtil;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.util.FileUtil;
import com.pelranex.dongbao.widget.area.AddressPickerDialog;
import com.peng.photocrop.CropCallback;
import com.peng.photocrop.CropHelper;
import com.peng.photocrop.CropParams;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements CropCallback so the crop helper can hand back selected, taken, cropped or compressed
 * images, and overrides loadInBackground and onDataLoaded from AsyncActivity, with startLoading
 * used to begin that work.
 */
public class InstitutionInfoEditActivity extends AsyncActivity implements CropCallback {
    private InputMethodManager inputMethodManager;
    private ImageView certificateImage;
    private ImageView logoImage;
    private EditText nameEdit;
    private EditText shortNameEdit;
    private EditText adminNameEdit;
    private EditText adminMobileEdit;
    private TextView addressText;
    private TextView typeText;
    private TextView projectText;
    private EditText introEdit;
    private EditText codeEdit;
    private AddressPickerDialog addressDialog;

    private UserPreferences userSession = UserPreferences.instance;
    /**
     * Read from the "is_add" extra with a default of false, so a missing extra opens the screen in
     * edit mode for the "id" extra; it is unboxed wherever it is tested.
     */
    private Boolean isAdd;
    /**
     * Stays null until an image view is tapped, then true for the logo and false for the
     * certificate; every image callback unboxes it, so a tap must come before any of them runs.
     */
    private Boolean isLogo;
    private View popupView;
    /**
     * Server-relative image paths; empty means nothing uploaded or loaded yet, and they are filled
     * either by an upload response or by the mode 1 load.
     */
    private String logoUrl = "";
    private String certificateUrl = "";
    /**
     * Trimmed form values captured by the submit handler on the UI thread and read later by
     * loadInBackground to build the post.
     */
    private String name, shortName, adminName, adminMobile, area, institutionType, project, content, code;
    /**
     * Encoded bytes of a newly picked image; null means no new pick, so that image is not uploaded
     * and its existing path is used instead.
     */
    private byte[] logoBytes;
    private byte[] certificateBytes;

    private CropHelper cropHelper;
    CropParams cropParams;

    /**
     * Parsed data of the last post, kept so onDataLoaded can read its info after a mode 1 load.
     */
    DataJSON dataResult;
    private ResultJSON resultJson;

    private String categoryCode = "1";
    private String typeCode = "1";
    private int mode = 0;  // 0 表示添加、更新机构数据， 1 表示读取机构数据
    /**
     * Parallel to categoryCodes and indexed by the dialog's which: picking the second entry (which
     * = 1) shows categoryNames[1] and stores "2", while the last four entries all map to "8".
     */
    final String[] categoryNames = new String[]{"足球", "篮球", "羽毛球", "健身", "户外", "其他"};
    final String[] categoryCodes = new String[]{"1", "2", "8", "8", "8", "8"};
    /**
     * Parallel to typeCodes, with the codes in reverse of list order: index 0 maps to "2" and
     * index 1 maps to "1".
     */
    final String[] typeNames = new String[]{"社会", "政府"};
    final String[] typeCodes = new String[]{"2", "1"};
    /**
     * Taken from the "id" extra and sent as institution_id for updates and loads; it is null when
     * the extra is absent.
     */
    private String institutionId = "";

    // ========== Activity生命周期流程 ==========
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews, called last, looks up views with findViewById, so the base setup has to run
        // first.
        super.onCreate(savedInstanceState);
        isAdd = getIntent().getBooleanExtra("is_add", false);
        institutionId = getIntent().getStringExtra("id");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // One CropParams object is kept for the whole screen; each image tap changes its aspect
        // and output size before the popup opens.
        cropParams = new CropParams(this);
        cropHelper = CropHelper.getInstance(this);
        // The submit handler trims every field and checks them in a fixed order, showing only the
        // first missing one: with both full name and short name empty, only the full name message
        // appears. Background work starts only when every check passes.
        ToastUtils.setRightButton("提交", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it does not cover the validation toasts.
                inputMethodManager.hideSoftInputFromWindow(
                        nameEdit.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                name = nameEdit.getText().toString().trim();
                shortName = shortNameEdit.getText().toString().trim();
                adminName = adminNameEdit.getText().toString().trim();
                content = introEdit.getText().toString().trim();
                code = codeEdit.getText().toString().trim();
                adminMobile = adminMobileEdit.getText().toString().trim();
                // These three hold the text chosen in the pickers, and that display text is what
                // gets sent to the server.
                institutionType = typeText.getText().toString().trim();
                area = addressText.getText().toString().trim();
                project = projectText.getText().toString().trim();
                if (name.equals("")) {
                    ToastUtils.show(InstitutionInfoEditActivity.this, "全称未填");
                } else if (shortName.equals("")) {
                    ToastUtils.show(InstitutionInfoEditActivity.this, "简称未填");
                } else if (adminName.equals("")) {
                    ToastUtils.show(InstitutionInfoEditActivity.this, "负责人未填");
                } else if (adminMobile.equals("")) {
                    ToastUtils.show(InstitutionInfoEditActivity.this, "联系方式未填");
                } else if (area.equals("")) {
                    ToastUtils.show(InstitutionInfoEditActivity.this, "所在地区未填");
                }else if (institutionType.equals("")) {
                    ToastUtils.show(InstitutionInfoEditActivity.this, "机构类型未填");
                } else if (project.equals("")) {
                    ToastUtils.show(InstitutionInfoEditActivity.this, "职能项目未填");
                } else if (content.equals("")) {
                    ToastUtils.show(InstitutionInfoEditActivity.this, "简介未填");
                } else if (code.equals("")) {
                    ToastUtils.show(InstitutionInfoEditActivity.this, "机构代码未填");
                } else if (isAdd && (certificateBytes == null || certificateBytes.equals(""))) {
                    ToastUtils.show(InstitutionInfoEditActivity.this, "证件未传");
                } else {
                    // Mode is reset to 0 because the initial load leaves it at 1, and both
                    // loadInBackground and onDataLoaded switch on it.
                    mode = 0;
                    startLoading(new String[0]);
                }
            }
        });
        initViews();
    }

    // ========== Views ==========
    private void initViews() {
        certificateImage = (ImageView) findViewById(R.id.zjzp);
        logoImage = (ImageView) findViewById(R.id.ydjg_img);
        nameEdit = (EditText) findViewById(R.id.name);
        shortNameEdit = (EditText) findViewById(R.id.shortname);
        adminNameEdit = (EditText) findViewById(R.id.fuzeren);
        adminMobileEdit = (EditText) findViewById(R.id.telphone);
        addressText = (TextView) findViewById(R.id.address);
        typeText = (TextView) findViewById(R.id.jglx);
        projectText = (TextView) findViewById(R.id.znxm);
        introEdit = (EditText) findViewById(R.id.jianjie);
        adminMobileEdit = (EditText) findViewById(R.id.telphone);
        codeEdit = (EditText) findViewById(R.id.jgdmz);
        // The layout is shared with NewInstitutionInfoEditActivity, so the pickers are wired here.
        certificateImage.setOnClickListener(this::OnAddZJClick);
        logoImage.setOnClickListener(this::OnAddImgClick);
        projectText.setOnClickListener(this::OnCateClick);
        typeText.setOnClickListener(this::OnJiGouClick);
        addressText.setOnClickListener(this::OnAddressClick);
        findViewById(R.id.form).setOnClickListener(this::OnHideView);
        // Editing loads the existing record straight away through mode 1; adding starts with a
        // blank form in mode 0.
        if (!isAdd) {
            ToastUtils.setTitle("机构信息管理", this);
            mode = 1;
            startLoading(new String[0]);
        } else {
            mode = 0;
            ToastUtils.setTitle("机构申请", this);
        }
    }

    public void OnBackClick(View v) {
        // Closes with RESULT_CANCELED and an empty intent, whether or not anything was changed.
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_institution_info_edit;
    }

    @Override
    protected String loadInBackground(String... params) throws Exception {
        String result = "";
        String url = "";
        List<NameValuePair> nvps = new ArrayList<>();
        // The credentials go into two containers: nvps for the form post and formDataMap for the
        // multipart image uploads.
        nvps.add(new BasicNameValuePair("token", userSession.getToken()));
        nvps.add(new BasicNameValuePair("uid", userSession.getId()));
        Map<String, String> formDataMap = new HashMap<>();
        formDataMap.put("token", userSession.getToken());
        formDataMap.put("uid", userSession.getId());

        switch (mode) {
            case 0: {
                // Both images in mode 0 go to the same upload endpoint; only the target of the
                // final post differs between add and update.
                String fileUrl = ApiConfig.uploadAddRacePicUrl;
                if (isAdd) {
                    url = ApiConfig.addInstitutionUrl;
                } else {
                    url = ApiConfig.updateInstitutionUrl;
                    nvps.add(new BasicNameValuePair("institution_id", institutionId));
                }

                // A logo is uploaded only when a new one was picked; otherwise logoUrl keeps the
                // path loaded in mode 1, or stays empty when adding.
                if (logoBytes != null) {
                    // Each upload sends a single file whose key pairs the form field name "photo"
                    // with a freshly generated file name.
                    Map<String[], byte[]> fileDataMap = new HashMap<>();
                    fileDataMap.put(new String[]{"photo", ImageUtil.newFileName()}, logoBytes);
                    String lookResult = HttpHelper.uploadFiles(fileUrl, formDataMap, fileDataMap, this);
                    System.out.println(" res1  " + lookResult);
                    // The upload succeeds only when ret is 200 and the inner code is 0, and then
                    // the stored path comes from info's url. A nonzero inner code returns the
                    // server's msg, ret of 500 or more returns the server_error string, and any
                    // other ret returns a generic message.
                    ResultJSON json = JSON.parseObject(lookResult, ResultJSON.class);
                    if (json != null) {
                        if (json.ret == 200) {
                            DataJSON dataJSON = JSON.parseObject(json.data, DataJSON.class);
                            if (dataJSON.code != 0) {
                                return dataJSON.msg;
                            } else {
                                AdBean sdata = JSON.parseObject(dataJSON.info, AdBean.class);
                                logoUrl = sdata.url;
                            }
                        } else {
                            if (json.ret >= 500) {
                                return getResources().getString(R.string.server_error);
                            } else {
                                return "对接错误";
                            }
                        }
                    } else {
                        result = "服务器连接失败！";
                    }
                }
                // When there is no logo path, a fixed default image path is sent, so the image
                // field is never empty.
                nvps.add(new BasicNameValuePair("image", TextUtils.isEmpty(logoUrl) ? "/Public/Uploads/default_institution.png" : logoUrl));

                if (certificateBytes != null) {
                    Map<String[], byte[]> fileDataMap = new HashMap<>();
                    fileDataMap.put(new String[]{"photo", ImageUtil.newFileName()}, certificateBytes);
                    String lookResult = HttpHelper.uploadFiles(fileUrl, formDataMap, fileDataMap, this);
                    System.out.println(" res2  " + lookResult);
                    ResultJSON json = JSON.parseObject(lookResult, ResultJSON.class);
                    if (json != null) {
                        if (json.ret == 200) {
                            DataJSON dataJSON = JSON.parseObject(json.data, DataJSON.class);
                            if (dataJSON.code != 0) {
                                return dataJSON.msg;
                            } else {
                                AdBean sdata = JSON.parseObject(dataJSON.info, AdBean.class);
                                certificateUrl = sdata.url;
                            }
                        } else {
                            if (json.ret >= 500) {
                                return getResources().getString(R.string.server_error);
                            } else {
                                return "对接错误";
                            }
                        }
                    } else {
                        result = "服务器连接失败！";
                    }
                }
                // The certificate path must be set before posting. Adding fills it from the upload
                // just above; editing without a new pick keeps the path from the mode 1 load, so
                // an edit whose load failed stops here.
                if (certificateUrl.equals("")) {
                    return "证件上传有误";
                }

                // Field names the server expects; the area, type and project values are the picker
                // texts exactly as displayed.
                nvps.add(new BasicNameValuePair("name", name));
                nvps.add(new BasicNameValuePair("shortname", shortName));
                nvps.add(new BasicNameValuePair("admin_name", adminName));
                nvps.add(new BasicNameValuePair("admin_mobile", adminMobile));
                nvps.add(new BasicNameValuePair("area", area));
                nvps.add(new BasicNameValuePair("institution_type", institutionType));
                nvps.add(new BasicNameValuePair("project", project));
                nvps.add(new BasicNameValuePair("content", content));
                nvps.add(new BasicNameValuePair("code", code));
                nvps.add(new BasicNameValuePair("certificates_image", certificateUrl));
                break;
            }

            case 1: {
                // Mode 1 sends only the credentials and the institution id, to fetch the full
                // record.
                nvps.add(new BasicNameValuePair("institution_id", institutionId));
                url = ApiConfig.getInstitutionDataAllUrl;
                break;
            }
            case 2: {
                // Mode 2 targets race endpoints, using the "id" extra as rid and a different
                // upload URL from mode 0.
                String fileUrl = ApiConfig.uploadRacePicUrl;
                url = ApiConfig.updateRaceDataV2Url;
                nvps.add(new BasicNameValuePair("rid", getIntent().getStringExtra("id")));

                if (logoBytes != null) {
                    Map<String[], byte[]> fileDataMap = new HashMap<>();
                    fileDataMap.put(new String[]{"photo", ImageUtil.newFileName()}, logoBytes);
                    String lookResult = HttpHelper.uploadFiles(fileUrl, formDataMap, fileDataMap, this);
                    System.out.println(" res1  " + lookResult);
                    ResultJSON json = JSON.parseObject(lookResult, ResultJSON.class);
                    if (json != null) {
                        if (json.ret == 200) {
                            DataJSON dataJSON = JSON.parseObject(json.data, DataJSON.class);
                            if (dataJSON.code != 0) {
                                return dataJSON.msg;
                            } else {
                                AdBean sdata = JSON.parseObject(dataJSON.info, AdBean.class);
                                logoUrl = sdata.url;
                            }
                        } else {
                            if (json.ret >= 500) {
                                return getResources().getString(R.string.server_error);
                            } else {
                                return "对接错误";
                            }
                        }
                    } else {
                        result = "服务器连接失败！";
                    }
                }
                // Unlike mode 0, this mode stops when there is no logo path instead of sending a
                // default.
                if (logoUrl.equals("")) {
                    return "头像上传有误";
                }

                if (certificateBytes != null) {
                    Map<String[], byte[]> fileDataMap = new HashMap<>();
                    fileDataMap.put(new String[]{"photo", ImageUtil.newFileName()}, certificateBytes);
                    String lookResult = HttpHelper.uploadFiles(fileUrl, formDataMap, fileDataMap, this);
                    System.out.println(" res2  " + lookResult);
                    ResultJSON json = JSON.parseObject(lookResult, ResultJSON.class);
                    if (json != null) {
                        if (json.ret == 200) {
                            DataJSON dataJSON = JSON.parseObject(json.data, DataJSON.class);
                            if (dataJSON.code != 0) {
                                return dataJSON.msg;
                            } else {
                                AdBean sdata = JSON.parseObject(dataJSON.info, AdBean.class);
                                certificateUrl = sdata.url;
                            }
                        } else {
                            if (json.ret >= 500) {
                                return getResources().getString(R.string.server_error);
                            } else {
                                return "对接错误";
                            }
                        }
                    } else {
                        result = "服务器连接失败！";
                    }
                }
                if (certificateUrl.equals("")) {
                    return "证件上传有误";
                }
                break;
            }
        }


        // A single post for every mode; the result is stored in a field because onDataLoaded
        // checks resultJson itself rather than relying only on the returned string.
        resultJson = HttpHelper.post(url, nvps, this);
        // When the post returns null, result keeps whatever it held before this point, and
        // onDataLoaded takes its failure branch because resultJson is null.
        if (resultJson != null) {
            if (resultJson.ret == 200) {
                // A nonzero inner code returns the server's msg; ret of 500 or more maps to
                // server_error, and any other ret maps to a generic message.
                dataResult = JSON.parseObject(resultJson.data, DataJSON.class);
                if (dataResult.code == 0) {
                    result = "";
                } else {
                    return dataResult.msg;
                }
            } else {
                if (resultJson.ret >= 500) {
                    result = getResources().getString(R.string.server_error);
                } else {
                    result = "对接错误";
                }
            }
        }
        return result;
    }

    @Override
    protected void onDataLoaded(String result) {
        // Success needs all three conditions: a response, ret 200, and an empty message from
        // loadInBackground. Anything else shows the returned text as a toast.
        if (resultJson != null && resultJson.ret == 200 && result.equals("")) {
            switch (mode) {
                case 0: {
                    // After an add, the screen closes with RESULT_CANCELED and an intent whose
                    // action is "refresh", which lets the caller tell a completed add from a plain
                    // back press, since both use the same result code.
                    if (isAdd) {
                        ToastUtils.show(this, "添加成功");
                        Intent mIntent = new Intent();
                        mIntent.setAction("refresh");
                        setResult(Activity.RESULT_CANCELED, mIntent);
                        finish();
                    } else {
                        ToastUtils.show(this, "修改成功");
                        finish();
                    }
                    break;
                }
                case 1: {
                    // Fills the form from the loaded record. Image paths are prefixed with
                    // apiBaseUrl only for display, and the raw paths are stored so a later save
                    // without new picks sends them back unchanged.
                    InfoBean infoBean = JSON.parseObject(dataResult.info, InfoBean.class);
                    shortNameEdit.setText(infoBean.shortname);
                    nameEdit.setText(infoBean.name);
                    adminNameEdit.setText(infoBean.admin_name);
                    adminMobileEdit.setText(infoBean.admin_mobile);
                    addressText.setText(infoBean.area);
                    typeText.setText(infoBean.institution_type);
                    projectText.setText(infoBean.project);
                    introEdit.setText(infoBean.content);
                    codeEdit.setText(infoBean.code);
                    MyApplication.getInstance().loadImage(logoImage, ApiConfig.apiBaseUrl + infoBean.image);
                    MyApplication.getInstance().loadImage(certificateImage, ApiConfig.apiBaseUrl + infoBean.certificates_image);
                    logoUrl = infoBean.image;
                    certificateUrl = infoBean.certificates_image;
                    break;
                }
                case 2: {
                    // Reports success and closes the screen.
                    ToastUtils.show(this, "修改成功");
                    finish();
                }
            }
        } else {
            ToastUtils.show(this, result);
        }
    }

    // ========== 图片裁剪 ==========
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to cropHelper, which reports picked or cropped images back
        // through the CropCallback methods below.
        cropHelper.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the crop helper's cached files once the screen is gone.
        cropHelper.clearCacheDir();
    }

    @Override
    public CropParams getCropParams() {
        return cropParams;
    }

    /**
     * Returns null when the URI cannot be opened; the exception is printed and not passed on.
     */
    private Bitmap decodeUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // The four image callbacks share the same steps: decode the image, show it in the view
        // chosen by isLogo, and replace the stored bytes so the next save uploads them.
        Bitmap bitmap = decodeUri(uri);
        if (isLogo) {
            cropHelper.display(logoImage, cropParams, uri);
            logoBytes = ImageUtil.bitmapToBytes(bitmap);
        } else {
            cropHelper.display(certificateImage, cropParams, uri);
            certificateBytes = ImageUtil.bitmapToBytes(bitmap);
        }
    }

    @Override
    public void onPhotoSelected(Uri uri) {
        Bitmap bitmap = decodeUri(uri);
        if (isLogo) {
            cropHelper.display(logoImage, cropParams, uri);
            logoBytes = ImageUtil.bitmapToBytes(bitmap);
        } else {
            cropHelper.display(certificateImage, cropParams, uri);
            certificateBytes = ImageUtil.bitmapToBytes(bitmap);
        }
    }

    @Override
    public void onPhotoTaken(Uri uri) {
        Bitmap bitmap = decodeUri(uri);
        if (isLogo) {
            cropHelper.display(logoImage, cropParams, uri);
            logoBytes = ImageUtil.bitmapToBytes(bitmap);
        } else {
            cropHelper.display(certificateImage, cropParams, uri);
            certificateBytes = ImageUtil.bitmapToBytes(bitmap);
        }
    }

    @Override
    public void onPhotoCompressed(Uri uri) {
        Bitmap bitmap = decodeUri(uri);
        if (isLogo) {
            cropHelper.display(logoImage, cropParams, uri);
            logoBytes = ImageUtil.bitmapToBytes(bitmap);
        } else {
            cropHelper.display(certificateImage, cropParams, uri);
            certificateBytes = ImageUtil.bitmapToBytes(bitmap);
        }
    }

    @Override
    public void onCancel(int type) {
    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(this, "操作失败: " + message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // Starts the helper's intent for a result, so the outcome comes back through
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    // ========== 图片上传 ==========
    private void showPhotoPopup() {
        // The popup is inflated and added only once, on the first call; later calls just make it
        // visible again. Its listeners read isLogo when a button is clicked, so they follow the
        // most recent image tap.
        hidePhotoPopup();
        if (popupView == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.item_popupwindows, null);
            Button btnCamera = (Button) popupView.findViewById(R.id.item_popupwindows_camera);
            Button btnPhoto = (Button) popupView.findViewById(R.id.item_popupwindows_Photo);
            Button btnCancel = (Button) popupView.findViewById(R.id.item_popupwindows_cancel);
            btnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is hidden before the picker opens, so it is not still showing
                    // afterwards.
                    popupView.setVisibility(View.GONE);
                    // The camera is offered only when hasSdCard reports a card; otherwise a toast
                    // is shown and nothing opens.
                    if (NetworkUtils.hasSdCard()) {
                        // Uses the same config as the gallery button; only the integer passed
                        // depends on isLogo.
                        a_2 photoModel = buildPictureConfig();
                        photoModel.e(true);
                        if (isLogo) photoModel.b(11);
                        else photoModel.b(169);
                        // The camera and gallery paths differ only in the final call on the chain;
                        // both handle the result the same way.
                        c_2.a().a(photoModel).b(InstitutionInfoEditActivity.this, new c_2.a_2() {
                            @Override
                            public void onSelectSuccess(List<LocalMedia> resultList) {
                            }

                            @Override
                            public void onSelectSuccess(LocalMedia media) {
                                // Reads the cropped file's bytes for the later upload; if the read
                                // fails, the earlier bytes are kept while the preview still loads
                                // from the cut path.
                                if (isLogo) {
                                    try {
                                        logoBytes = FileUtil.readBytes(media.getCutPath());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    MyApplication.getInstance().loadImage(logoImage, media.getCutPath());
                                } else {
                                    try {
                                        certificateBytes = FileUtil.readBytes(media.getCutPath());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    MyApplication.getInstance().loadImage(certificateImage, media.getCutPath());
                                }
                            }
                        });
                    } else {
                        ToastUtils.show(getApplicationContext(), "未检测到SD卡");
                    }
                }
            });
            btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.GONE);
                    a_2 photoModel = buildPictureConfig();
                    photoModel.e(true);
                    if (isLogo) photoModel.b(11);
                    else photoModel.b(169);
                    c_2.a().a(photoModel).a(InstitutionInfoEditActivity.this, new c_2.a_2() {
                        @Override
                        public void onSelectSuccess(List<LocalMedia> resultList) {
                        }

                        @Override
                        public void onSelectSuccess(LocalMedia media) {
                            if (isLogo) {
                                try {
                                    logoBytes = FileUtil.readBytes(media.getCutPath());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                MyApplication.getInstance().loadImage(logoImage, media.getCutPath());
                            } else {
                                try {
                                    certificateBytes = FileUtil.readBytes(media.getCutPath());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                MyApplication.getInstance().loadImage(certificateImage, media.getCutPath());
                            }
                        }
                    });
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.GONE);
                }
            });

            // The popup is full width and sized to its content, and addContentView places it over
            // the existing layout rather than inside the form.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addContentView(popupView, params);
        } else {
            popupView.setVisibility(View.VISIBLE);
        }
    }

    private void hidePhotoPopup() {
        if (popupView != null) {
            popupView.setVisibility(View.GONE);
        }
    }

    // ========== 单击事件 ==========
    public void OnHideView(View v) {
        // Tapping the form background dismisses the photo popup.
        Clear();
    }

    public void Clear() {
        hidePhotoPopup();
    }

    /**
     * Sets up a certificate pick: isLogo becomes false, with a 400:300 (that is, 4:3) aspect and a
     * 2000 by 1000 output size, before the shared popup opens.
     */
    public void OnAddZJClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        isLogo = false;
        cropParams.setAspect(400, 300);
        cropParams.setOutput(2000, 1000);
        showPhotoPopup();
    }

    /**
     * Sets up a logo pick: isLogo becomes true, with a square 100:100 aspect and a 400 by 400
     * output size.
     */
    public void OnAddImgClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        isLogo = true;
        cropParams.setAspect(100, 100);
        cropParams.setOutput(400, 400);
        showPhotoPopup();
    }

    public void OnCateClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        new DialogBuilder.Builder(this)
                .setTitle("选择类型")
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .setItems(categoryNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the chosen name in projectText, which is what the save sends as
                        // project, and the matching code from the parallel array.
                        projectText.setText(categoryNames[which]);
                        categoryCode = categoryCodes[which];
                    }
                }).show();
    }

    public void OnJiGouClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        new DialogBuilder.Builder(this)
                .setTitle("选择类型")
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .setItems(typeNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The type name shown here is what loadInBackground sends as
                        // institution_type.
                        typeText.setText(typeNames[which]);
                        categoryCode = typeCodes[which];
                    }
                }).show();
    }

    public void OnAddressClick(View v) {
        // A new picker dialog is built on each tap; only its confirm button is handled, which
        // copies the selected area into addressText and closes the dialog.
        addressDialog = new AddressPickerDialog(InstitutionInfoEditActivity.this,
                new AddressPickerDialog.AddressPickCallback() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_confirm:
                                addressText.setText(addressDialog.getSelectedArea());
                                addressDialog.cancel();
                                break;
                        }
                    }
                });
        addressDialog.show();
    }
}
