/*
 * Static launchers that open the app's screens from a calling Activity. Each launcher builds an
 * explicit Intent, attaches its arguments under the keys the target screen reads, and starts that
 * screen. Most use startActivityForResult with a fixed request code, so the caller's
 * onActivityResult can tell which screen answered. The last three use plain startActivity and
 * expect no result. The two race-list launchers instead fill a Bundle and pass it, with a fragment
 * class and a request code, to the inherited method a.
 */
package com.pelranex.dongbao.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.guuguo.android.lib.a.a_2;
import com.pelranex.dongbao.app.activity.AuthenticActivity;
import com.pelranex.dongbao.app.activity.InstitutionTeamManageActivity;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.RaceCateChooseActivity;
import com.pelranex.dongbao.app.activity.RaceFightWithActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.RaceInfoEditActivity;
import com.pelranex.dongbao.app.activity.RaceParticularEntryTypeListActivity;
import com.pelranex.dongbao.app.activity.RaceParticularInfoActivity;
import com.pelranex.dongbao.app.activity.RegisterActivity;
import com.pelranex.dongbao.app.activity.SshdCpActivity;
import com.pelranex.dongbao.app.activity.SshdItemActivity;
import com.pelranex.dongbao.app.activity.SystemSetting;
import com.pelranex.dongbao.app.activity.TeamChooseActivity;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.app.activity.TeamMemberChooseActivity;
import com.pelranex.dongbao.app.activity.UrlWebActivity;
import com.pelranex.dongbao.app.activity.UserDataActivity;
import com.pelranex.dongbao.app.activity.UserInfoEditActivity;
import com.pelranex.dongbao.app.fragment.RaceListFragment;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MCaseSportBean;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.bean.TcyzListBean;

import java.util.ArrayList;

/**
 * The race-list launchers create an instance of this class to reach the inherited a; every other
 * member is static and needs no instance.
 */
public class ActivityNavigator extends a_2 {

