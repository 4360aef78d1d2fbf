/*
 * Static helpers that repeat the taps leading to the institution screens, so tests start on a
 * screen in the state a user would reach. openManage builds on openInstitution, which waits for
 * the 管理 button shown only to an admin, so its callers need an admin logged in. pickPhoto expects
 * the form to have just started the picture selector.
 */
package com.pelranex.dongbao.institution;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.luck.picture.lib.d.PictureSelectorActivity;
import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.InstitutionManageActivity;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.app.activity.NewTyjgListActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The taps that lead to the institution screens, shared by the area's tests. */
final class Steps {
    private Steps() {
    }

    /** 体育机构, as 发现 opens it, and a tap on its one institution. */
    static NewTyjgActivity openInstitution() {
        // The list is built directly instead of through the 发现 tab, and its first row is tapped
        // once the recycler has bound it.
        NewTyjgListActivity list = Robolectric.buildActivity(NewTyjgListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(JobSupport.idleUntil(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).performClick();
        NewTyjgActivity page = JobSupport.opened(list, NewTyjgActivity.class);
        // the institution's own record answered: it shows 管理 to its admin
        assertTrue(JobSupport.idleUntil(() -> page.findViewById(R.id.tyjg_gl).isShown()));
        return page;
    }

    /** 管理 > 机构管理 on the institution's page, and the entry tapped there; the screen it opens. */
    static <T extends Activity> T openManage(String entry, Class<T> cls) {
        NewTyjgActivity page = openInstitution();
        page.findViewById(R.id.tyjg_gl).performClick();
        // The 管理 tap shows a dialog; its jggl button opens the manage menu, whose entries are then
        // matched by their text.
        ShadowDialog.getLatestDialog().findViewById(R.id.jggl).performClick();
        InstitutionManageActivity manage = JobSupport.opened(page, InstitutionManageActivity.class);
        JobSupport.clickText(manage, entry);
        return JobSupport.opened(manage, cls);
    }

    /** A photo from the gallery, for the PictureSelector that a tap on the form has opened. */
    static void pickPhoto(Activity form) {
        // The gallery choice is an image file under the stubs directory, given to the selector
        // that the form's tap opened.
        JobSupport.pickFromGallery(JobSupport.opened(form, PictureSelectorActivity.class), "stubs/server/data/upload/avatar.png");
    }
}
