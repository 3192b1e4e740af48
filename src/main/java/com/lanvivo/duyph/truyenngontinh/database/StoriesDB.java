/*
 * Loads the stories of one category from udv_story, mapping the id, catId, title and detail
 * columns of each row into a StoriesItem. It reads through a handle supplied by its creator and
 * closes the cursor it opens.
 */
package com.lanvivo.duyph.truyenngontinh.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvivo.duyph.truyenngontinh.model.StoriesItem;

import java.util.ArrayList;
import java.util.List;

public class StoriesDB {
    public static final String T_NAME = "udv_story";
    public static final String F_ID = "id";
    public static final String F_STORIES_CAT_ID = "catId";
    public static final String F_STORIES_NAME = "title";
    public static final String F_STORIES_DETAIL = "detail";

    private SQLiteDatabase mDatabase;

    public StoriesDB(SQLiteDatabase database) {
        mDatabase = database;
    }

    public List<StoriesItem> getStoriesWithCateId(int id){
        Cursor cursor = null;
        List<StoriesItem> items = null;

        // The id is appended to the SQL text directly; as an int it can only be digits and a sign,
        // e.g. 7 gives catId= 7.
        String sql = "SELECT * FROM "+ T_NAME + " WHERE "+F_STORIES_CAT_ID + "= "+id;

        try {
            cursor = mDatabase.rawQuery(sql, null);
            if (cursor == null){
                return null;
            }
            // An unknown category gives an empty list; null means the query or a column read
            // threw.
            items = new ArrayList<>();
            while (cursor.moveToNext()){
                StoriesItem item = new StoriesItem();
                item.setId(cursor.getInt(cursor.getColumnIndex(F_ID)));
                item.setCateId(cursor.getInt(cursor.getColumnIndex(F_STORIES_CAT_ID)));
                item.setTitle(cursor.getString(cursor.getColumnIndex(F_STORIES_NAME)));
                item.setDetail(cursor.getString(cursor.getColumnIndex(F_STORIES_DETAIL)));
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
}
