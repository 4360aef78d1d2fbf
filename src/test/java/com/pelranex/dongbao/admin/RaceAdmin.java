/*
 * Opens a race's RaceInfoActivity and goes through its 管理 button to one entry of the manager
 * dialog; the other admin tests start from here. raceInfo builds the page and waits until 管理 is
 * visible. manage must be given such a page: it clicks 管理, waits for the dialog, clicks the entry
 * and returns the intent it started, without building that activity.
 */
package com.pelranex.dongbao.admin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.bean.MRaceBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The way into race administration: a race's page, its 管理 button and the manager dialog. */
final class RaceAdmin {
    private RaceAdmin() {
    }

    /** RaceInfoActivity as the race list opens it (ActivityNavigator.startRaceInfo), its data loaded. */
    static RaceInfoActivity raceInfo(String isParticular) {
        MRaceBean race = new MRaceBean();
        // Race 101 is the id the admin tests expect in their requests; callers pass "0" or "1" for
        // isParticular.
        race.setId("101");
        race.setCate_id("1");
        race.setEntry_type("1");
        race.set_particular(isParticular);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceInfoActivity.class).putExtra("ARG_RACE_BEAN", race);
        // setup() runs create, start and resume, so the page starts loading here.
        RaceInfoActivity info = Robolectric.buildActivity(RaceInfoActivity.class, intent).setup().get();
        // Waiting for the 管理 button to become visible is how the helper knows the data has
        // arrived.
        JobSupport.idleUntil(() -> info.findViewById(R.id.setting).getVisibility() == View.VISIBLE);
        return info;
    }

    /** Taps 管理, then the manager dialog's entry; the intent that the entry started. */
    static Intent manage(RaceInfoActivity info, String entry) {
        info.findViewById(R.id.setting).performClick();
        JobSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The entry's own text view may lack a listener, so the first view with that text that has
        // one is clicked; get() fails the test if none does.
        JobSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry).stream()
                .filter(View::hasOnClickListeners).findFirst().get().performClick();
        // getNextStartedActivity removes the intent from the queue, so each started intent is
        // returned only once.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertNotNull(entry + " started nothing", next);
        return next;
    }
}
