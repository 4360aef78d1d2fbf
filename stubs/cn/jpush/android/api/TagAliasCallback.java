// Stand-in for the JPush Android SDK (cn.jpush.android.api), which is not served here.
package cn.jpush.android.api;

import java.util.Set;

/** Answer to JPushInterface.setAliasAndTags: code 0 is success. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
