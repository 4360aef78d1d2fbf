/*
 * Keeps an upload log in a local SQLite database. a(Context) opens or creates the database file
 * and its upload_log table, c() reads every row newest first, b() returns the row id of the latest
 * insert on this connection, and a() closes the connection. The handle in field a is the shared
 * state: the query methods return their fallback values until a(Context) sets it and after a()
 * clears it.
 */
package com.netease.neliveplayer.b;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    /**
     * IF NOT EXISTS lets the open method run this on every open without failing when the table
     * already exists; status is 0 when an insert leaves it out.
     */
    private final String b = "CREATE TABLE IF NOT EXISTS upload_log(id INTEGER PRIMARY KEY autoincrement,sdkInfo TEXT,sdkLog VARCHAR,status INTEGER DEFAULT 0,createTime TEXT)";
    public SQLiteDatabase a;

    public final void a() {
        if (this.a != null) {
            this.a.close();
            this.a = null;
        }
    }

    public final int b() {
        // Stays -1 when no database is open or the query throws.
        int i = -1;
        Cursor cursor = null;
        if (this.a != null) {
            try {
                cursor = this.a.rawQuery("SELECT last_insert_rowid()", null);
                cursor.moveToFirst();
                i = cursor.getInt(0);
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return i;
    }

    public final boolean a(Context context) {
        boolean z = true;
        try {
            this.a = context.openOrCreateDatabase("live_player_sdk.db", 0, null);
            this.a.execSQL(this.b);
        } catch (Exception exception) {
            exception.printStackTrace();
            z = false;
        }
        // Returns true only when the handle is set and neither step threw; if the table statement
        // throws, the opened handle still stays in field a.
        return this.a != null && z;
    }

    public final List<b_2> c() {
        if (this.a == null) {
            return null;
        }
        Cursor cursor = null;
        List<b_2> list = null;
        try {
            cursor = this.a.rawQuery("SELECT * FROM upload_log ORDER BY id DESC", null);
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                b_2 record = new b_2();
                // Columns are read by position, so this order must match the table definition: id,
                // sdkInfo, sdkLog, status, createTime.
                record.a = cursor.getInt(0);
                record.b = cursor.getString(1);
                record.c = cursor.getString(2);
                record.d = cursor.getInt(3);
                record.e = cursor.getString(4);
                list.add(record);
            }
        } catch (Exception exception) {
            // If rawQuery throws, list is still null and null is returned; a failure partway
            // through the loop returns the rows read so far.
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
