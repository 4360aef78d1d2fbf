/*
 * Application subclass that starts the third-party services, keeps the signed-in user in
 * UserPreferences, loads images through Glide, and links a login to push registration and the chat
 * server. The overridden b() starts the map, chat, crash, push and image-loader libraries, sets
 * prefs, and only then calls registerJpushTags, which reads prefs. onUserLogin saves the user,
 * clears the push flag and calls setJpushAlias, then loginHuanxin. loginHuanxin logs in with the
 * id just saved and adds a ConnectionListener. When the chat connection drops with error -1014,
 * that listener clears the saved login and opens LoginActivity.
 */
package com.pelranex.dongbao.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.guuguo.android.lib.BaseApplication;
import com.hwangjr.rxbus.RxBus;
import com.luck.picture.lib.d.c_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.bean.MCaseSportBean;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.common.RoundedCornersTransformation;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.util.AppManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyApplication extends BaseApplication {
    private  List<MCaseSportBean> sportCases;//事例
    private  List<UserBean> users;//用户
    private  UserPreferences prefs;
    /**
     * Created when the class loads, so the helper already exists when b() calls onInit on it.
     */
    static public DemoHXSDKHelper hxHelper = new DemoHXSDKHelper();

    @Override
    public void onCreate() {
        super.onCreate();
        //---------图库
        com.luck.picture.lib.d.a_2 pictureSelectionModel = new com.luck.picture.lib.d.a_2.a_3().a();
        // Builds a configuration with the nested builder of a_2, sets three options on it and
        // passes it to c_2.a().a.
        pictureSelectionModel.a(1);
        pictureSelectionModel.g(true);
        pictureSelectionModel.j(3);
        c_2.a().a(pictureSelectionModel);
    }

    public static MyApplication getInstance() {
        return (MyApplication)  a;
    }

    /**
     * prefs stays null until this method assigns it, so onUserLogin and registerJpushTags must not
     * run before it; registerJpushTags is placed last for that reason.
     */
    @Override
    //初始化SDK
    protected void b() {
        //地图
        SDKInitializer.initialize(this);
        //环形
        hxHelper.onInit(a);
        //bugly
        initBugly();
        //jpush
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //universalImageLoader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        //prefs
        prefs = UserPreferences.instance;
        AppManager.getInstance().init(this);
        //
        registerJpushTags();
    }


    private void initBugly() {
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes kept in secondary dex files can
        // be loaded by onCreate and everything after it.
        MultiDex.install(this);
    }

    private String lastMessage = "";
    public void setLastMessage(String message) {
        lastMessage = message;
    }

    public void showMessage(String message) {
        a(message);
    }
    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * the application; setJpushAlias uses it only for delayed retries, and handleMessage adds
     * nothing to the default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        };
    };

    public  void setSportCases(List<MCaseSportBean> sportCases) {
        this.sportCases = sportCases;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
    }

    public void registerJpushTags(){
        // Registers only when a non-empty id is already saved from an earlier login; with no saved
        // id nothing is sent and the push flag is left unchanged.
        if (prefs.getId()!=null&&!"".equals(prefs.getId())){
            System.out.print("setJpushTags==================");
            setJpushAlias(prefs.getId());
        }
    }


    /*------------------------------
    * 图片加载
    * ------------------------------*/
    public void loadImage(ImageView imageView, String url) {
        // Each shorter overload ends in the five-argument version: loadImage(view, url) becomes
        // loadImage(0, view, url, 0, false), meaning no placeholder, corner radius 0 and no
        // circle.
        loadImage(0, imageView, url);
    }

    public void loadImage(int phRes, ImageView imageView, String url) {
        loadImage(phRes, imageView, url, 0, false);
    }

    public void loadImage(int phRes, ImageView imageView, String url, boolean isCircle) {
        loadImage(phRes, imageView, url, 0, isCircle);
    }

    public void loadImage(int phRes, ImageView imageView, String url, int cornerRadiusDp) {
        loadImage(phRes, imageView, url, cornerRadiusDp, false);
    }

    public void loadImage(int phRes, ImageView imageView, String url, int cornerRadiusDp, boolean isCircle) {
        // Every load skips the fade animation, applies RoundedCornersTransformation with
        // cornerRadiusDp, and stores the transformed bitmap in the disk cache, so a repeat load of
        // the same url at the same size can be served from that cache without transforming again.
        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(this)
                .load(url)
                .asBitmap()
                .centerCrop()
                .dontAnimate()
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransformation(this, cornerRadiusDp)})
                .diskCacheStrategy(DiskCacheStrategy.RESULT);
        // The listener from setImageListener applies to every later load from any caller until it
        // is replaced; null means no listener.
        if (imageListener != null) builder.listener(imageListener);
        // One resource is shown both while loading and on failure; 0 skips both, since 0 is never
        // a valid resource id.
        if (phRes != 0) builder.placeholder(phRes).error(phRes);
        // In Glide 3 each transform call replaces the transformation set before it instead of
        // adding to it, so with isCircle the a_2 transformation takes the place of the earlier
        // one.
        if (isCircle) builder.transform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.a_2(this)});
        //给控件复制
        builder.into(imageView);
    }

    private RequestListener imageListener;

    public void setImageListener(RequestListener requestListener) {
        this.imageListener = requestListener;
    }


    /*------------------------------
    * 用户相关
    * ------------------------------*/
    public void onUserLogin(UserBean u) {
        // Subscribers receive the UserBean itself; prefs are written only after this post.
        RxBus.get().post("EVENT_USER_LOGIN", u);
        //保存登录信息
        prefs.setId(u.getId());
        prefs.setToken(u.getToken());
        // Mobile and both avatar fields go through b_2.b before they are stored, while id and
        // token are stored as received.
        prefs.setMobile(com.guuguo.android.lib.b.b_2.b(u.getMobile()));
        prefs.setHead(com.guuguo.android.lib.b.b_2.b(u.getAvator()));
        prefs.setHeadBg(com.guuguo.android.lib.b.b_2.b(u.getAvator_bg()));

        //新注册到jpush
        prefs.setPushStatus(false);
        // The push flag was cleared just above because setJpushAlias does nothing while it is
        // true; otherwise a second account on the same device would keep the first account's
        // alias.
        setJpushAlias(u.getId());

        //登录环形
        loginHuanxin();
    }

    /**
     * This skips everything when getPushStatus reports success. A null or empty alias is ignored,
     * and a stopped push service is resumed before the alias is set.
     */
    private void setJpushAlias(final String alias){
        //未设置
        if (!UserPreferences.instance.getPushStatus()){
            // The set holds only the alias, so the device is registered under one value as both
            // alias and tag.
            Set<String> tagSet = new HashSet<>();
            if(alias!=null&&!alias.equals("")){
                tagSet.add(alias);
                if(JPushInterface.isPushStopped(this)){
                    JPushInterface.resumePush(this);
                }
                JPushInterface.setAliasAndTags(MyApplication.this, alias, tagSet, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        // Result 0 sets the flag, so later calls skip. Result 6002 schedules
                        // another attempt 6000 ms later and keeps the flag false. Any other result
                        // leaves the flag unchanged and schedules nothing.
                        switch (i){
                            case 0://成功
                                UserPreferences.instance.setPushStatus(true);
                                break;
                            case 6002://如果失败
                                //延迟6秒后重新设置别名
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The retry re-enters setJpushAlias, which checks the flag
                                        // again, so it does nothing if another call has succeeded
                                        // in the meantime; repeated 6002 results keep retrying
                                        // every six seconds with no limit.
                                        setJpushAlias(alias);
                                    }
                                }, 6000L);
                                UserPreferences.instance.setPushStatus(false);
                                break;
                        }
                    }
                });
            }

        }
    }


    /*------------------------------
    * 环形
    * ------------------------------*/
    /**
     * 连接监听listener
     *
     */
    private class ConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {

            // Only error -1014 is handled. It shows a message that the account has signed in on
            // another device, then clears token, id and head in prefs. Mobile and head background
            // are kept. It then logs out of the chat server and opens LoginActivity.
            if (error == -1014) {
                a("当前账号已在其他设备登录，请重新登录！");
                prefs.setToken("");
                prefs.setId("");
                prefs.setHead("");
                //登出环形
                EMChatManager.getInstance().logout();

                Intent intent = new Intent();
                intent.setClass(MyApplication.this, LoginActivity.class);
                // The activity is started from the application rather than from an activity, and
                // Android requires FLAG_ACTIVITY_NEW_TASK for that.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
    }

    private void loginHuanxin() {
        // Login is skipped when the helper already reports a logged-in session; the connection
        // listener below is added whether or not this branch runs, and each call adds another one.
        if (!DemoHXSDKHelper.getInstance().isLogined()) {
            // The login reads the id through getId, which is the value that onUserLogin has just
            // stored.
            EMChatManager.getInstance().login(prefs.getId(), "YOUR_IM_PASSWORD", new EMCallBack() {

                @Override
                public void onSuccess() {
                    // 加载所有会话
                    EMChatManager.getInstance().loadAllConversations();
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                // A failed login does nothing: there is no retry and no message, and prefs keep
                // the new user.
                @Override
                public void onError(int code, String message) {

                }
            });
        }

        // 注册连接监听
        EMChatManager.getInstance().addConnectionListener(new ConnectionListener());
    }

}
