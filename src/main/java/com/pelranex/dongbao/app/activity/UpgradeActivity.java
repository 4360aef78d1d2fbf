/*
 * Downloads the new APK behind a progress screen and passes the file to the installer when the
 * download is done. onCreate builds the target path inside the app's external data folder, creates
 * a FileDownloadTask with this activity as its listener and starts it. The task then reports back
 * through onStart with the total length, onUpdate with the running count, and finally onEnd or
 * onError. The maximum set in onStart is the denominator for the percentage shown in onUpdate. The
 * cancel button and the header back image share one listener that cancels the task and closes the
 * screen.
 */
package com.pelranex.dongbao.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.guuguo.android.lib.utils.ApkUtils;
import com.guuguo.android.lib.utils.AppUtils;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.FileDownloadTask;
import com.pelranex.dongbao.common.PackageUtils;
import com.pelranex.dongbao.common.StorageUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.widget.CustomButton;

import java.io.File;

public class UpgradeActivity extends BaseActivity implements FileDownloadTask.DownloadListener {
    private ProgressBar progressBar;
    private TextView progressPercent, versionNameView, featuresView;
    private FileDownloadTask downloadTask;
    private CustomButton cancelButton;
    private String apkPath;
    /**
     * downloadTask is checked for null because onCreate returns without a task when constructing
     * it fails, and the screen must still close.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        setTitle("下载");

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressPercent = (TextView) findViewById(R.id.progress_percent);
        versionNameView = (TextView) findViewById(R.id.curVersionName);
        featuresView = (TextView) findViewById(R.id.newFeatures);

        versionNameView.setText("当前版本:"+ PackageUtils.appInfo.versionName);

        cancelButton = (CustomButton) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(cancelClickListener);
        ImageView imageView = (ImageView) findViewById(R.id.head_back);
        imageView.setOnClickListener(cancelClickListener);

        // The storage dir is resolved for "/Android/data/<package>/<appName>", and
        // "/<appName>.apk" is appended, so the file sits inside a folder named after the app.
        apkPath = StorageUtils.getStorageDir("/Android/data/" + AppUtils.getPackageName() + "/" + ApiConfig.appName) + "/" + ApiConfig.appName + ".apk";

        // If the task cannot be built, the screen stays open with no download running and only a
        // stack trace logged.
        try {
            downloadTask = new FileDownloadTask(AppUpgradeTask.downloadUrl, apkPath, this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        downloadTask.execute();
    }


    @Override
    public void onStart(int maxLength) {
        Log.d("length", String.valueOf(maxLength));
        // Read counts from onUpdate are then set directly as progress, with no scaling.
        progressBar.setMax(maxLength);
        progressPercent.setText("开始下载...");
    }

    @Override
    public void onUpdate(int readCount) {
        progressBar.setProgress(readCount);
        try {
            // Example: progress 512 with max 2048 gives 512*100/2048 = 25, shown as "25%", and %2d
            // pads single digits to two columns. The catch covers integer division by a zero max,
            // which shows a toast instead of crashing.
            progressPercent.setText(String.format("%2d%%", progressBar.getProgress() * 100 / progressBar.getMax()));
        } catch (Exception e) {
            ToastUtils.showToast(this, "系统错误");
            e.printStackTrace();
        }
    }

    @Override
    public void onEnd() {
        progressPercent.setText("100%");
        try {
            // finish runs only if the installer call did not throw. On failure the screen stays
            // open and the exception message replaces the features text.
            ApkUtils.installApk(new File(apkPath));
            finish();
        } catch (Exception e) {
            featuresView.setText(e.getMessage());
        }
    }

    @Override
    public void onError(Exception e) {
        // The screen stays open and keeps its last progress, so the user leaves through cancel or
        // back.
        ToastUtils.showToast(this, "系统错误");
        e.printStackTrace();
    }

    @Override
    public void onCancel() {

    }


}
