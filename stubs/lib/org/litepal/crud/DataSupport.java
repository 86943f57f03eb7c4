/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud, not served by any registry). A small
 * replacement of LitePal that keeps rows in SQLite through Android's own database classes: one table
 * per class, named after the class in lower case, with an id column and one column per field named
 * after the field in lower case (the names the app's raw SQL uses). Fields of primitive, boxed,
 * String and Date type are stored; booleans as 0/1, dates as milliseconds. A table is created the
 * first time its class is used (there is no litepal.xml).
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.litepal.LitePalApplication;

public abstract class DataSupport {

    private static final String DATABASE_NAME = "litepal.db";
    private static final int DATABASE_VERSION = 1;

    private static SQLiteOpenHelper sHelper;
    /** The context sHelper was opened with; a new application (as in each test) opens anew. */
    private static Context sHelperContext;
    private static final Set<String> sCreatedTables = new HashSet<String>();

    /** Row id of this object once saved or found; 0 before. */
    private long baseObjId;

    /**
     * conditions[0] is a where clause with ? placeholders, the rest are its arguments.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * Deletes the rows of the class matching the conditions (all rows without conditions) and
     * returns how many were deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = openTable(modelClass);
        return db.delete(quote(tableName(modelClass)), whereClause(conditions), whereArgs(conditions));
    }

    /**
     * sql[0] is the statement, the rest are its arguments. A table that no class has made yet holds
     * no rows, so a query on it gives an empty cursor.
     */
    public static Cursor findBySQL(String... sql) {
        SQLiteDatabase db = openDatabase();
        try {
            return db.rawQuery(sql[0], Arrays.copyOfRange(sql, 1, sql.length));
        } catch (SQLiteException e) {
            if (e.getMessage() != null && e.getMessage().contains("no such table")) {
                return new MatrixCursor(new String[0]);
            }
            throw e;
        }
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = openTable(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts this object as a new row, or writes it over its own row when it was saved or found
     * before. Returns false when the row could not be written.
     */
    public boolean save() {
        SQLiteDatabase db = openTable(getClass());
        String table = quote(tableName(getClass()));
        ContentValues values = toValues(this);
        if (baseObjId > 0
                && db.update(table, values, "id = ?", new String[] { String.valueOf(baseObjId) }) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    /**
     * Writes every stored field of this object, default values (false, 0, null) included, to the
     * rows matching the conditions, and returns how many rows were changed.
     */
    public int updateAll(String... conditions) {
        SQLiteDatabase db = openTable(getClass());
        return db.update(quote(tableName(getClass())), toValues(this), whereClause(conditions),
                whereArgs(conditions));
    }

    static <T> List<T> findRows(Class<T> modelClass, String[] conditions) {
        SQLiteDatabase db = openTable(modelClass);
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.query(quote(tableName(modelClass)), null, whereClause(conditions),
                whereArgs(conditions), null, null, null);
        try {
            List<Field> fields = storedFields(modelClass);
            while (cursor.moveToNext()) {
                result.add(fromCursor(modelClass, fields, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    static int countRows(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = openTable(modelClass);
        return (int) DatabaseUtils.queryNumEntries(db, quote(tableName(modelClass)),
                whereClause(conditions), whereArgs(conditions));
    }

    private static synchronized SQLiteDatabase openDatabase() {
        Context context = LitePalApplication.getContext();
        if (sHelper == null || sHelperContext != context) {
            sHelper = new DatabaseHelper(context);
            sHelperContext = context;
            sCreatedTables.clear();
        }
        return sHelper.getWritableDatabase();
    }

    private static synchronized SQLiteDatabase openTable(Class<?> modelClass) {
        SQLiteDatabase db = openDatabase();
        String table = tableName(modelClass);
        if (!sCreatedTables.contains(table)) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(quote(table))
                    .append(" (id integer primary key autoincrement");
            for (Field field : storedFields(modelClass)) {
                sql.append(", ").append(quote(columnName(field))).append(' ')
                        .append(columnType(field.getType()));
            }
            sql.append(')');
            db.execSQL(sql.toString());
            sCreatedTables.add(table);
        }
        return db;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    private static String columnName(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    /** Names are quoted, so that a field such as "check" can be a column. */
    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The SQLite type of a field's column, or null for a type that is not stored. */
    private static String columnType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class || type == int.class || type == Integer.class
                || type == long.class || type == Long.class || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        return null;
    }

    /** The stored fields of the class and of its superclasses below DataSupport. */
    private static List<Field> storedFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : storedFields(model.getClass())) {
                String key = quote(columnName(field));
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof Boolean) {
                    values.put(key, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(key, ((Date) value).getTime());
                } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                    values.put(key, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(key, ((Number) value).doubleValue());
                } else {
                    values.put(key, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> modelClass, List<Field> fields, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            if (model instanceof DataSupport) {
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
            }
            for (Field field : fields) {
                int index = cursor.getColumnIndex(columnName(field));
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (type == char.class || type == Character.class) {
                    field.set(model, cursor.getString(index).charAt(0));
                } else if (type == Date.class) {
                    field.set(model, new Date(cursor.getLong(index)));
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot fill " + modelClass.getName(), e);
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // tables are created when their class is first used
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
