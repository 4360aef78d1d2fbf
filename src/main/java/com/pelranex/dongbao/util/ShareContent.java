/*
 * Builds a dialog with two share targets. On a tap it asks the listener for the content, or uses a
 * saved picture, and passes it with the chosen c_2 value to BiliShare.share. Every entry point
 * goes through open, which first dismisses any sheet this object still shows, so only one sheet is
 * open at a time. A share closes the sheet right after handing off, and BiliShare's result arrives
 * later through the listener. imagePath decides the content: share and attachFloating clear it,
 * and shareViewAsImage sets it.
 */
package com.pelranex.dongbao.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.socialize.share.core.BiliShare;
import com.bilibili.socialize.share.core.c_2;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share sheet of a screen. It lists the targets (copy the link, more apps); for the picked one it
 * asks the screen's ShareListener for the content and hands it to BiliShare. The listener hears
 * when a share starts, its status (200 done, 202 failed) and when the sheet closes.
 */
public class ShareContent {

    private final Activity activity;
    private final ShareListener listener;
    /**
     * The sheet most recently built by open; each open replaces it.
     */
    private Dialog sheet;
    /**
     * Set by shareViewAsImage: the picture of the view to share instead of the listener's content.
     */
    private String imagePath;

    private ShareContent(Activity activity, ShareListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static ShareContent create(Activity activity, ShareListener listener) {
        return new ShareContent(activity, listener);
    }

    public void share() {
        // Cleared so that a picture from an earlier shareViewAsImage is not shared again.
        imagePath = null;
        open(false);
    }

    /**
     * Opens the sheet from the tapped share view.
     */
    public void shareView(View view) {
        // The view is not used, so any view opens the same bottom sheet.
        share();
    }

    public void attach(View view) {
        share();
    }

    /**
     * The sheet floats in the middle of the screen instead of sitting at the bottom.
     */
    public void attachFloating(View view) {
        imagePath = null;
        open(true);
    }

    public void detach() {
        if (sheet != null) {
            sheet.dismiss();
        }
    }

    /**
     * Shares a picture of the view as it is drawn now.
     */
    public void shareViewAsImage(View view) {
        // createBitmap needs both sides to be at least 1, so a view not yet laid out gives a blank
        // 1 by 1 picture instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The file has one fixed name in the cache folder, so each call overwrites the previous
        // picture.
        File file = new File(activity.getCacheDir(), "share_view.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // On a write failure no sheet opens, and the listener hears the failure status at
            // once, without onShareStart.
            listener.onShareComplete(this, BiliShare.FAILED);
            return;
        }
        imagePath = file.getAbsolutePath();
        open(false);
    }

    private void open(boolean floating) {
        // Dismissing the old sheet also fires its dismiss listener, so onDismiss can arrive just
        // before a new sheet shows.
        detach();
        sheet = new Dialog(activity);
        // This must come before setContentView, because Android requires window features to be
        // requested before content is added.
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout targets = new LinearLayout(activity);
        targets.setOrientation(LinearLayout.VERTICAL);
        addTarget(targets, "复制链接", c_2.COPY);
        addTarget(targets, "更多分享", c_2.GENERIC);
        sheet.setContentView(targets);
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss(ShareContent.this);
            }
        });
        // Without BOTTOM, the window keeps the dialog's default centred position.
        if (!floating) {
            sheet.getWindow().setGravity(Gravity.BOTTOM);
        }
        sheet.show();
    }

    private void addTarget(LinearLayout targets, String name, final c_2 media) {
        // This is 16 dp in pixels; at density 3 it is 48.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        TextView target = new TextView(activity);
        target.setText(name);
        target.setPadding(pad, pad, pad, pad);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(media);
            }
        });
        targets.addView(target);
    }

    private void shareTo(c_2 media) {
        // Called before the content is requested, so the listener hears about the start before
        // getShareContent runs.
        listener.onShareStart(this);
        BaseShareParam param;
        if (imagePath != null) {
            ShareParamImage image = new ShareParamImage();
            image.a(new ShareImage(imagePath));
            param = image;
        } else {
            param = listener.getShareContent(this, media);
        }
        // The callback passes BiliShare's status code on unchanged, such as 200 or 202.
        BiliShare.share(activity, media, param, new BiliShare.ShareListener() {
            @Override
            public void onShareComplete(c_2 media, int statusCode) {
                listener.onShareComplete(ShareContent.this, statusCode);
            }
        });
        // The sheet closes as soon as the share is handed off, without waiting for its result.
        detach();
    }

    public interface ShareListener {
        BaseShareParam getShareContent(ShareContent shareContent, c_2 media);

        void onShareStart(ShareContent shareContent);

        void onShareComplete(ShareContent shareContent, int statusCode);

        void onDismiss(ShareContent shareContent);
    }
}
