/*
 * Maps plain objects to rows by reflection. Every read or write calls table, which creates a
 * class's table once per DbUtils instance, lists the fields with fields and picks the key with
 * key. saveOrUpdate and delete build SQL from field names and bind the values as parameters.
 * findFirst and findAll share query, which builds each object with its no-argument constructor and
 * copies every column back by field name. Every failure reaches the caller as a DbException.
 */
package com.elvano.android.framework;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Objects kept in SQLite: one table per class (its simple name), made on first use, one column per
 * field (the field's name; boolean, int and long as INTEGER, the rest as TEXT). The key is the
 * field marked {@link Id}, else "id"; an int or long key still 0 is numbered by SQLite on save.
 */
public class DbUtils {
    /**
     * The one connection that all calls share, opened in create.
     */
    private final SQLiteDatabase mDb;
    /**
     * Classes whose CREATE TABLE has already run on this instance. Access is guarded by table
     * being synchronized.
     */
    private final Set<Class<?>> mTables = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase db) {
        mDb = db;
    }

    public static DbUtils create(Context context, String dbName) {
        // MODE_PRIVATE keeps the database file in the app's own storage, and the null factory uses
        // the default cursor.
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        // LIMIT is added after the selector's WHERE and ORDER BY text, so this is the first row in
        // the selector's order. It is null when no row matches.
        List<T> list = query(selector, " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, "");
    }

    /** Inserts the object, or replaces the row with its key. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            Class<?> type = entity.getClass();
            List<Field> fields = fields(type);
            Field key = key(fields);
            // An int or long key still at 0 means the object was never saved. For example, id 0 is
            // left out of the INSERT so SQLite picks the rowid, while id 7 is written and replaces
            // row 7.
            boolean numbered = isNumber(key) && ((Number) key.get(entity)).longValue() == 0;
            StringBuilder columns = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            List<Object> values = new ArrayList<Object>();
            for (Field f : fields) {
                // Every field becomes a column except a numbered key. Names, marks and values are
                // added in the same order, so placeholder i binds value i.
                if (!f.equals(key) || !numbered) {
                    // The separator depends on values.isEmpty(), so the first column and the first
                    // mark get no leading comma.
                    columns.append(values.isEmpty() ? "" : ",").append(f.getName());
                    marks.append(values.isEmpty() ? "?" : ",?");
                    values.add(f.get(entity));
                }
            }
            // Calling table here creates the table on the first save. REPLACE deletes any row with
            // the same key before inserting the new one.
            SQLiteStatement st = mDb.compileStatement("INSERT OR REPLACE INTO " + table(type) + " (" + columns + ") VALUES (" + marks + ")");
            try {
                // SQLite bind indexes start at 1. Booleans go in as 1 or 0 to match their INTEGER
                // column, other numbers as long, and everything else as its toString.
                for (int i = 0; i < values.size(); i++) {
                    Object v = values.get(i);
                    if (v == null) {
                        st.bindNull(i + 1);
                    } else if (v instanceof Boolean) {
                        st.bindLong(i + 1, (Boolean) v ? 1 : 0);
                    } else if (v instanceof Number) {
                        st.bindLong(i + 1, ((Number) v).longValue());
                    } else {
                        st.bindString(i + 1, v.toString());
                    }
                }
                long row = st.executeInsert();
                // For an INTEGER PRIMARY KEY the new rowid is the key itself. It is written back,
                // cast to int for an int field, so a later save or delete finds the same row.
                if (numbered) {
                    key.set(entity, key.getType() == int.class ? (Object) (int) row : row);
                }
            } finally {
                // Closing in finally releases the compiled statement even when a bind or the
                // insert throws.
                st.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        // Each entity is saved as its own statement with no transaction around them. A failure
        // part way through keeps the rows saved before it and throws at that entity.
        for (Object entity : entities) {
            saveOrUpdate(entity);
        }
    }

    /** Deletes the row with the object's key. */
    public void delete(Object entity) throws DbException {
        try {
            Field key = key(fields(entity.getClass()));
            // Only the key's value is bound as a parameter; the table and column names come from
            // the class. Because table runs first, a class never used before gets its table
            // created, and the delete then finds nothing.
            mDb.execSQL("DELETE FROM " + table(entity.getClass()) + " WHERE " + key.getName() + " = ?", new Object[]{key.get(entity)});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        List<T> list = new ArrayList<T>();
        try {
            Class<?> type = selector.getEntityType();
            List<Field> fields = fields(type);
            // The selector supplies the SQL after the table name and the bound values. For
            // example: "SELECT * FROM Event WHERE sent = ? ORDER BY time DESC LIMIT 1" with args
            // {"0"}.
            Cursor c = mDb.rawQuery("SELECT * FROM " + table(type) + selector + limit, selector.getArgs());
            try {
                while (c.moveToNext()) {
                    // The class needs a no-argument constructor that reflection can reach; if it
                    // has none, the exception ends as a DbException.
                    Object o = type.newInstance();
                    for (Field f : fields) {
                        int i = c.getColumnIndex(f.getName());
                        Class<?> t = f.getType();
                        // A field with no matching column, or whose column is NULL, keeps the
                        // value its constructor gave it.
                        if (i >= 0 && !c.isNull(i)) {
                            // Only int, long and boolean are read as numbers; any other field type
                            // is handed the column as a String.
                            f.set(o, t == int.class ? (Object) c.getInt(i) : t == long.class ? (Object) c.getLong(i)
                                    : t == boolean.class ? (Object) (c.getInt(i) != 0) : c.getString(i));
                        }
                    }
                    list.add((T) o);
                }
            } finally {
                c.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return list;
    }

    private synchronized String table(Class<?> type) {
        String name = type.getSimpleName();
        // add returns true only the first time a class is seen, so CREATE runs once per instance.
        // IF NOT EXISTS covers tables left from earlier runs.
        if (mTables.add(type)) {
            List<Field> fields = fields(type);
            Field key = key(fields);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
            for (Field f : fields) {
                boolean integer = isNumber(f) || f.getType() == boolean.class;
                // Every column ends with a comma, and the key also gets PRIMARY KEY, plus
                // AUTOINCREMENT when it is an int or long. For example, long id and String name
                // give "(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,".
                sql.append(f.getName()).append(integer ? " INTEGER" : " TEXT")
                        .append(!f.equals(key) ? "," : isNumber(f) ? " PRIMARY KEY AUTOINCREMENT," : " PRIMARY KEY,");
            }
            // The substring drops the comma after the last column before the closing parenthesis.
            mDb.execSQL(sql.substring(0, sql.length() - 1) + ")");
        }
        return name;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : type.getDeclaredFields()) {
            // Static fields and synthetic fields, such as an inner class's reference to its outer
            // object, are skipped. setAccessible lets private fields be read and written.
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static Field key(List<Field> fields) {
        Field id = null;
        for (Field f : fields) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
            id = "id".equals(f.getName()) ? f : id;
        }
        return id;
    }

    private static boolean isNumber(Field f) {
        // Only primitive int and long count as numbers, so Integer and Long fields are stored as
        // TEXT.
        return f.getType() == int.class || f.getType() == long.class;
    }
}
