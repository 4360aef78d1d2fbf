/*
 * Lets the user attach a cropped image and a line of text to a race, then sends both to the server
 * in two requests. Picking a picture goes through a popup with camera, gallery and cancel buttons,
 * and the crop library starts the chosen intent. Results come back through onActivityResult, and
 * the CropCallback methods show the image and store its bytes in imageBytes. The submit button in
 * the title bar needs non-empty text and stored bytes before startLoading runs loadInBackground,
 * which uploads the image, keeps the returned URL in imageUrl and then posts the entry.
 * onDataLoaded reads the result field set there, together with the returned message, to decide
 * between closing and showing an error.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.AdBean;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.ImageUtil;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.peng.photocrop.CropCallback;
import com.peng.photocrop.CropHelper;
import com.peng.photocrop.CropParams;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements CropCallback so the crop library can report picked, taken, cropped or compressed
 * images and ask this activity to start its intents.
 */
public class HdssAddSpActivity extends AsyncActivity implements
        CropCallback {
    private ImageView imageView;
    private InputMethodManager inputMethodManager;
    private String content;
    /**
     * URL returned by the image upload; it starts empty, and an empty value at the second step
     * stops the entry post.
     */
    private String imageUrl = "";
    private EditText contentEdit;
    /**
     * Response of the entry post, written in loadInBackground and read in onDataLoaded to judge
     * success.
     */
    private ResultJSON result;
    /**
     * Bytes of the last image delivered by a crop callback; null until one arrives, and both the
     * submit check and the upload depend on it.
     */
    private byte[] imageBytes;
    private UserPreferences userSession;
    /**
     * Picker popup, inflated once on first use and afterwards only shown or hidden.
     */
    private View popupView;

    CropParams cropParams;
    private CropHelper cropHelper;
    protected LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = UserPreferences.INSTANCE;
        this.inflater = LayoutInflater.from(this);
        cropParams = new CropParams(this);
        cropHelper = CropHelper.getInstance(this);
        // An aspect of 100 by 100 asks for a square crop, and the output size is set to 800 by
        // 800.
        cropParams.setAspect(100, 100);
        cropParams.setOutput(800, 800);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ToastUtils.setTitle("添加视频", this);
        ToastUtils.setRightButton(getResources().getString(R.string.tj), this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The keyboard is hidden before validation, so any toast shown next is not
                        // covered by it.
                        inputMethodManager.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        content = contentEdit.getText().toString().trim();
                        if (content.equals("")) {
                            ToastUtils.showToast(HdssAddSpActivity.this,
                                    "内容不能为空");
                        } else {
                            if (imageBytes != null
                                    && !imageBytes.equals("")) {
                                // Only reached with both text and image bytes present; the
                                // background load then runs both requests.
                                startLoading(new String[0]);
                            } else {
                                ToastUtils.showToast(HdssAddSpActivity.this, "图片未传");
                            }
                        }
                    }

                });

        initViews();
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.content);
        imageView = (ImageView) findViewById(R.id.img);
    }

    /**
     * Public with a View argument, the signature an android:onClick attribute needs. It returns
     * result code 1 without the "refresh" action, so the caller can tell a plain back from a
     * successful post.
     */
    public void OnBackClick(View view) {
        final Intent intent = new Intent();
        setResult(1, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hdss_add_sp;
    }

    @Override
    protected String loadInBackground(String... params) throws Exception {
        String msg = "";
        if (imageBytes != null) {
            Map<String, String> postFields = new HashMap<String, String>();
            postFields.put("token", userSession.getToken());
            postFields.put("uid", userSession.getId());
            // Each file map key is a pair of form field name and generated file name, mapped to
            // the raw bytes.
            Map<String[], byte[]> uploadFiles = new HashMap<String[], byte[]>();
            uploadFiles
                    .put(new String[] { "photo", ImageUtil.createFileName() },
                            imageBytes);
            String res2 = HttpHelper.upload(
                    ApiConfig.uploadAddBbsUrl,
                    postFields, uploadFiles, this);
            System.out.println(" res2  " + res2);
            ResultJSON resultJSON1 = JSON.parseObject(res2, ResultJSON.class);
            // Upload failures return their message at once, except a null response, whose message
            // is replaced below when imageUrl is still empty.
            if (resultJSON1 != null) {
                if (resultJSON1.ret == 200) {
                    DataJSON dataJSON = JSON.parseObject(
                            resultJSON1.data, DataJSON.class);
                    if (dataJSON.code == 0) {
                        AdBean adBean = JSON.parseObject(
                                dataJSON.info, AdBean.class);
                        imageUrl = adBean.url;
                    } else {
                        return dataJSON.msg;
                    }
                } else {
                    // A ret of 500 or more maps to the server error string, and other non-200
                    // codes get a generic interface error message.
                    if (resultJSON1.ret >= 500) {
                        return getResources().getString(R.string.server_error);
                    } else {
                        return "对接错误";
                    }
                }
            } else {
                msg = "服务器连接失败！";
            }
        }

        // imageUrl is a field kept across runs, so this checks whatever value it holds now, not
        // only this upload's.
        if (imageUrl.equals("")) {
            msg = "图片上传有误";
        } else {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("uid",
                    userSession.getId()));
            nameValuePairs.add(new BasicNameValuePair("token", userSession
                    .getToken()));
            // The typed text is sent as video_url, and race_id comes from the "id" extra of the
            // starting intent.
            nameValuePairs.add(new BasicNameValuePair("video_url", content));
            nameValuePairs.add(new BasicNameValuePair("image_url", imageUrl));
            nameValuePairs.add(new BasicNameValuePair("race_id", getIntent().getStringExtra("id")));
            result = HttpHelper.post(ApiConfig.addRaceVideoUrl, nameValuePairs, this);
            // A null result leaves msg empty; onDataLoaded still treats that as failure because it
            // checks result itself.
            if (result != null) {
                if (result.ret == 200) {
                    DataJSON dataJSON1 = JSON.parseObject(result.data,
                            DataJSON.class);
                    if (dataJSON1.code != 0) {
                        msg = dataJSON1.msg;
                    }
                } else {
                    if (result.ret >= 500) {
                        msg = getResources().getString(R.string.server_error);
                    } else {
                        msg = "对接错误";
                    }
                }
            }
        }
        return msg;
    }

    @Override
    protected void onDataLoaded(String msg) {
        // Success needs all three: a response, ret 200 and no message. The "refresh" action with
        // result code 1 is what separates this result from the back button's.
        if (result != null && result.ret == 200 && msg.equals("")) {
            ToastUtils.showToast(this, "发布成功");
            Intent intent = new Intent();
            intent.setAction("refresh");
            setResult(1, intent);
            finish();
        } else {
            ToastUtils.showToast(this, msg);
        }
    }

    public void OngetImage(View view) {
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        showPopupView();
    }

    private void showPopupView() {
        // Hiding first means repeated taps never leave a second popup visible.
        hidePopupView();
        if (popupView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater
                    .inflate(R.layout.item_popupwindows, null);
            Button camera = (Button) popupView
                    .findViewById(R.id.item_popupwindows_camera);
            Button photo = (Button) popupView
                    .findViewById(R.id.item_popupwindows_Photo);
            Button cancel = (Button) popupView
                    .findViewById(R.id.item_popupwindows_cancel);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.GONE);
                    // The camera path needs a mounted SD card; the gallery path below runs without
                    // that check.
                    if (NetworkUtils.isSdCardMounted()) {
                        // Compression is switched off on the shared crop params before each crop
                        // intent starts.
                        cropParams.setCompress(false);
                        cropHelper.startCameraCropIntent();
                    } else {
                        ToastUtils.showToast(
                                getApplicationContext(),
                                "未检测到SD卡");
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
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // addContentView lays the popup over the existing layout at full width rather than
            // opening a separate window.
            addContentView(popupView, layoutParams);
        } else {
            popupView.setVisibility(View.VISIBLE);
        }
    }

    private void hidePopupView() {
        if (popupView != null) {
            popupView.setVisibility(View.GONE);
        }
    }

    /**
     * Layout click hook that closes the picker popup through Clear.
     */
    public void OnHideView(View view) {
        Clear();
    }

    public void Clear() {
        hidePopupView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        cropHelper.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the crop cache directory after the superclass teardown.
        cropHelper.clearCacheDir();
    }

    @Override
    public CropParams getCropParams() {
        return cropParams;
    }

    /**
     * Opens the URI through the content resolver and decodes it; a missing file is logged and
     * gives null, which is then passed on to bitmapToBytes.
     */
    private Bitmap decodeUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        cropHelper.display(imageView, cropParams, uri);
        imageBytes = ImageUtil.bitmapToBytes(decodeUri(uri));
    }

    @Override
    public void onPhotoSelected(Uri uri) {
        cropHelper.display(imageView, cropParams, uri);
        imageBytes = ImageUtil.bitmapToBytes(decodeUri(uri));
    }

    @Override
    public void onPhotoTaken(Uri uri) {
        cropHelper.display(imageView, cropParams, uri);
        imageBytes = ImageUtil.bitmapToBytes(decodeUri(uri));
    }

    @Override
    public void onPhotoCompressed(Uri uri) {
        cropHelper.display(imageView, cropParams, uri);
        imageBytes = ImageUtil.bitmapToBytes(decodeUri(uri));
    }

    @Override
    public void onCancel(int from) {
    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(this, "操作失败: " + message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
