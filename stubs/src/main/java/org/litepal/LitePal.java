// Working replacement of LitePal (org.litepal.LitePal) over android SQLiteDatabase: one file "litepal.db",
// one table per entity class, made from its fields by reflection.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Set<String> tables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            try {
                helper.close();
            } catch (RuntimeException ignored) {
            }
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        helper = null;
        tables.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (appContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (helper == null) {
            helper = new SQLiteOpenHelper(appContext, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = table(modelClass);
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        try (Cursor c = db.query(quote(tableName(modelClass)), null, null, null, null, null, "id ASC")) {
            while (c.moveToNext()) {
                T item = newInstance(modelClass);
                for (Field f : fields) {
                    int col = c.getColumnIndex(f.getName());
                    if (col >= 0 && !c.isNull(col)) {
                        f.set(item, read(c, col, f.getType()));
                    }
                }
                ((LitePalSupport) item).assignBaseObjId(c.getLong(c.getColumnIndexOrThrow("id")));
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    public static int deleteAll(Class<?> modelClass) {
        return table(modelClass).delete(quote(tableName(modelClass)), null, null);
    }

    /** Makes the table of the class if it is missing and returns the database. */
    public static synchronized SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        String name = tableName(modelClass);
        if (tables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) {
                sql.append(", ").append(quote(f.getName())).append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The stored fields: declared, non-static, non-transient, of a storable type, not ignored, not "id". */
    public static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || (column != null && column.ignore()) || sqlType(f.getType()) == null
                        || f.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** The entity's own field named "id", which mirrors the row id, or null. */
    public static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                String key = f.getName();
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof Boolean) {
                    values.put(key, (Boolean) v ? 1 : 0);
                } else if (v instanceof Character) {
                    values.put(key, v.toString());
                } else if (v instanceof Number) {
                    if (v instanceof Double || v instanceof Float) {
                        values.put(key, ((Number) v).doubleValue());
                    } else {
                        values.put(key, ((Number) v).longValue());
                    }
                } else {
                    values.put(key, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    public static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return " TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return " INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return " REAL";
        return null;
    }

    private static Object read(Cursor c, int col, Class<?> t) {
        if (t == String.class) return c.getString(col);
        if (t == char.class || t == Character.class) {
            String s = c.getString(col);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == int.class || t == Integer.class) return c.getInt(col);
        if (t == long.class || t == Long.class) return c.getLong(col);
        if (t == short.class || t == Short.class) return c.getShort(col);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(col);
        if (t == boolean.class || t == Boolean.class) return c.getInt(col) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(col);
        return c.getDouble(col);
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?>[] ctors = modelClass.getDeclaredConstructors();
        Constructor<?> best = ctors[0];
        for (Constructor<?> ctor : ctors) {
            if (ctor.getParameterCount() < best.getParameterCount()) best = ctor;
        }
        best.setAccessible(true);
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t == boolean.class) args[i] = false;
            else if (t == char.class) args[i] = '\0';
            else if (t == long.class) args[i] = 0L;
            else if (t == float.class) args[i] = 0f;
            else if (t == double.class) args[i] = 0d;
            else if (t == byte.class) args[i] = (byte) 0;
            else if (t == short.class) args[i] = (short) 0;
            else if (t == int.class) args[i] = 0;
        }
        return (T) best.newInstance(args);
    }
}
