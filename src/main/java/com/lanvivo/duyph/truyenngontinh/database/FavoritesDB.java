/*
 * Stores per-category reading positions in udv_favorites, as a chapter id and a scroll state for
 * each catId. getFavorites joins with udv_category to attach each category's name, and
 * findFavorites reads back the row for one catId. insertOrUpdateFavorites inserts with
 * CONFLICT_REPLACE, so a row that breaks a unique constraint replaces the existing one instead of
 * failing. deleteFavorites removes rows by catId.
 */
package com.lanvivo.duyph.truyenngontinh.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvivo.duyph.truyenngontinh.model.FavoritesItem;

import java.util.ArrayList;
import java.util.List;

public class FavoritesDB {
    public static final String T_NAME = "udv_favorites";
    public static final String F_FAVORITES_CAT_ID = "catId";
    public static final String F_FAVORITES_CHAPTER_ID = "chapterId";
    public static final String F_FAVORITES_SCROLL_STATE_ID = "scrollState";

    private SQLiteDatabase mDatabase;
    public FavoritesDB(SQLiteDatabase database) {
        mDatabase = database;
    }

    public List<FavoritesItem> getFavorites() {
        Cursor cursor = null;
        List<FavoritesItem> items = null;

        // The join with a WHERE condition acts as an inner join: favorites whose catId has no
        // category row are left out.
        String sql = "SELECT * FROM " + T_NAME + " JOIN " + CategoriesDB.T_NAME
                + " WHERE " + T_NAME + "." + F_FAVORITES_CAT_ID + "=" + CategoriesDB.T_NAME + "." + CategoriesDB.F_CAT_ID;

        try {
            cursor = mDatabase.rawQuery(sql, null);
            if (cursor == null) {
                return null;
            }

            items = new ArrayList<>();
            while (cursor.moveToNext()) {
                FavoritesItem item = new FavoritesItem();
                item.setCateId(cursor.getInt(cursor.getColumnIndex(F_FAVORITES_CAT_ID)));
                item.setCateName(cursor.getString(cursor.getColumnIndex(CategoriesDB.F_CAT_NAME)));
                item.setChapterId(cursor.getInt(cursor.getColumnIndex(F_FAVORITES_CHAPTER_ID)));
                item.setScrollState(cursor.getShort(cursor.getColumnIndex(F_FAVORITES_SCROLL_STATE_ID)));
                items.add(item);

            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    public boolean insertOrUpdateFavorites(FavoritesItem item) {
        // The result only records that no exception was thrown; the row id returned by the insert
        // is not used.
        boolean result = false;
        if (item == null) {
            return result;
        }

        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put(F_FAVORITES_CAT_ID, item.getCateId());
            contentValues.put(F_FAVORITES_CHAPTER_ID, item.getChapterId());
            // Scroll state is put as its decimal string, e.g. 120 becomes "120".
            contentValues.put(F_FAVORITES_SCROLL_STATE_ID, String.valueOf(item.getScrollState()));
            mDatabase.insertWithOnConflict(T_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            result = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public boolean deleteFavorites(String cateId) {
        // a null id matches no row
        if (cateId == null) {
            return false;
        }
        // Returns true only when at least one row was removed, so an unknown id gives false.
        return mDatabase.delete(T_NAME, F_FAVORITES_CAT_ID + "=?", new String[]{cateId}) > 0;
    }

    /**
     * Returns null when no row has this catId; otherwise only the first matching row is read.
     * Unlike getFavorites, the result carries no category name.
     */
    public FavoritesItem findFavorites(int cateId) {
        // The int is written into the SQL text inside quotes, e.g. cateId 5 gives catId = "5".
        String query = "Select * FROM " + T_NAME + " WHERE " + F_FAVORITES_CAT_ID + " =  \"" + cateId + "\"";
        Cursor cursor = mDatabase.rawQuery(query, null);
        FavoritesItem item = new FavoritesItem();
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            item.setCateId(cursor.getInt(cursor.getColumnIndex(F_FAVORITES_CAT_ID)));
            item.setChapterId(cursor.getInt(cursor.getColumnIndex(F_FAVORITES_CHAPTER_ID)));
            item.setScrollState(cursor.getShort(cursor.getColumnIndex(F_FAVORITES_SCROLL_STATE_ID)));
            cursor.close();
        } else {
            item = null;
        }
        cursor.close();
        return item;
    }
}
