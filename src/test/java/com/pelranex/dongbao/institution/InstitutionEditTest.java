/*
 * Drives the institution application form, opened from the list's add button, and the edit form,
 * opened from the admin's manage menu, then checks what the app sends. Each test builds real
 * activities under Robolectric, types into views and answers the pickers and dialogs. It then
 * waits for a toast and reads the last recorded request by its API name. The rule points the
 * server at the shared institution data and logs in as user 7 before each test. The edit test
 * needs that login to reach the admin's manage entry.
 */
package com.pelranex.dongbao.institution;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.InstitutionInfoEditActivity;
import com.pelranex.dongbao.app.activity.NewInstitutionInfoEditActivity;
import com.pelranex.dongbao.app.activity.NewTyjgListActivity;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** + on the institution list (apply for a new one); 机构管理 > 基本设置 (edit its info). */
@RunWith(RobolectricTestRunner.class)
public class InstitutionEditTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/institution/shared").loggedIn("7");

    /**
     * Builds the list screen, taps its add button and returns the activity that the tap started,
     * so each apply test begins on an empty form.
     */
    private static NewInstitutionInfoEditActivity applyForm() {
        NewTyjgListActivity list = Robolectric.buildActivity(NewTyjgListActivity.class).setup().get();
        list.findViewById(R.id.base_add).performClick();
        return opened(list, NewInstitutionInfoEditActivity.class);
    }

    @Test
    public void apply() {
        NewInstitutionInfoEditActivity form = applyForm();
        type(form, R.id.name, "瓯海区羽毛球协会");
        type(form, R.id.shortname, "瓯海羽协");
        type(form, R.id.fuzeren, "周敏");
        type(form, R.id.telphone, "13900000001");
        form.findViewById(R.id.address).performClick();
        // The city picker finishes itself on a row tap, and its result must be handed back to the
        // form explicitly. Only then does the chosen city reach the request as area.
        CityPickerActivity cities = opened(form, CityPickerActivity.class);
        clickRow(cities, "杭州");
        assertTrue(cities.isFinishing());
        returnResult(form, cities);
        form.findViewById(R.id.jglx).performClick();
        clickInDialog("社会");
        form.findViewById(R.id.znxm).performClick();
        clickInDialog("羽毛球");
        type(form, R.id.jianjie, "瓯海区的羽毛球爱好者之家。");
        type(form, R.id.jgdmz, "OH2024001");
        form.findViewById(R.id.zjzp).performClick();
        Steps.pickPhoto(form);
        form.findViewById(R.id.right_txt).performClick();
        // Submitting is asynchronous, so the toast is awaited before the recorded request is read;
        // reading earlier could find no addInstitution yet.
        assertTrue(idleUntilToasted("申请已提交，等待审核"));
        Map<String, String> sent = sent("addInstitution").fields;
        assertEquals("瓯海羽协", sent.get("shortname"));
        assertEquals("杭州", sent.get("area"));
        // Dialog choices travel as codes: the 社会 choice is asserted as institution_type 2 and the
        // 羽毛球 choice as project 3.
        assertEquals("2", sent.get("institution_type"));
        assertEquals("3", sent.get("project"));
        // The picked file was avatar.png, yet the request carries upload/banner2.png, so the value
        // sent comes from the upload answer rather than the local file.
        assertEquals("upload/banner2.png", sent.get("certificates_image"));
    }

    @Test
    public void applyWithTooLongAName() {
        NewInstitutionInfoEditActivity form = applyForm();
        // Eighteen characters, over the 16-character limit that the toast names, so the form must
        // refuse before sending anything.
        type(form, R.id.name, "瓯海区羽毛球与网球运动爱好者协会总会");
        form.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilToasted("机构全称16个字以内"));
        // sent gives null when no request of that name was recorded, which shows the length check
        // stopped the submit on the client.
        assertNull(sent("addInstitution"));
    }

    /** The legacy form of the same (reached by its intent only): its pickers fill it, the certificate is checked. */
    @Test
    public void legacyFormWithoutACertificate() {
        // The is_add extra puts this form in add mode; the test builds it directly with that
        // extra.
        InstitutionInfoEditActivity form = Robolectric.buildActivity(InstitutionInfoEditActivity.class,
                new Intent().putExtra("is_add", true)).setup().get();
        // Every text field gets the same value, because this test only checks that a missing
        // certificate blocks the submit.
        for (int id : new int[]{R.id.name, R.id.shortname, R.id.fuzeren, R.id.telphone, R.id.jianjie, R.id.jgdmz}) {
            type(form, id, "瓯海羽协");
        }
        form.findViewById(R.id.jglx).performClick();
        clickInDialog("政府");
        form.findViewById(R.id.znxm).performClick();
        clickInDialog("羽毛球");
        form.findViewById(R.id.address).performClick();
        // Here the address is chosen in a dialog and accepted through its confirm button without
        // changing its selection.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntilShown(form, "政府"));
        form.findViewById(R.id.head_right).performClick();
        // No photo was picked, so the head_right tap must stop at the certificate check with this
        // toast.
        assertTrue(idleUntilToasted("证件未传"));
    }

    @Test
    public void edit() {
        // Opened through the admin's manage menu, so the form loads the existing record; its
        // LC2010007 is awaited before typing, so the typing does not race the load.
        NewInstitutionInfoEditActivity form = Steps.openManage("基本设置", NewInstitutionInfoEditActivity.class);
        assertTrue(idleUntilShown(form, "LC2010007"));
        type(form, R.id.telphone, "13800000017");
        form.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilToasted("修改成功"));
        // Only the phone was changed. The request still carries the loaded institution_id and the
        // certificate path already on record, and the phone travels as admin_mobile.
        Map<String, String> sent = sent("updateInstitution").fields;
        assertEquals("7", sent.get("institution_id"));
        assertEquals("13800000017", sent.get("admin_mobile"));
        assertEquals("upload/banner1.png", sent.get("certificates_image"));
    }
}
