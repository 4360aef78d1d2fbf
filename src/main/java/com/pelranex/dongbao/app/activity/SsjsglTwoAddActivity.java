/*
 * Lets the user collect pictures from the camera or from an image-scan screen, shows them in a
 * grid, and uploads them when the title bar's right button is pressed. Picture paths live in
 * selectedPaths. The grid adapter reads that list directly, and the delete dialog,
 * onActivityResult and startPhotoZoom all change it and then call notifyDataSetChanged. The
 * AsyncActivity overrides carry the submit. loadInBackground uploads each picture in turn and
 * joins the returned URLs with commas. It then posts them to one of three atlas endpoints chosen
 * by intent flags. onDataLoaded either finishes with a refresh result or shows the returned
 * message.
 */
package com.pelranex.dongbao.app.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.AdBean;
import com.pelranex.dongbao.bean.DataJSON;
import com.pelranex.dongbao.bean.ResultJSON;
import com.pelranex.dongbao.common.AsyncActivity;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ImageUtil;
import com.pelranex.dongbao.common.HttpHelper;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.imagescan.ImagescanActivity;
import com.pelranex.dongbao.imagescan.MyImageView;
import com.pelranex.dongbao.imagescan.BitmapLoader;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 添加图集图片
 */
public class SsjsglTwoAddActivity extends AsyncActivity {
    /**
     * MediaStore row created just before the camera is launched; the camera writes its shot there,
     * and the request-code-1 branch of onActivityResult turns it into a file path.
     */
    protected Uri captureUri;
    private String title;
    private View popupView;
    /**
     * Compressed bytes of the picture currently being uploaded; overwritten on each pass of the
     * upload loop.
     */
    private byte[] imageBytes;
    /**
     * Comma-joined list of uploaded picture URLs, rebuilt from empty on every submit.
     */
    private String imageUrl = "";
    private List<Bitmap> bitmaps;
    private List<String> uploadedUrls;
    private LinearLayout linearLayout;
    protected LayoutInflater inflater;
    /**
     * Single source of the grid's contents: a grid position is the index into this list, which the
     * delete handler relies on.
     */
    private List<String> selectedPaths = new ArrayList<String>();
    /**
     * Last measured size of a grid cell, written by each cell's measure listener and passed to
     * BitmapLoader as the load size; it stays 0,0 until a cell has been measured.
     */
    private Point imageSize = new Point(0, 0);
    private ImageGridAdapter adapter;
    private GridView gridView;
    /**
     * Both flags come from intent extras and pick the upload endpoint; isYdjg is tested first, so
     * if both are true the institution endpoint is used.
     */
    private Boolean isYdjg = false;
    private Boolean isYdzd = false;

    private UserPreferences userSession;
    /**
     * Response of the final post; written in loadInBackground and read in onDataLoaded to decide
     * success.
     */
    private ResultJSON result;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssjsgl_two_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userSession = UserPreferences.INSTANCE;
        inflater = LayoutInflater.from(this);