    /**
     * Request code 1. The ArrayList goes through the Serializable overload of putExtra, so every
     * element in the list must be serializable when the intent is marshalled.
     */
    public static void startRaceCateChoose(boolean single_select, ArrayList<MCaseSportBean> selectedCates, Activity activity) {
        Intent intent = new Intent(activity, RaceCateChooseActivity.class);
        intent.putExtra(RaceCateChooseActivity.SELECTED_CATE, selectedCates);
        intent.putExtra(RaceCateChooseActivity.IS_SINGLE_SELECT, single_select);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Request code 2. The URL and its type integer go under UrlWebActivity's own key constants, so
     * the sender and the reader share one definition of each key.
     */
    public static void startUrlWeb(String url, int urlType, Activity activity) {
        Intent explicitIntent = new Intent(activity, UrlWebActivity.class);
        explicitIntent.putExtra(UrlWebActivity.ARG_URL, url);
        explicitIntent.putExtra(UrlWebActivity.ARG_URL_TYPE, urlType);
        activity.startActivityForResult(explicitIntent, 2);
    }

    /**
     * Request code 7, with no extras; the caller sees this screen's result under code 7.
     */
    public static void startLogin(Activity activity) {
        Intent explicitIntent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(explicitIntent, 7);
    }

    /**
     * Request code 13, with no extras.
     */
    public static void startRegister(Activity activity) {
        Intent explicitIntent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(explicitIntent, 13);
    }

    /**
     * Request code 12. The key for the boolean comes from AuthenticActivity's companion getter
     * rather than from a literal.
     */
    public static void startAuthentic(Activity activity, boolean is_modify) {
        Intent intent = new Intent(activity, AuthenticActivity.class);
        intent.putExtra(AuthenticActivity.Companion.getArgType(), is_modify);
        activity.startActivityForResult(intent, 12);
    }

    public static void startSystemSetting(Activity activity) {
        Intent intent = new Intent(activity, SystemSetting.class);
        activity.startActivityForResult(intent, 8);
    }

    /**
     * Request code 3. The literal "ARG_RACE_BEAN" is repeated in several launchers below, so
     * renaming it means changing every sender and every screen that reads it.
     */
    public static void startRaceInfo(MRaceBean raceBean, Activity activity) {
        Intent explicitIntent = new Intent(activity, RaceInfoActivity.class);
        explicitIntent.putExtra("ARG_RACE_BEAN", raceBean);
        activity.startActivityForResult(explicitIntent, 3);
    }

    /**
     * Request code 9. Both flags use keys from RaceInfoEditActivity's companion. The race bean
     * goes into a separate Bundle through putSerializable, which requires MRaceBean to be
     * Serializable, and putExtras then merges that bundle into the intent.
     */
    public static void startRaceInfoEdit(boolean isAdd, boolean isHome, MRaceBean raceBean, Activity activity) {
        Intent explicitIntent = new Intent(activity, RaceInfoEditActivity.class);
        explicitIntent.putExtra(RaceInfoEditActivity.Companion.isAddKey(), isAdd);
        explicitIntent.putExtra(RaceInfoEditActivity.Companion.isHomeKey(), isHome);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_RACE_BEAN",raceBean);
        explicitIntent.putExtras(bundle);
        activity.startActivityForResult(explicitIntent, 9);
    }

    /**
     * Request code 5; it uses the same race key as startRaceInfo.
     */
    public static void startRaceParticularInfo(MRaceBean raceBean, Activity activity) {
        Intent explicitIntent = new Intent(activity, RaceParticularInfoActivity.class);
        explicitIntent.putExtra("ARG_RACE_BEAN", raceBean);
        activity.startActivityForResult(explicitIntent, 5);
    }

    /**
     * Request code 11. The members are sent with putParcelableArrayListExtra under "ids", so
     * MemberBean items travel as Parcelables alongside the race bean.
     */
    public static void startTeamMemberChoose(int type, ArrayList<MemberBean> team_member_list, MRaceBean raceBean, Activity activity) {
        Intent explicitIntent = new Intent(activity, TeamMemberChooseActivity.class);
        explicitIntent.putExtra("ARG_RACE_BEAN", raceBean);
        explicitIntent.putExtra("CHOOSE_TYPE", type);
        explicitIntent.putParcelableArrayListExtra("ids", team_member_list);
        activity.startActivityForResult(explicitIntent, 11);
    }

    /**
     * Request code 10. All four arguments go under TeamChooseActivity's key constants.
     */
    public static void startTeamChoose(int type, String cate_name_id, String race_id, String ins_id, Activity activity) {
        Intent explicitIntent = new Intent(activity, TeamChooseActivity.class);
        explicitIntent.putExtra(TeamChooseActivity.ARG_CATE_NAME_ID, cate_name_id);
        explicitIntent.putExtra(TeamChooseActivity.ARG_CHOOSE_TYPE, type);
        explicitIntent.putExtra(TeamChooseActivity.ARG_RACE_ID, race_id);
        explicitIntent.putExtra(TeamChooseActivity.ARG_INSTITUTION_ID, ins_id);
        activity.startActivityForResult(explicitIntent, 10);
    }

    /**
     * Request code 14.
     */
    public static void startInstitutionTeamManage(String ins_id, Activity activity) {
        Intent explicitIntent = new Intent(activity, InstitutionTeamManageActivity.class);
        explicitIntent.putExtra(InstitutionTeamManageActivity.ARG_INSTITUTION_ID, ins_id);
        activity.startActivityForResult(explicitIntent, 14);
    }

    /**
     * Request code 16, which startTeamInfoById also uses, so a result under 16 does not show which
     * of the two launchers opened the team screen.
     */
    public static void startTeamInfo(MTeamBean teamBean, Activity activity) {
        Intent explicitIntent = new Intent(activity, TeamInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_TEAM_BEAN",teamBean);
        explicitIntent.putExtras(bundle);
        activity.startActivityForResult(explicitIntent, 16);
    }

    /**
     * Sends only the team id under "id" instead of a bean. The team screen therefore receives
     * either "id" or "ARG_TEAM_BEAN", depending on which launcher opened it.
     */
    public static void startTeamInfoById(String id, Activity activity) {
        Intent explicitIntent = new Intent(activity, TeamInfoActivity.class);
        explicitIntent.putExtra("id", id);
        activity.startActivityForResult(explicitIntent, 16);
    }

    /**
     * Request code 17.
     */
    public static void startUserData(String user_id, Activity activity) {
        Intent explicitIntent = new Intent(activity, UserDataActivity.class);
        explicitIntent.putExtra(UserDataActivity.ARG_USER_ID, user_id);
        activity.startActivityForResult(explicitIntent, 17);
    }

    /**
     * Request code 18, with no extras.
     */
    public static void startUserInfoEdit(Activity activity) {
        Intent explicitIntent = new Intent(activity, UserInfoEditActivity.class);
        activity.startActivityForResult(explicitIntent, 18);
    }

    /**
     * Request code 19. The category list arrives as a JSON string under "cate_list", not as
     * objects.
     */
    public static void startRaceParticularEntryTypeList(String json, boolean is_add,  Activity activity) {
        Intent explicitIntent = new Intent(activity, RaceParticularEntryTypeListActivity.class);
        explicitIntent.putExtra("cate_list", json);
        explicitIntent.putExtra("is_add", is_add);
        activity.startActivityForResult(explicitIntent, 19);
    }

    //race
    public static void startRaceList(Activity activity) {
        // Uses RaceType 0 with request code 4. The bundle, the fragment class and the code are all
        // handed to the inherited a.
        Bundle bundle = new Bundle();
        bundle.putInt("RaceType", 0);
        new ActivityNavigator().a(activity, RaceListFragment.class, 4, bundle);
    }

    /**
     * Uses RaceType 2 with request code 6. The race bean and the category id travel in the same
     * bundle as the type.
     */
    public static void startRaceListWithCate(MRaceBean raceBean, String cate_id, Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("RaceType", 2);
        bundle.putSerializable("ARG_RACE_BEAN", raceBean);
        bundle.putString("CATE_ID", cate_id);
        new ActivityNavigator().a(activity, RaceListFragment.class, 6, bundle);
    }

    /**
     * Plain startActivity: there is no request code, so this screen never reaches the caller's
     * onActivityResult. The list item is serialized under "info".
     */
    public static void startRaceFightWith(Activity activity,  TcyzListBean info){
        Intent explicitIntent = new Intent(activity, RaceFightWithActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        explicitIntent.putExtras(bundle);
        activity.startActivity(explicitIntent);
    }

    /**
     * Same pattern as startRaceFightWith, here with an InfoBean under "info".
     */
    public static void startSshdCp(Activity activity, InfoBean info){
        Intent explicitIntent = new Intent(activity, SshdCpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        explicitIntent.putExtras(bundle);
        activity.startActivity(explicitIntent);
    }

    /**
     * Same extras as startSshdCp; only the target screen differs.
     */
    public static void startSshdItem(Activity activity, InfoBean info){
        Intent explicitIntent = new Intent(activity, SshdItemActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        explicitIntent.putExtras(bundle);
        activity.startActivity(explicitIntent);
    }

}
