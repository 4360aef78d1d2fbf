// Stand-in for LiteOrm (com.litesuits.orm): the settings LiteOrm opens its database with.
package com.litesuits.orm.db;

import android.content.Context;

import com.litesuits.orm.db.assit.SQLiteHelper;

public class DataBaseConfig {
    public static final String DEFAULT_DB_NAME = "liteorm.db";
    public Context context;
    public String dbName = DEFAULT_DB_NAME;
    public int dbVersion = 1;
    public SQLiteHelper.OnUpdateListener onUpdateListener;
    public boolean debugged;

    public DataBaseConfig(Context context) {
        this.context = context;
    }
}
