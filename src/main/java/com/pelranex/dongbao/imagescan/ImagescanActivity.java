/*
 * Lets the user pick a folder of images and passes the chosen paths back to whoever started this
 * screen. loadImages queries the MediaStore for JPEG and PNG files on a worker thread and groups
 * their absolute paths by parent folder name into folderImages. It then sends message 1 to
 * handler, which runs on the main thread, dismisses the progress dialog and fills the grid with
 * one GroupItem per folder. Tapping a folder opens ShowImageActivity with that folder's paths. A
 * confirmed selection comes back through onActivityResult and is returned unchanged as this
 * activity's own result.
 */
package com.pelranex.dongbao.imagescan;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.BaseActivity;
import com.pelranex.dongbao.common.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagescanActivity extends BaseActivity{

	/** 文件夹选择 */
	private GroupGridAdapter folderAdapter;
	/**
	 * Replaced by the handler with the output of buildFolders; the click listener indexes it by
	 * grid position, so it must stay in the same order as the adapter's items.
	 */
	private List<GroupItem> folders = new ArrayList<GroupItem>();
	private GridView folderGrid;
	
	/** 图片加载 */
	private ProgressDialog progressDialog;
	/**
	 * Keyed by parent directory name only, so folders with the same name under different parents
	 * share one list; written by the worker thread and read only after message 1 arrives.
	 */
	private HashMap<String, List<String>> folderImages = new HashMap<String, List<String>>();

	//回退键监听
	public void OnBackClick(View v) {
		// Finishes without setting a result, so the caller receives RESULT_CANCELED with null
		// data.
		finish();
	}

	//接收选择的图片并回传
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 判断result_code为一致性
		if (resultCode == ShowImageActivity.RESULT_CANCELED) {
			// ShowImageActivity reports a confirmed pick as RESULT_CANCELED with action "get"; a
			// plain back press there leaves data null, so only a confirmed pick is forwarded.
			if (null != data && data.getAction().toString().equals("get")) { // 判断是否有值
				// 判断Action是否一致
				Intent intent = new Intent();//new一个新的意图，并指定意图动作
				intent.setAction("get");
				// The paths are put under the same "data" key so the caller reads the same shape
				// this screen received.
				intent.putStringArrayListExtra("data",data.getStringArrayListExtra("data"));
				setResult(ShowImageActivity.RESULT_CANCELED ,intent);
				// Finishing here skips the folder list and hands the selection straight back to
				// the caller.
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagescan_main);
		ToastUtils.setTitle("选择图片", this);
		
		folderGrid = (GridView) findViewById(R.id.main_grid);//找到主界面的imgridview

		// The grid gets no adapter here; it is set later by the handler once the scan completes.
		loadImages();
		
		folderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position indexes folders, whose titles are the keys of folderImages.
				List<String> images = folderImages.get(folders.get(position).getTitle());//根据文件夹名称取出其中的图片

				// 传递到照片选择界面，选择结果在onActivityResult中接收
				Intent intent = new Intent(ImagescanActivity.this, ShowImageActivity.class);//点击后到显示图片界面
				// The cast holds because every list in folderImages is created as an ArrayList in
				// loadImages.
				intent.putStringArrayListExtra("data", (ArrayList<String>) images);
				// Request code 0 is not checked in onActivityResult; any returning child is
				// handled the same way.
				startActivityForResult(intent, 0);
			}
		});
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A screen closed while the scan ran has nothing left to show the folders in.
				if (isDestroyed()) {
					break;
				}
				// The dialog is non-null here because message 1 is only sent by the thread started
				// after the dialog is shown.
				progressDialog.dismiss();
				// With no images found, buildFolders returns an empty list.
				folderAdapter = new GroupGridAdapter(ImagescanActivity.this, folders = buildFolders(folderImages),folderGrid);
				folderGrid.setAdapter(folderAdapter);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// The scan may still be running; its dialog goes with the screen.
		if (progressDialog != null) {
			// Null when storage was not mounted, since no dialog was shown then.
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/** 加载图片 */
	private void loadImages() {
		// Without mounted external storage only a toast is shown, no scan runs and the grid stays
		// empty.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 显示进度条
			progressDialog = ProgressDialog.show(this, null, "正在加载...");
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The query below keeps rows whose MIME type is image/jpeg or image/png,
					// sorted by DATE_MODIFIED in ascending order, so each folder's list starts
					// with its least recently modified image.
					Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					ContentResolver mContentResolver = ImagescanActivity.this.getContentResolver();
					
					// 只查询jpg和png的图片
					Cursor mCursor = mContentResolver.query(mImageUri, null,
							MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", 
							new String[] {"image/jpeg", "image/png"}, 
							MediaStore.Images.Media.DATE_MODIFIED);
					while (mCursor.moveToNext()) {
						String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));//就是得到图片的绝对路径
						// For example "/storage/emulated/0/DCIM/Camera/a.jpg" gives "Camera".
						String folderName = new File(path).getParentFile().getName();//得到文件夹的名称
						
						// The first path seen for a folder creates its list, so no list in the map
						// is ever empty.
						if (!folderImages.containsKey(folderName)) {
							List<String> images = new ArrayList<String>();
							images.add(path);
							folderImages.put(folderName, images);
						} else {
							folderImages.get(folderName).add(path);
						}
					}
					// Closed before signalling so the cursor is released whether or not the screen
					// is still open.
					mCursor.close();
					
					// Sent only after the map is complete, so the handler never reads a
					// half-filled map.
					handler.sendEmptyMessage(1);// 通知Handler图片加载已完成
					
				}
			}).start();
		} else {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
		}
	}
	
	/** 构造文件夹 */
	private List<GroupItem> buildFolders(HashMap<String, List<String>> folderImages) {
		// No images give an empty list.
		List<GroupItem> folders = new ArrayList<GroupItem>();
		
		// HashMap iteration order is unspecified, so the folders are not sorted by name or date.
		for (Map.Entry<String,List<String>> entry : folderImages.entrySet()) {
			GroupItem folder = new GroupItem();
			
			String title = entry.getKey();	//文件夹名称
			List<String> images = entry.getValue();
			
			folder.setTitle(title);
			folder.setCount(images.size());//每个文件夹中的照片数量
			// The cover is the first path, the oldest by modification time given the query order;
			// get(0) is safe because every list holds at least one path.
			folder.setPath(images.get(0));
			
			folders.add(folder);
		}
		return folders;
	}


}
