// Working replacement of LitePal's entity base class (org.litepal.crud.LitePalSupport): keeps the row id,
// and saves, updates and deletes the entity's row through org.litepal.LitePal.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the row, or updates it when this object was saved already. */
    public boolean save() {
        if (isSaved()) {
            return update(baseObjId) > 0;
        }
        SQLiteDatabase db = LitePal.table(getClass());
        long rowId = db.insert(LitePal.quote(LitePal.tableName(getClass())), null, LitePal.values(this));
        if (rowId == -1) {
            return false;
        }
        assignBaseObjId(rowId);
        return true;
    }

    public int update(long id) {
        SQLiteDatabase db = LitePal.table(getClass());
        return db.update(LitePal.quote(LitePal.tableName(getClass())), LitePal.values(this), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        SQLiteDatabase db = LitePal.table(getClass());
        int rows = db.delete(LitePal.quote(LitePal.tableName(getClass())), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** Sets the row id, and the entity's own "id" field if it has one. */
    public void assignBaseObjId(long id) {
        baseObjId = id;
        Field f = LitePal.idField(getClass());
        if (f == null) {
            return;
        }
        try {
            Class<?> t = f.getType();
            if (t == long.class || t == Long.class) {
                f.set(this, id);
            } else if (t == int.class || t == Integer.class) {
                f.set(this, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
