// Stand-in for LiteOrm (com.litesuits.orm): keeps beans in an Android SQLite database, one table a
// class (named by @Table), one column a field, keyed by the @PrimaryKey field. Only the calls the
// app makes: newCascadeInstance, queryById, save(Collection) and delete(Class).
package com.litesuits.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LiteOrm {
    private final DataBaseConfig config;
    private final SQLiteOpenHelper helper;

    private LiteOrm(final DataBaseConfig config) {
        this.config = config;
        helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (config.onUpdateListener != null) {
                    config.onUpdateListener.onUpdate(db, oldVersion, newVersion);
                }
            }
        };
    }

    /**
     * This returns a plain instance that follows no relation mappings, unlike LiteOrm's cascade
     * instance, which also saves and loads the beans that a mapped field points to.
     */
    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    /** The row of claxx whose primary key is id, or null when there is none. */
    public <T> T queryById(String id, Class<T> claxx) {
        SQLiteDatabase db = tableOf(claxx);
        String sql = "SELECT * FROM " + tableName(claxx) + " WHERE " + keyField(claxx).getName() + " = ?";
        log(sql);
        Cursor cursor = db.rawQuery(sql, new String[]{id});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T bean = claxx.newInstance();
            for (Field field : columns(claxx)) {
                int i = cursor.getColumnIndex(field.getName());
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(bean, cursor.getInt(i));
                } else if (type == long.class || type == Long.class) {
                    field.set(bean, cursor.getLong(i));
                } else if (type == double.class || type == Double.class) {
                    field.set(bean, cursor.getDouble(i));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(bean, cursor.getInt(i) != 0);
                } else {
                    // Any other field type is read as a string, so a float, Date or byte[] field
                    // makes field.set throw IllegalArgumentException, whereas LiteOrm converts
                    // those types itself.
                    field.set(bean, cursor.getString(i));
                }
            }
            return bean;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
    }

    /** Stores each bean as a row of its class's table, replacing the row with its key; returns how many. */
    public <T> int save(Collection<T> collection) {
        for (T bean : collection) {
            List<Field> fields = columns(bean.getClass());
            StringBuilder names = new StringBuilder(), marks = new StringBuilder();
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < fields.size(); i++) {
                names.append(i == 0 ? "" : ", ").append(fields.get(i).getName());
                marks.append(i == 0 ? "?" : ", ?");
                try {
                    values[i] = fields.get(i).get(bean);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            String sql = "INSERT OR REPLACE INTO " + tableName(bean.getClass()) + " (" + names + ") VALUES (" + marks + ")";
            log(sql);
            tableOf(bean.getClass()).execSQL(sql, values);
        }
        return collection.size();
    }

    /** Deletes every row of claxx; returns how many there were. */
    public <T> int delete(Class<T> claxx) {
        log("DELETE FROM " + tableName(claxx));
        return tableOf(claxx).delete(tableName(claxx), null, null);
    }

    /** The writable database, with claxx's table created if it is not there yet. */
    private SQLiteDatabase tableOf(Class<?> claxx) {
        // Columns are fixed when the table is first made, so a field added to the class later has
        // no column and an INSERT naming it fails; LiteOrm adds missing columns to an existing
        // table.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(claxx)).append(" (");
        String key = keyField(claxx).getName();
        List<Field> fields = columns(claxx);
        for (int i = 0; i < fields.size(); i++) {
            String name = fields.get(i).getName();
            sql.append(i == 0 ? "" : ", ").append(name).append(name.equals(key) ? " PRIMARY KEY" : "");
        }
        sql.append(")");
        log(sql.toString());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql.toString());
        return db;
    }

    private static String tableName(Class<?> claxx) {
        Table table = claxx.getAnnotation(Table.class);
        return table != null ? table.value() : claxx.getSimpleName();
    }

    private static Field keyField(Class<?> claxx) {
        for (Field field : columns(claxx)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(claxx.getName() + " has no @PrimaryKey field");
    }

    private static List<Field> columns(Class<?> claxx) {
        List<Field> fields = new ArrayList<>();
        for (Field field : claxx.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private void log(String sql) {
        if (config.debugged) {
            Log.d("LiteOrm", sql);
        }
    }
}
