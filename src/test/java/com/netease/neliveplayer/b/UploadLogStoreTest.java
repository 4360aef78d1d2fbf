/*
 * Checks a_2 under Robolectric. The test expects c() to return null before a(Context) succeeds. It
 * then writes rows straight into the upload_log table and expects b() to report the last insert id
 * and c() to list the rows newest first, with b_2's a, b, c, d and e holding the id, sdkInfo,
 * sdkLog, status and createTime. After a(), b() is expected to be -1.
 */
package com.netease.neliveplayer.b;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadLogStoreTest {

    private static long insert(a_2 store, String info, String log, int status, String time) {
        ContentValues row = new ContentValues();
        row.put("sdkInfo", info);
        row.put("sdkLog", log);
        row.put("status", status);
        row.put("createTime", time);
        // The returned id is what the test later compares with b() and with the newest row's a.
        return store.a.insert("upload_log", null, row);
    }

    @Test
    public void listsTheRowsNewestFirstAndTellsTheLastInsertId() {
        a_2 store = new a_2();
        assertNull(store.c());
        assertTrue(store.a(RuntimeEnvironment.getApplication()));

        insert(store, "sdk 1", "log 1", 0, "2024-01-01 10:00");
        // This row has the later createTime and status 1, so it should come first in c().
        long second = insert(store, "sdk 2", "log 2", 1, "2024-01-01 11:00");
        assertEquals(second, store.b());

        List<b_2> rows = store.c();
        assertEquals(2, rows.size());
        b_2 newest = rows.get(0);
        assertEquals(second, newest.a);
        assertEquals("sdk 2", newest.b);
        assertEquals("log 2", newest.c);
        assertEquals(1, newest.d);
        assertEquals("2024-01-01 11:00", newest.e);
        assertEquals("sdk 1", rows.get(1).b);

        store.a();
        assertEquals(-1, store.b());
    }
}
