/*
 * Collects the fields for a new race sub-category, uploads a cropped banner picture, and posts the
 * form to the add-race API. onCreate reads identifiers from the launching intent, builds the views
 * and installs a title-bar submit action. That action validates every input before calling
 * startLoading. loadInBackground first uploads the photo to get a banner URL, then posts the form.
 * onDataLoaded either closes the screen with a refresh result or shows the error. The photo-picker
 * popup, the CropHelper callbacks and several dialogs fill the shared fields that the submit step
 * reads.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.bean.AdBean;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.DialogBuilder;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ImageUtil;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.widget.area.AddressPickerDialog;
import com.peng.photocrop.CropCallback;
import com.peng.photocrop.CropHelper;
import com.peng.photocrop.CropParams;
import com.widget.time.WheelMain;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class HdssAddSmallTypeActivity extends AsyncActivity implements CropCallback {
    /**
     * These fields are static, so a value set by an earlier launch stays in place when a later
     * intent leaves that extra out; onCreate overwrites one only when its extra is non-null.
     */
    private static String institutionId, cateNameId, raceId, cateName;
    /**
     * Banner path returned by the upload or read from loaded details; loadInBackground refuses to
     * post the form while it is still empty.
     */
    private String imageUrl = "";// 图片位置
    private String cateId = "1";
    private TextView cateBigNameView;
    private TextView entryTypeView;
    /**
     * "1" means team entry and "2" individual, matching entryTypeValues; the submit check and the
     * request include all_num only for "1".
     */
    private String entryType = "1";
    private Boolean entryEnabled = true;
    private InputMethodManager inputMethodManager;
    private String nameText, shortNameText, organizerText, undertakerText, contactText, telephoneText, allNumText, perNumText, signupStartTime, signupEndTime, addressText, raceStartTime, bondText, feeText;
    private EditText nameInput, shortNameInput, organizerInput, undertakerInput, contactInput, telephoneInput, allNumInput, perNumInput, feeInput, bondInput;
    private TextView signupStartView, signupEndView, raceStartView, addressView, limitLabelView, smallSelectView;
    private RelativeLayout noSuccessJumpLayout;
    private View popupView;
    private AddressPickerDialog addressDialog;
    private FrameLayout bgContainer;
    private LinearLayout teamLayout;
    /**
     * Selects the branch in loadInBackground and onDataLoaded; it starts at 0 (add), and
     * onDataLoaded's case 1 switches it to 2.
     */
    private int mode = 0;
    /**
     * Parallel to entryTypeValues: index 0 pairs "团体赛" with "1" and index 1 pairs "个人赛" with "2",
     * so a dialog choice maps directly to the request value.
     */
    final String[] entryTypeNames = new String[]{"团体赛", "个人赛"};
    final String[] entryTypeValues = new String[]{"1", "2"};
    private UserPreferences userSession;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        userSession = UserPreferences.instance;
        // The crop is fixed at 250:100, that is 5:2, with a 2000x800 output, which has the same
        // ratio; the banner container in initViews is sized to that ratio as well.
        cropParams = new CropParams(this);
        cropHelper = CropHelper.getInstance(this);
        cropParams.setAspect(250, 100);
        cropParams.setOutput(2000, 800);

        noSuccessJumpLayout = (RelativeLayout) findViewById(R.id.nosuccessjump);

        // Each extra is copied only when present, so an absent key keeps the previous static value
        // rather than resetting it to null.
        try {
            if (getIntent().getStringExtra("cate_name_id") != null) {
                cateNameId = getIntent().getStringExtra("cate_name_id");
            }
            if (getIntent().getStringExtra("race_id") != null) {
                raceId = getIntent().getStringExtra("race_id");
            }
            if (getIntent().getStringExtra("id") != null) {
                institutionId = getIntent().getStringExtra("id");
            }
            if (getIntent().getStringExtra("cate_name") != null) {
                cateName = getIntent().getStringExtra("cate_name");
            }
            if (getIntent().getStringExtra("small_id") != null) {
                smallId = getIntent().getStringExtra("small_id");
            }
            if (getIntent().getStringExtra("name") != null) {
                intentName = getIntent().getStringExtra("name");
            }
        } catch (Exception e) {
            System.out.print("传值问题");
        }

        // Submit action: hides the keyboard, reads every input into the text fields that
        // loadInBackground later sends, and only then validates.
        ToastUtils.setTitleWithAction(getResources().getString(R.string.tj), this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(nameInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                nameText = nameInput.getText().toString().trim();
                shortNameText = shortNameInput.getText().toString().trim();
                organizerText = organizerInput.getText().toString().trim();
                undertakerText = undertakerInput.getText().toString().trim();
                contactText = contactInput.getText().toString().trim();
                telephoneText = telephoneInput.getText().toString().trim();
                allNumText = allNumInput.getText().toString().trim();
                perNumText = perNumInput.getText().toString().trim();
                // Date views are converted to timestamp strings here; the ordering checks further
                // down parse them with Integer.parseInt.
                signupStartTime = ToastUtils.toTimestamp(signupStartView.getText().toString());
                signupEndTime = ToastUtils.toTimestamp(signupEndView.getText().toString());
                addressText = addressView.getText().toString().trim();
                raceStartTime = ToastUtils.toTimestamp(raceStartView.getText().toString());
                addressText = addressView.getText().toString().trim();
                bondText = bondInput.getText().toString().trim();
                // Empty bond and fee default to "0" before validation, so their own "not filled"
                // checks further down never trigger.
                if (bondText.equals("")) {
                    bondText = "0";
                }
                feeText = feeInput.getText().toString().trim();
                if (feeText.equals("")) {
                    feeText = "0";
                }

                // The checks run in order and only the first failure is shown as a toast. A photo
                // is required only in mode 0, and startLoading is reached only when every check
                // passes.
                if ((mode == 0 && (photoBytes == null || photoBytes.equals("")))) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "图片未传");
                } else if (nameText.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "全称未填");
                } else if (shortNameText.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "简称未填");
                } else if (organizerText.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "主办方未填");
                } else if (undertakerText.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "承办方未填");
                } else if (contactText.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "联系人未填");
                } else if (addressText.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "比赛地点未填");
                } else if (entryType.equals("1") && allNumText.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "限报队数未填");
                } else if (perNumText.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "限报人数未填");
                } else if (bondText.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "保证金未填");
                } else if (feeText.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "参赛金未填");
                } else if (signupStartTime.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "开始报名时间未填");
                } else if (signupEndTime.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "结束报名时间未填");
                } else if (raceStartTime.equals("")) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "开始比赛时间未填");
                } else if (Integer.parseInt(signupStartTime) > Integer.parseInt(signupEndTime)) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "开始报名时间应该小于结束报名时间");
                } else if (Integer.parseInt(raceStartTime) < Integer.parseInt(signupEndTime)) {
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "结束报名应该小于比赛时间");
                } else {
                    // startLoading comes from AsyncActivity; this override set supplies
                    // loadInBackground for the work and onDataLoaded for its returned message.
                    startLoading();
                }
            }


        });

        initViews();
    }

    private void initViews() {
        bgContainer = (FrameLayout) findViewById(R.id.img_bg);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The banner frame is given full screen width and a height of width/5*2. For example, 1080
        // gives 216*2 = 432, the same 5:2 ratio as the crop.
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams RL_Params = new LinearLayout.LayoutParams(width,
                width / 5 * 2);
        bgContainer.setLayoutParams(RL_Params);
        feeInput = (EditText) findViewById(R.id.fee);
        bondInput = (EditText) findViewById(R.id.bond);
        nameInput = (EditText) findViewById(R.id.name);
        shortNameInput = (EditText) findViewById(R.id.shortname);
        photoView = (ImageView) findViewById(R.id.bg_img);
        cateBigNameView = (TextView) findViewById(R.id.cate_bigname);
        organizerInput = (EditText) findViewById(R.id.zubanfang);
        undertakerInput = (EditText) findViewById(R.id.cengbanfang);
        contactInput = (EditText) findViewById(R.id.contace);
        telephoneInput = (EditText) findViewById(R.id.telphone);
        allNumInput = (EditText) findViewById(R.id.all_num);
        perNumInput = (EditText) findViewById(R.id.per_num);
        signupStartView = (TextView) findViewById(R.id.baoming_start);
        signupEndView = (TextView) findViewById(R.id.baoming_end);
        entryTypeView = (TextView) findViewById(R.id.entry_type);
        addressView = (TextView) findViewById(R.id.address);
        raceStartView = (TextView) findViewById(R.id.race_start);
        teamLayout = (LinearLayout) findViewById(R.id.linear_tuanti);
        limitLabelView = (TextView) findViewById(R.id.xbrs);
        smallSelectView = (TextView) findViewById(R.id.issmallselect);
        ToastUtils.setTitle(getResources().getString(R.string.jbxx), HdssAddSmallTypeActivity.this);
        // A small-category name passed in the intent is shown in its label; otherwise that view
        // keeps its layout visibility.
        if (intentName != null) {
            smallSelectView.setText(intentName);
            smallSelectView.setVisibility(View.VISIBLE);
        }

        if (cateName != null) {
            cateBigNameView.setText(cateName);
        }
    }

    /**
     * Leaves without submitting and returns RESULT_CANCELED with an empty intent.
     */
    public void OnBackClick(View view) {
        inputMethodManager.hideSoftInputFromWindow(nameInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hdss_add_case;
    }

    /**
     * Returns an error message, or "" when the final post succeeded. In mode 0 the photo is
     * uploaded first, and its URL goes into the form post; other modes post to an empty URL with
     * only token and uid.
     */
    @Override
    protected String loadInBackground(String... params) throws Exception {
        ResultJSON _resultJSON;
        String url = "";
        String msg = "";
        List<BasicNameValuePair> nvpList = new ArrayList<BasicNameValuePair>();
        // Every request carries the session token and user id, both in this form list and in the
        // multipart upload map.
        nvpList.add(new BasicNameValuePair("token", userSession.getToken()));
        nvpList.add(new BasicNameValuePair("uid", userSession.getId()));
        switch (mode) {
            case 0:
                url = ApiConfig.uploadAddRacePicUrl;
                // The upload runs only when new photo bytes exist. Without them, imageUrl must
                // already hold a path, such as one loaded in mode 1.
                if (photoBytes != null) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("token", userSession.getToken());
                    maps.put("uid", userSession.getId());

                    Map<String[], byte[]> bytesMap = new HashMap<>();
                    // The key pairs the multipart field name "photo" with a generated file name,
                    // and the value is the encoded image.
                    bytesMap.put(new String[]{"photo", ImageUtil.newPhotoName()}, photoBytes);
                    String resultStr2 = HttpHelper.postMultipart(url, maps, bytesMap, HdssAddSmallTypeActivity.this);
                    System.out.println(" res2  " + resultStr2);
                    // 将JSON解析成实例对象
                    _resultJSON = JSON.parseObject(resultStr2, ResultJSON.class);
                    // Upload outcome: a non-200 ret returns at once, with the server_error text
                    // for 500 and above and "对接错误" otherwise. A nonzero business code returns the
                    // server's msg.
                    if (_resultJSON != null) {
                        // 200正常返回
                        if (_resultJSON.ret == 200) {
                            DataJSON _data = JSON.parseObject(_resultJSON.data, DataJSON.class);
                            if (_data.code != 0) {
                                // 出现业务错误
                                return _data.msg;
                            } else {
                                AdBean _adBean = JSON.parseObject(_data.info, AdBean.class);
                                //返回了图片地址
                                imageUrl = _adBean.url;
                            }
                        } else {
                            if (_resultJSON.ret >= 500) {
                                return getResources().getString(R.string.server_error);
                            } else {
                                return "对接错误";
                            }

                        }
                    } else {
                        // A null upload reply leaves imageUrl unset, so the check below returns
                        // "图片上传有误" unless a path was already held.
                        msg = "服务器连接失败！";
                    }
                }

                if (imageUrl.equals("")) {
                    return "图片上传有误";
                }
                // institution_id is sent only when it is non-empty; the target URL is the same in
                // both branches.
                if (institutionId != null && !institutionId.equals("")) {
                    nvpList.add(new BasicNameValuePair("institution_id", institutionId));
                    url = ApiConfig.addCateRaceUrl;
                } else {
                    url = ApiConfig.addCateRaceUrl;
                }
                nvpList.add(new BasicNameValuePair("cate_name_id", cateNameId));
                nvpList.add(new BasicNameValuePair("race_id", raceId));
                nvpList.add(new BasicNameValuePair("particular_cate_id", smallId));
                nvpList.add(new BasicNameValuePair("entry_type", entryType));
                nvpList.add(new BasicNameValuePair("name", nameText));
                nvpList.add(new BasicNameValuePair("image_banner", imageUrl));
                nvpList.add(new BasicNameValuePair("shortname", shortNameText));
                nvpList.add(new BasicNameValuePair("zubanfang", organizerText));
                nvpList.add(new BasicNameValuePair("cengbanfang", undertakerText));
                nvpList.add(new BasicNameValuePair("contact", contactText));
                nvpList.add(new BasicNameValuePair("address", addressText));
                nvpList.add(new BasicNameValuePair("telphone", telephoneText));
                // all_num is sent only for team entries, matching the submit check.
                if (entryType.equals("1")) {
                    nvpList.add(new BasicNameValuePair("all_num", allNumText));
                }
                nvpList.add(new BasicNameValuePair("per_num", perNumText));
                nvpList.add(new BasicNameValuePair("fee", feeText));
                nvpList.add(new BasicNameValuePair("bond", bondText));
                nvpList.add(new BasicNameValuePair("per_num", perNumText));
                nvpList.add(new BasicNameValuePair("baoming_start", signupStartTime));
                nvpList.add(new BasicNameValuePair("baoming_end", signupEndTime));
                nvpList.add(new BasicNameValuePair("race_start", raceStartTime));
                break;
            default:
                break;
        }


        // resultJson and dataResult are stored in fields so onDataLoaded can check ret and, in
        // mode 1, read the returned info.
        resultJson = HttpHelper.post(url, nvpList, HdssAddSmallTypeActivity.this);
        // If the post returns null, msg keeps its earlier value, which is normally "".
        // onDataLoaded still treats that as a failure because resultJson is null.
        if (resultJson != null) {
            // 200正常返回
            if (resultJson.ret == 200) {
                dataResult = JSON.parseObject(
                        resultJson.data, DataJSON.class);

                if (dataResult.code == 0) {
                    msg = "";
                } else {
                    // 出现业务错误
                    msg = dataResult.msg;
                }
            } else {
                if (resultJson.ret >= 500) {
                    msg = getResources().getString(R.string.server_error);
                } else {
                    msg = "对接错误";
                }
            }
        }
        return msg;
    }

    private String smallId;
    private String intentName;
    DataJSON dataResult;
    private ResultJSON resultJson;

    /**
     * Runs with the message from loadInBackground. Success needs a non-null resultJson, ret 200
     * and an empty message; anything else shows the message and closes the screen.
     */
    @Override
    protected void onDataLoaded(String msg) {
        if (resultJson != null && resultJson.ret == 200 && msg.equals("")) {
            switch (mode) {
                case 0:
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "添加成功");
                    Intent intent = new Intent();
                    intent.setAction("refresh");
                    // The success result is still RESULT_CANCELED but carries the "refresh" action
                    // for the caller to inspect.
                    setResult(RESULT_CANCELED, intent);
                    this.finish();
                    break;
                // Fills the form from the returned info, converts stored second values to display
                // dates, then sets mode to 2 so the next submit follows the edit path.
                case 1:
                    InfoBean info = JSON.parseObject(dataResult.info, InfoBean.class);
                    nameInput.setText(info.name);
                    shortNameInput.setText(info.shortname);
                    cateId = info.cate_id;
                    // cate_id "1" shows sportNames[0] and "2" shows sportNames[1]; every other id
                    // shows sportNames[2].
                    if (info.cate_id.equals("1")) {
                        cateBigNameView.setText(sportNames[0]);
                    } else if (info.cate_id.equals("2")) {
                        cateBigNameView.setText(sportNames[1]);
                    } else {
                        cateBigNameView.setText(sportNames[2]);
                    }


                    entryType = info.entry_type;
                    if (info.entry_type.equals("1")) {
                        entryTypeView.setText(entryTypeNames[0]);
                        allNumInput.setText(info.all_num);
                    } else if (info.cate_id.equals("2")) {
                        teamLayout.setVisibility(View.GONE);
                    }
                    imageUrl = info.image_banner;
                    MyApplication.getInstance().loadImage(photoView, ApiConfig.apiBaseUrl + info.image_banner);
                    organizerInput.setText(info.zubanfang);
                    undertakerInput.setText(info.cengbanfang);
                    contactInput.setText(info.contact);
                    telephoneInput.setText(info.admin_mobile);
                    perNumInput.setText(info.per_num);
                    addressView.setText(info.address);
                    bondInput.setText(info.bond);
                    feeInput.setText(info.fee);

                    // The three times arrive as seconds strings and are parsed as int before
                    // formatting; a non-numeric value throws here.
                    signupEndView.setText(DateUtils2.formatSecondsAsDate(Integer.parseInt(info.baoming_end)));
                    signupStartView.setText(DateUtils2.formatSecondsAsDate(Integer.parseInt(info.baoming_start)));
                    raceStartView.setText(DateUtils2.formatSecondsAsDate(Integer.parseInt(info.race_start)));
                    // This second entry-type check decides the final label and team-row
                    // visibility, whatever the earlier branch did.
                    if (info.entry_type.equals("2")) {
                        teamLayout.setVisibility(View.GONE);
                        entryTypeView.setText("个人赛");
                    } else {
                        teamLayout.setVisibility(View.VISIBLE);
                        entryTypeView.setText("团体赛");
                    }
                    entryType = info.entry_type;
                    mode = 2;
                    break;
                case 2:
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "修改成功");
                    this.finish();
                    break;
                case 3:
                    ToastUtils.showToast(HdssAddSmallTypeActivity.this, "添加成功");
                    startActivity(new Intent(HdssAddSmallTypeActivity.this, RaceListActivity.class));
                    this.finish();
                    break;
            }

        } else {

            // Failure path: shows msg, which may be empty when the post returned null, and
            // finishes with the same "refresh" result as success.
            ToastUtils.showToast(HdssAddSmallTypeActivity.this, msg);
            Intent intent = new Intent();
            intent.setAction("refresh");
            setResult(RESULT_CANCELED, intent);
            this.finish();
        }
    }


    /**
     * Display names used when showing a loaded category in mode 1; sportIds holds the matching ids
     * position by position.
     */
    final String[] sportNames = new String[]{"足球", "篮球", "羽毛球", "健身", "户外", "其他"};
    final String[] sportIds = new String[]{"1", "2", "3", "5", "7", "8"};


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 returns a category name and 1 returns a count, both
        // under the key "name".
        if (resultCode == RESULT_OK && data != null) {

            Bundle bundle = data.getExtras();
            if (requestCode == 0) {
                cateBigNameView.setText(bundle.getString("name"));
            }
            if (requestCode == 1) {
                perNumInput.setText(bundle.getString("name"));
            }
        }
        // Every result is also passed to CropHelper, whatever the request code, so camera, gallery
        // and crop returns reach the crop callbacks below.
        cropHelper.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the crop helper's cache directory when the screen is destroyed.
        cropHelper.clearCacheDir();
    }


    CropParams cropParams;
    CropHelper cropHelper;

    @Override
    public CropParams getCropParams() {
        return cropParams;
    }

    /**
     * Returns null when the URI cannot be opened; the FileNotFoundException is only printed.
     */
    private Bitmap decodeUri(Uri selectedImage) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private ImageView photoView;
    /**
     * Encoded banner image. Each photo callback replaces it, so the latest pick, crop or compress
     * result is the one uploaded.
     */
    private byte[] photoBytes;

    @Override
    public void onPhotoCropped(Uri uri) {
        cropHelper.display(photoView, cropParams, uri);
        Bitmap b = decodeUri(uri);
        // 将裁剪后的图片转成Byte
        photoBytes = ImageUtil.bitmapToBytes(b);

    }

    @Override
    public void onPhotoSelected(Uri uri) {
        // Each photo callback below works the same way: it shows the image from the URI and
        // replaces photoBytes with the encoded bitmap.
        cropHelper.display(photoView, cropParams, uri);
        Bitmap b = decodeUri(uri);
        // 将图片转成Byte
        photoBytes = ImageUtil.bitmapToBytes(b);
    }

    @Override
    public void onPhotoTaken(Uri uri) {
        cropHelper.display(photoView, cropParams, uri);
        Bitmap b = decodeUri(uri);
        // 将图片转成Byte
        photoBytes = ImageUtil.bitmapToBytes(b);
    }

    @Override
    public void onPhotoCompressed(Uri uri) {
        cropHelper.display(photoView, cropParams, uri);
        Bitmap b = decodeUri(uri);
        // 将压缩后的图片转成Byte
        photoBytes = ImageUtil.bitmapToBytes(b);
    }

    @Override
    public void onCancel(int from) {
    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(HdssAddSmallTypeActivity.this, "操作失败: " + message, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * The popup is inflated and added to the content view on the first call only; later calls make
     * the same view visible again, so its listeners are attached once.
     */
    private void showPhotoPopup() {
        hidePhotoPopup();
        if (popupView == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.item_popupwindows, null);
            Button camera = (Button) popupView.findViewById(R.id.item_popupwindows_camera);
            Button photo = (Button) popupView.findViewById(R.id.item_popupwindows_Photo);
            Button cancel = (Button) popupView.findViewById(R.id.item_popupwindows_cancel);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.GONE);
                    // The camera path needs a mounted SD card, checked through NetworkUtils; the
                    // gallery path has no such check. Both turn compression off before starting.
                    if (NetworkUtils.isSdCardMounted()) {
                        cropParams.setCompress(false);
                        cropHelper.startCameraCropIntent();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "未检测到SD卡");
                    }

                }
            });
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.GONE);
                    cropParams.setCompress(false);
                    cropHelper.startGalleryCropIntent();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.GONE);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Added on top of the activity content rather than shown as a separate window; hiding
            // means setting it to GONE.
            addContentView(popupView, layoutParams);
        } else {
            popupView.setVisibility(View.VISIBLE);
        }
    }

    private void hidePhotoPopup() {
        if (popupView != null) {
            popupView.setVisibility(View.GONE);
        }
    }


    /**
     * Tapping outside the popup goes through Clear, which only hides the photo popup.
     */
    public void OnHideView(View v) {
        Clear();
    }


    public void Clear() {
        hidePhotoPopup();
    }

    public void OnAddBgClick(View view) {
        inputMethodManager.hideSoftInputFromWindow(nameInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        showPhotoPopup();
    }

    public void OnCateBigClick(View view) {
        inputMethodManager.hideSoftInputFromWindow(nameInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        Intent intent = new Intent(HdssAddSmallTypeActivity.this, RaceParticularEntryTypeListActivity.class);
        intent.putExtra("isSmall", true);
        intent.putExtra("cate_name_id", cateNameId);
        startActivity(intent);
    }


    /**
     * Shows the two entry types while entryEnabled is true; the chosen index sets both the label
     * and entryType from the parallel arrays.
     */
    public void OnEntryClick(View view) {
        inputMethodManager.hideSoftInputFromWindow(nameInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (entryEnabled) {
            new DialogBuilder.Builder(this).setTitle("选择类型").setNegativeButton(getResources().getString(R.string.cancel), null).setItems(entryTypeNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    entryTypeView.setText(entryTypeNames[which]);
                    entryType = entryTypeValues[which];
                    // Individual entry hides the team row and relabels the limit "限报人数"; choosing
                    // team shows the row again but leaves the label as it is.
                    if (entryType.equals("2")) {
                        teamLayout.setVisibility(View.GONE);
                        limitLabelView.setText("限报人数");
                    } else {
                        teamLayout.setVisibility(View.VISIBLE);
                    }
                }
            }).show();
        }
    }


    public void OnEndClick(View view) {
        inputMethodManager.hideSoftInputFromWindow(nameInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The three time pickers below open with the tapped view's current text as the starting
        // value, and each writes the picked time into its own view.
        ToastUtils.showTimePicker(HdssAddSmallTypeActivity.this, ((TextView) view).getText().toString(), false, new ToastUtils.TimePickListener() {
            @Override
            public void onTimePicked(DialogInterface dialog, int which, WheelMain wheelMain) {
                signupEndView.setText(wheelMain.getTime());
            }
        });
    }

    public void OnStartClick(View view) {
        inputMethodManager.hideSoftInputFromWindow(nameInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        ToastUtils.showTimePicker(HdssAddSmallTypeActivity.this, ((TextView) view).getText().toString(), false, new ToastUtils.TimePickListener() {
            @Override
            public void onTimePicked(DialogInterface dialog, int which, WheelMain wheelMain) {
                signupStartView.setText(wheelMain.getTime());
            }
        });
    }


    public void OnRaceStartClick(View view) {
        inputMethodManager.hideSoftInputFromWindow(nameInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        ToastUtils.showTimePicker(HdssAddSmallTypeActivity.this, ((TextView) view).getText().toString(), false, new ToastUtils.TimePickListener() {
            @Override
            public void onTimePicked(DialogInterface dialog, int which, WheelMain wheelMain) {
                raceStartView.setText(wheelMain.getTime());
            }
        });


    }

    /**
     * A new address dialog is created on every tap; only its confirm button copies the address
     * into the view and closes it.
     */
    public void OnAddressClick(View view) {

        addressDialog = new AddressPickerDialog(HdssAddSmallTypeActivity.this, new AddressPickerDialog.AddressPickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_confirm:
                        addressView.setText(addressDialog.getAddress());
                        addressDialog.cancel();
                        break;
                    default:
                        break;
                }
            }
        });

        addressDialog.show();

    }


}
