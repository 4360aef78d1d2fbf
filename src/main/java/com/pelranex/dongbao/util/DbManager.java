/*
 * An enum singleton that builds one cascade LiteOrm instance from the application context on first
 * access, at database version 1 with an upgrade hook that does nothing.
 */
package com.pelranex.dongbao.util;

import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.pelranex.dongbao.app.MyApplication;

public enum DbManager implements SQLiteHelper.OnUpdateListener {
    INSTANCE;
    String dbName = "uOrm.db";
    private LiteOrm liteOrm;
    DbManager(){
        DataBaseConfig config = new DataBaseConfig(MyApplication.getInstance());
        config.dbVersion = 1;
        // The upgrade callback is this enum's own empty onUpdate.
        config.onUpdateListener = this;
        config.debugged = false;
        liteOrm = LiteOrm.newCascadeInstance(config);
    }
    @Override
    public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public LiteOrm getLiteOrm(){
        return liteOrm;
    }
    public <T> void delete(Class<T> clazz){
        // A null class is ignored rather than passed to LiteOrm.
        if (null != clazz) {
            liteOrm.delete(clazz);
        }
    }


}
