/*
 * Each execute call makes one config request and turns its answer into at most one callback. On
 * success the stored sport list is replaced first. Only then, if the activity is still alive, does
 * checkRelease pick UpgradeCheck or CheckResult, using isNewer and part to compare the release
 * with the installed versionName. setCallback must be called before execute, since every reported
 * outcome goes through the callback.
 */
package com.pelranex.dongbao.app.activity;

import android.app.Activity;

import com.pelranex.dongbao.bean.ConfigBean;
import com.pelranex.dongbao.bean.MCaseSportBean;
import com.pelranex.dongbao.bean.VersionBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.PackageUtils;
import com.pelranex.dongbao.net.ApiHomeServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.DbManager;

import java.util.List;

/**
 * Checks the server config (getConfigData) for an Android release newer than this app. When the
 * config marks an update and its first release has a higher version, downloadUrl is set and the
 * callback's UpgradeCheck runs; otherwise CheckResult; when the request fails,
 * ConnectFailedResult. Nothing is reported once the activity is finishing. The config's sports
 * (cate_list) replace the stored ones that SportCaseRepository reads.
 */
public class AppUpgradeTask {

    /**
     * Where UpgradeActivity downloads the new apk from; a path the server sends is on the server.
     */
    public static String downloadUrl;

    private final Activity activity;
    private UpgradeCallback callback;

    public AppUpgradeTask(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        ApiHomeServer.INSTANCE.getConfigData(new NormalCallbackImp<ConfigBean>() {
            @Override
            public void onApiLoadSuccess(ConfigBean config) {
                // The old rows are deleted before saving so the table holds only the newest list;
                // with no config or no list, the stored rows stay as they were.
                if (config != null && config.getCate_list() != null) {
                    DbManager.INSTANCE.delete(MCaseSportBean.class);
                    DbManager.INSTANCE.getLiteOrm().save(config.getCate_list());
                }
                // The stored list is refreshed even when the activity is finishing; only the
                // reporting is skipped.
                if (!activity.isFinishing()) {
                    checkRelease(config);
                }
            }

            @Override
            public void onApiLoadError(String errMsg) {
                if (!activity.isFinishing()) {
                    callback.ConnectFailedResult();
                }
            }
        });
    }

    private void checkRelease(ConfigBean config) {
        ConfigBean.AppEntity.AppPlatform android = config == null || config.getApp() == null ? null : config.getApp().getAndroid();
        List<VersionBean> releases = android == null ? null : android.getData();
        // Without app info the current version is empty, so every part counts as 0 and any release
        // with a nonzero part counts as newer.
        String current = PackageUtils.appInfo == null ? "" : PackageUtils.appInfo.versionName;
        // Only the first release in the list is checked, and is_update must also be set; a higher
        // version alone is not enough.
        if (android != null && android.is_update() && releases != null && !releases.isEmpty()
                && isNewer(releases.get(0).getVesion(), current)) {
            downloadUrl = ApiConfig.apiUrl(releases.get(0).getDownload_url());
            callback.UpgradeCheck();
        } else {
            callback.CheckResult();
        }
    }

    /**
     * Compares dotted versions part by part as numbers: "1.10" is newer than "1.9".
     */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\."), b = current.split("\\.");
        // The loop runs to the longer length and reads missing parts as 0: "2.0.1" against "2.0"
        // reaches 1 > 0 and is newer, while "1.2.0" against "1.2" is never decided and returns
        // false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = part(a, i), y = part(b, i);
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        // Non-digits are stripped from a part, so "3b" reads as 3 and "rc" as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public interface UpgradeCallback {
        void UpgradeCheck();

        void CheckResult();

        void ConnectFailedResult();
    }
}
