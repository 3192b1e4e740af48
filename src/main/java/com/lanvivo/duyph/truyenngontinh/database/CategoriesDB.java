/*
 * Reads the udv_category table through an SQLite handle it is given, mapping each row's id, name,
 * root and kdCatName columns into a CategoryItem. getCategories returns every row, while
 * searchBooks matches a substring of kdCatName inside a transaction. getCategories returns null on
 * any failure. searchBooks instead returns whatever it collected before the failure, possibly an
 * empty list.
 */
package com.lanvivo.duyph.truyenngontinh.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvivo.duyph.truyenngontinh.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CategoriesDB {

    public static final String T_NAME = "udv_category";
    public static final String F_CAT_ID = "catId";
    public static final String F_CAT_NAME = "catName";
    public static final String F_ROOT = "root";
    public static final String F_KD_CATE_NAME = "kdCatName";

    /**
     * Handle passed in by the caller; this class never opens or closes it.
     */
    private SQLiteDatabase mDatabase;

    public CategoriesDB(SQLiteDatabase database){
        mDatabase = database;
    }

    public List<CategoryItem> getCategories(){

        Cursor cursor = null;
        List<CategoryItem> items = null;

        String sql = "SELECT * FROM "+ T_NAME;

        try {
            cursor = mDatabase.rawQuery(sql, null);
            if (cursor == null) {
                return null;
            }

            // The list is created only after the query succeeds, so an empty table gives an empty
            // list, not null.
            items = new ArrayList<>();
            while (cursor.moveToNext()){
                CategoryItem item = new CategoryItem();
                item.setCateId(cursor.getInt(cursor.getColumnIndex(F_CAT_ID)));
                item.setCateName(cursor.getString(cursor.getColumnIndex(F_CAT_NAME)));
                item.setRoot(cursor.getString(cursor.getColumnIndex(F_ROOT)));
                item.setKdCateName(cursor.getString(cursor.getColumnIndex(F_KD_CATE_NAME)));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards partial results and reports null, unlike searchBooks.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    public List<CategoryItem> searchBooks(String anyString) {
        List<CategoryItem> books = new ArrayList<>();
        try {
            // LIMIT caps the result at 100 rows. The pattern is passed as a bound argument, so
            // quotes in anyString need no escaping, but % and _ inside it still act as wildcards.
            // Example: "an" becomes %an% and matches any kdCatName containing it.
            String selectQuery = "SELECT * FROM "+T_NAME +" WHERE "+F_KD_CATE_NAME +" like ?"+ " LIMIT 100";
            // Locking on the handle serializes this search with any other code that synchronizes
            // on the same object.
            synchronized (mDatabase) {
                mDatabase.beginTransaction();
                Cursor cursor = mDatabase.rawQuery(selectQuery, new String[]{"%" + anyString + "%"});
                if (cursor.moveToFirst()) {
                    do {
                        CategoryItem book = new CategoryItem();
                        book.setCateId(cursor.getInt(cursor.getColumnIndex(F_CAT_ID)));
                        book.setCateName(cursor.getString(cursor.getColumnIndex(F_CAT_NAME)));
                        book.setRoot(cursor.getString(cursor.getColumnIndex(F_ROOT)));
                        book.setKdCateName(cursor.getString(cursor.getColumnIndex(F_KD_CATE_NAME)));
                        books.add(book);
                    } while (cursor.moveToNext());
                }
                mDatabase.setTransactionSuccessful();
                mDatabase.endTransaction();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The handle is shared by every DB helper, so only this search's transaction is ended.
            if (mDatabase.isOpen() && mDatabase.inTransaction()) {
                mDatabase.endTransaction();
            }
        }
        return books;
    }

}
