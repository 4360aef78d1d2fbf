/*
 * Lets the user write a post with a title, body text, optional images and the current city, then
 * publishes it to the circle passed in the launching Intent. When the screen starts, a
 * high-accuracy location client begins, and its callback fills the address view with the city.
 * Publishing first uploads the selected images one at a time. Each upload's success callback
 * stores the returned URL and starts the next upload, and after the last image it calls addNote;
 * with no images, addNote runs directly. addNote sends the text fields, the comma-joined URLs and
 * the address, and on the expected server message it returns result code 100 and closes the
 * screen.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.luck.picture.lib.d.c_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.LocalMediaImageLoader;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.AdBean;
import com.pelranex.dongbao.bean.BaseTyqBean;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.util.FileUtil;
import com.pelranex.dongbao.net.ApiNewTyqServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.yalantis.ucrop.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewTyqFbActivity extends MyBaseActivity implements View.OnClickListener, AMapLocationListener {
    private ImageView backView, addImageView;
    private TextView publishView, addressView;
    private EditText titleEdit, contentEdit;
    private NineGridImageView imageGrid;

    /**
     * Circle the post goes to, read from the "data" extra in initView; addNote sends its id as
     * circle_id.
     */
    private BaseTyqBean circleBean;

    /**
     * Images chosen in the picker. The whole list is replaced on each pick, and its size decides
     * whether publishing uploads images first.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    private LocalMediaImageLoader picAdapter = new LocalMediaImageLoader();

    private LinearLayout addressLayout;

    private AMapLocationClientOption locationOption = null;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_tyq_fb;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    private InputMethodManager inputMethodManager;

    @Override
    protected void initView() {
        super.initView();
        circleBean = (BaseTyqBean) getIntent().getSerializableExtra("data");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        backView = findViewById(R.id.base_back);
        backView.setOnClickListener(this);
        publishView = findViewById(R.id.base_fb);
        publishView.setOnClickListener(this);

        titleEdit = findViewById(R.id.tz_title);
        contentEdit = findViewById(R.id.tz_content);
        addImageView = findViewById(R.id.tz_add_image);
        addImageView.setOnClickListener(this);

        addressView = findViewById(R.id.address);
        addressLayout = findViewById(R.id.address_layout);
        addressLayout.setOnClickListener(this);

        imageGrid = findViewById(R.id.recyclerView);
        imageGrid.setAdapter(picAdapter);

        // Locating starts as soon as the views exist, so onLocationChanged can fill the address
        // view before the user publishes.
        initLocation();
    }

    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //定位间隔2000毫秒
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // Updates keep arriving every 2000 ms until onDestroy stops the client, and each
        // successful fix overwrites the address text.
        locationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back: {
                finish();
                break;
            }
            case R.id.base_fb: {
                // Publishing needs either body text or at least one image; a title alone is
                // rejected.
                if (TextUtils.isEmpty(contentEdit.getText()) && selectedMedia.size() == 0) {
                    ToastUtils.show(this, "请填写内容或选择图片");
                    contentEdit.setFocusable(true);
                    return;
                }
                // The keyboard is hidden before the progress dialog is shown and the requests
                // begin.
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                publishNote();
                break;
            }
            case R.id.tz_add_image: {
                c_2
                        .a()
                        .a(buildPictureConfig(selectedMedia))
                        .a(this, new c_2.a_2() {

                            @Override
                            public void onSelectSuccess(LocalMedia result) {
                            }

                            @Override
                            public void onSelectSuccess(List<LocalMedia> resultList) {
                                // A null or empty result clears the selection and hides the grid,
                                // so a later publish with no body text is rejected.
                                if (null == resultList || resultList.size() == 0) {
                                    selectedMedia = new ArrayList<>();
                                    imageGrid.setVisibility(View.GONE);
                                    return;
                                }
                                imageGrid.setVisibility(View.VISIBLE);
                                // The grid shows the same list that uploadImages reads by index.
                                selectedMedia = resultList;
                                imageGrid.setImagesData(selectedMedia);
                            }
                        });
                break;
            }
        }
    }

    private void publishNote() {
        // The dialog stays up until an upload error or addNote's callback dismisses it.
        showPleaseDialog("发布中");
        if (selectedMedia.size() != 0) {
            // Resetting to null makes uploadImages allocate a fresh array sized to the current
            // selection, and uploading starts from the first image.
            uploadUrls = null;
            uploadIndex = 0;
            uploadImages();
        } else {
            // An empty array tells addNote to leave out the image field.
            uploadUrls = new String[0];
            addNote();
        }
    }

    /**
     * Shared by uploadImages and addNote: the URL for image i is stored in uploadUrls[i], and
     * uploadIndex is the image currently being sent.
     */
    private String[] uploadUrls = null;
    private int uploadIndex = 0;

    // 逐张上传图片，全部上传完成后再发布帖子
    private void uploadImages() {
        // Only the first call of a round allocates the array; later recursive calls keep filling
        // the same one.
        if (uploadUrls == null) {
            uploadUrls = new String[selectedMedia.size()];
        }

        NormalCallbackImp<AdBean> simpleCallbackImp = new NormalCallbackImp<AdBean>() {
            @Override
            public void onApiLoadSuccess(AdBean adBean) {
                super.onApiLoadSuccess(adBean);
                uploadUrls[uploadIndex] = adBean.url;
                // After the last index (size - 1) every slot is filled and the post is sent. For
                // example, with 3 images, uploads run for indexes 0, 1 and 2, and addNote follows
                // the third success.
                if (uploadIndex == selectedMedia.size() - 1) {
                    uploadIndex = 0;
                    addNote();
                } else {
                    uploadIndex++;
                    uploadImages();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewTyqFbActivity.this.addDisposable(d);
            }

            // A failed upload ends the chain, so no further image is sent and addNote is not
            // called. Tapping publish again restarts from the first image.
            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                dismissPleaseDialog();
                ToastUtils.show(NewTyqFbActivity.this, msg);
            }
        };
        // Each request carries one file, the compressed copy of the image at uploadIndex.
        ArrayList fileList = new ArrayList<>();
        try {
            fileList.add(FileUtil.toFile(
                    selectedMedia.get(uploadIndex).getCompressPath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        HashMap<String, String> otherParamsMap = new HashMap<>();
        // This call returns before the upload finishes; the callback above drives the next step.
        ApiNewTyqServer.INSTANCE.upLoadAddCirclePic(fileList, otherParamsMap, simpleCallbackImp);
    }

    /**
     * Sends the post once uploadUrls holds every image URL, or is empty when no images were
     * picked.
     */
    public void addNote() {
        NormalCallbackImp<InfoBean> callbackImp = new NormalCallbackImp<InfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewTyqFbActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> t) {
                super.onApiLoadSuccessResponseAll(t);
                dismissPleaseDialog();
                // Success depends on the message text inside the response data matching a fixed
                // string. Any other message shows a failure toast and keeps the screen open.
                if ("帖子发布成功".equals(t.getData().getMsg())) {
                    ToastUtils.show(NewTyqFbActivity.this, "帖子发布成功");
                    Intent intent = new Intent();
                    intent.putExtra("result", "success");
                    // Result code 100 with result=success lets the launching screen see that a
                    // post was made.
                    setResult(100, intent);
                    finish();
                } else {
                    ToastUtils.show(NewTyqFbActivity.this, "帖子发布失败");
                }
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                dismissPleaseDialog();
                ToastUtils.show(NewTyqFbActivity.this, msg);
            }
        };
        HashMap<String, String> otherParamsMap = new HashMap<>();
        otherParamsMap.put("uid", UserPreferences.instance.getId());
        otherParamsMap.put("circle_id", circleBean.getId());
        otherParamsMap.put("title", titleEdit.getText() + "");
        otherParamsMap.put("content", contentEdit.getText() + "");
        // URLs are joined with commas and the trailing comma is dropped, so {"a","b"} becomes
        // "a,b". With no images the image key is left out.
        if (uploadUrls.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < uploadUrls.length; i++) {
                sb.append(uploadUrls[i] + ",");
            }
            String substring = sb.substring(0, sb.length() - 1);
            otherParamsMap.put("image", substring);
        }
        // The area is whatever the address view shows: the last located city, or its initial text
        // if no fix has arrived.
        otherParamsMap.put("area", addressView.getText() + "");
        ApiNewTyqServer.INSTANCE.addCircleNote(otherParamsMap, callbackImp);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        //errCode等于0代表定位成功，其他的为定位失败
        if (null != amapLocation) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                addressView.setText(amapLocation.getCity());
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops updates and releases the client before the base teardown. The null check and reset
        // keep a repeated call from touching a released client.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}