        ToastUtils.setTitle(getResources().getString(R.string.ssjsgl), SsjsglTwoAddActivity.this);
        ToastUtils.setRightButton(getResources().getString(R.string.tj), SsjsglTwoAddActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Submitting needs at least one picture; with an empty list only a toast is shown
                // and nothing is sent.
                if (selectedPaths.size() > 0) {
                    // loadInBackground does not read its string arguments, so an empty array is
                    // enough.
                    startLoading(new String[0]);
                }else {
                    ToastUtils.showToast(SsjsglTwoAddActivity.this, "您未选择图片");
                }
            }
        });

        // The flags are read before initViews so they are set before any submit can happen.
        isYdjg = getIntent().getBooleanExtra("is_ydjg", false);
        isYdzd = getIntent().getBooleanExtra("is_ydzd", false);

        initViews();
    }

    private void initViews() {
        linearLayout = (LinearLayout) findViewById(R.id.linear);
        gridView = (GridView) findViewById(R.id.child_grid);

        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Tapping any cell asks for confirmation before removing that picture; i is used
                // directly as the list index.
                ConfirmDialog2.Builder builder2 = new ConfirmDialog2.Builder(SsjsglTwoAddActivity.this);
                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Remove by position, then refresh so the grid's positions line up with
                        // the list again.
                        selectedPaths.remove(i);
                        adapter.notifyDataSetChanged();
                    }
                });
                builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder2.setMessage("确定删除这张图片吗？");
                builder2.create().show();
            }
        });

        // A title passed in the intent replaces the default title set in onCreate when it is not
        // empty.
        title = getIntent().getStringExtra("title");
        if (!title.equals("")) {
            // 设置标题
            ToastUtils.setTitle(title, SsjsglTwoAddActivity.this);
        }

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than eight entries means nine are already chosen, so the picker is not
                // opened; with eight or fewer it is.
                if (selectedPaths.size() > 8) {
                    ToastUtils.showToast(SsjsglTwoAddActivity.this, "最多只能选9张");
                }else {
                    showPopup();
                }
            }
        });
    }


    /**
     * 返回
     *
     * @param view
     */
    public void OnBackClick(View view) {
        finish();
    }

    /**
     * 选择图片
     */
    private void showPopup() {
        // The popup is inflated only once and attached on first use; later calls just make it
        // visible again.
        hidePopup();

        if (popupView == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.item_popupwindows, null);

            final Button btnCamera = (Button) popupView.findViewById(R.id.item_popupwindows_camera);
            final Button btnPhoto = (Button) popupView.findViewById(R.id.item_popupwindows_Photo);
            final Button btnCancel = (Button) popupView.findViewById(R.id.item_popupwindows_cancel);

            btnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.GONE);

                    // The camera is offered only when NetworkUtils.isSdCardMounted reports true.
                    if (NetworkUtils.isSdCardMounted()) {
                        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, ImageUtil.generateFileName());
                        // An empty MediaStore entry is inserted so the camera writes to a known
                        // URI; request code 1 ties its result back to captureUri.
                        captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                        startActivityForResult(intent, 1);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "未检测到SD卡");
                    }
                }
            });

            btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.GONE);
                    Intent intent = new Intent(SsjsglTwoAddActivity.this, ImagescanActivity.class);
                    // The scan screen's reply is recognised in onActivityResult by result code 0
                    // and action "get", not by this request code.
                    startActivityForResult(intent, 0);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupView.setVisibility(View.GONE);
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // addContentView lays the popup over the existing layout instead of replacing it.
            this.addContentView(popupView, layoutParams);
        } else {
            popupView.setVisibility(View.VISIBLE);
        }
    }

    private void hidePopup() {
        if (popupView != null) {
            popupView.setVisibility(View.GONE);
        }
    }

    public void OnHideView(View view) {
        Clear();
    }

    public void Clear() {
        hidePopup();
    }

    @Override
    protected String loadInBackground(String... strings) throws Exception {
        String msg = "";

        // Token and id are sent with every single-file upload.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", userSession.getToken());
        params.put("id", userSession.getId());


        // Bitmaps are taken from BitmapLoader's cache by path, in the same order as selectedPaths.
        this.bitmaps = new ArrayList<Bitmap>();
        for (int i = 0; i < selectedPaths.size(); i++) {
            Bitmap bitmap = BitmapLoader.getCachedBitmap(selectedPaths.get(i));
            this.bitmaps.add(bitmap);
        }

        this.uploadedUrls = new ArrayList<String>();
        // Pictures are uploaded one at a time; the first failure returns its message at once, so
        // later pictures are not uploaded and the final post is not made.
        if (bitmaps != null && bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                imageBytes = ImageUtil.compressBitmap(bitmaps.get(i));
                // The key pairs the form field name with a generated file name; the value is the
                // compressed image.
                Map<String[], byte[]> files = new HashMap<String[], byte[]>();
                files.put(new String[]{"photo", ImageUtil.generateFileName()}, imageBytes);
                String responseContent = HttpHelper.uploadFile(ApiConfig.uploadAddBbsUrl, params, files, this);
                // A success nests three levels: ret 200, then data.code 0, then info parsed as an
                // AdBean whose url is kept.
                ResultJSON response = JSON.parseObject(responseContent, ResultJSON.class);
                if (response != null) {
                    if (response.ret == 200) {
                        DataJSON data = JSON.parseObject(response.data, DataJSON.class);
                        if (data.code == 0) {
                            AdBean list = JSON.parseObject(data.info, AdBean.class);
                            uploadedUrls.add(list.url);
                        } else {
                            msg = data.msg;
                            return msg;
                        }
                    } else {
                        // Status codes of 500 and above map to the server-error string; any other
                        // non-200 code maps to a fixed message.
                        msg = response.ret >= 500 ? getResources().getString(R.string.server_error) : "对接错误";
                        return msg;
                    }
                } else {
                    msg = "服务器连接失败！";
                    return msg;
                }
            }
        }

        // The first URL is taken as is and each later one is prefixed with a comma, so three URLs
        // a, b, c become "a,b,c" with no leading comma.
        imageUrl = "";
        if (uploadedUrls != null) {
            for (int i = 0; i < uploadedUrls.size(); i++) {
                if (imageUrl.equals("")) {
                    imageUrl = uploadedUrls.get(i);
                } else {
                    imageUrl = imageUrl + "," + uploadedUrls.get(i);
                }
            }
        }


        List<NameValuePair> paramsa = new ArrayList<NameValuePair>();
        paramsa.add(new BasicNameValuePair("uid", userSession.getId()));
        paramsa.add(new BasicNameValuePair("token", userSession.getToken()));
        paramsa.add(new BasicNameValuePair("image_url", imageUrl));

        // Every branch reads the same "id" extra but sends it under a different field name:
        // institution_id, tid or race_id.
        if (isYdjg){
            paramsa.add(new BasicNameValuePair("institution_id", getIntent().getStringExtra("id")));
            result = HttpHelper.postParams(ApiConfig.addInstitutionAtlasImageUrl, paramsa, this);
        } else if (isYdzd) {
            paramsa.add(new BasicNameValuePair("tid", getIntent().getStringExtra("id")));
            result = HttpHelper.postParams(ApiConfig.addTeamAtlasFileUrl, paramsa, this);
        } else {
            paramsa.add(new BasicNameValuePair("race_id", getIntent().getStringExtra("id")));
            result = HttpHelper.postParams(ApiConfig.addRaceAtlasImageUrl, paramsa, this);
        }

        // A null result leaves msg empty, and onDataLoaded then takes its else branch because
        // result is null.
        if (result != null) {
            if (result.ret == 200) {
                DataJSON data = JSON.parseObject(result.data, DataJSON.class);
                // Code 0 is success and leaves msg empty, which is what onDataLoaded checks for.
                if (data.code == 0) {
                } else {
                    msg = data.msg;
                }
            } else {
                msg = result.ret >= 500 ? getResources().getString(R.string.server_error) : "对接错误";
            }
        }

        return msg;
    }

    @Override
    protected void onDataLoaded(String msg) {
        // Success needs a non-null result, ret 200 and an empty message; the caller gets result
        // code 1 with action "refresh".
        if (result != null && result.ret == 200 && msg.equals("")) {
            ToastUtils.showToast(SsjsglTwoAddActivity.this, "发布成功");
            Intent intent = new Intent();
            intent.setAction("refresh");
            setResult(1, intent);
            finish();
        } else {
            ToastUtils.showToast(SsjsglTwoAddActivity.this, msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // A result code of 0 is taken as the scan screen's answer; its intent must carry action
        // "get" and a "data" string list, whose paths are appended in order.
        if (resultCode == 0) {
            if (!(resultIntent == null) && resultIntent.getAction().toString().equals("get")) {
                for (int i = 0; i < resultIntent.getStringArrayListExtra("data").size(); i++) {
                    selectedPaths.add(resultIntent.getStringArrayListExtra("data").get(i));
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any other result code for request 1 is taken as a finished camera shot, and
            // captureUri is handed to startPhotoZoom; an exception there only shows a generic
            // toast.
            if (requestCode == 1) {
                try {
                    switch (requestCode) {
                        case 1:
                            startPhotoZoom(captureUri);
                            break;
                        case 4:
                            Uri uri = resultIntent.getData();
                            startPhotoZoom(uri);
                            break;
                    }
                } catch (Exception ex) {
                    ToastUtils.showToast(getApplicationContext(), "出现错误");
                }
            }
        }
    }

    /**
     * 相机返回
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        System.out.println("  uri " + uri);
        // With a null uri nothing is added to the list.
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        // The URI is resolved to a file path and appended, so the new picture appears in the grid.
        selectedPaths.add(getRealFilePath(this, uri));
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the URI's path when it has no scheme or the file scheme. For the content scheme it
     * reads the DATA column of the first row of a MediaStore query. Any other scheme, an empty
     * cursor or a missing column gives null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed even when it had no rows.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 已选图片适配器
     */
    class ImageGridAdapter extends BaseAdapter {
        /**
         * Count and items follow selectedPaths directly, so every change to that list must be
         * followed by notifyDataSetChanged.
         */
        public ImageGridAdapter() {
        }

        @Override
        public int getCount() {
            return selectedPaths.size();
        }

        @Override
        public Object getItem(int index) {
            return selectedPaths.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            final String path = selectedPaths.get(index);
            ViewHolder holder;
            // New cells are inflated and get a holder. A recycled cell first gets the placeholder
            // so it does not show the previous picture while the new one loads.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_child_item, null);
                holder = new ViewHolder();
                holder.image = (MyImageView) convertView.findViewById(R.id.child_image);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);

                // The listener is attached once per inflated cell and keeps imageSize up to date
                // for later loads.
                holder.image.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                    @Override
                    public void onMeasured(int width, int height) {
                        imageSize.set(width, height);
                    }
                });

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
            }

            // 用图片路径作为标签，异步加载完成后按路径查找对应的ImageView
            holder.image.setTag(path);
            holder.checkBox.setTag(path);

            // The checkbox is hidden and its listener does nothing on this screen.
            holder.checkBox.setVisibility(View.GONE);

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });

            // A non-null return is shown at once. Otherwise the placeholder stays until the
            // callback finds the tagged view and sets the bitmap.
            Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(path, imageSize, new BitmapLoader.LoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap, String path) {
                    ImageView imageView = (ImageView) gridView.findViewWithTag(path);
                    if (bitmap != null && imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });

            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            } else {
                holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
            }

            return convertView;
        }

        public class ViewHolder {
            public MyImageView image;
            public CheckBox checkBox;
        }
    }
}
