package com.lanvivo.duyph.truyenngontinh.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Quản lý việc copy và prepare database
 */
public class DBAccess {

    public static final String DB_NAME = "database.db";
    public static final String TAG = DBAccess.class.getSimpleName();
    private static final String DB_PATH_SUFFIX = "/databases/";
    /**
     * Created eagerly. The DB helpers stay null until init succeeds.
     */
    private static DBAccess sInstance = new DBAccess();

    private CategoriesDB mCategoriesDB;
    private StoriesDB mStoriesDB;
    private FavoritesDB mFavoritesDB;

    public static DBAccess getsInstance() {
        return sInstance;
    }

    /**
     * Must run before the getters are used. A failure is only printed, and the getters keep
     * returning what they held before.
     */
    public void init(Context context) {
        try {
            SQLiteDatabase db = openDatabase(context);

            // All three helpers share this one SQLiteDatabase handle.
            mCategoriesDB = new CategoriesDB(db);
            mStoriesDB = new StoriesDB(db);
            mFavoritesDB = new FavoritesDB(db);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SQLiteDatabase openDatabase(Context context) throws Exception {
        File dbFile = context.getDatabasePath(DBAccess.DB_NAME);
        // The asset is copied only when no file exists yet, so existing data is never overwritten
        // by the bundled copy.
        if (!dbFile.exists()) {
            copyDataBase(context);
        }

        // OPEN_READWRITE without CREATE_IF_NECESSARY, so opening throws if the file is still
        // missing.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Copy database prebuilt từ assets qua đối tượng SQLite
     */
    private void copyDataBase(Context context) {

        try {
            InputStream myInput = context.getAssets().open("sqlite/db");

            String outFileName = getDatabasePath(context);
            File f = new File(context.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
            if (!f.exists()) {
                f.mkdir();
            }
            OutputStream myOutput = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (Exception e) {
            // Copy errors are printed, not rethrown, to openDatabase. A partial copy is removed, so
            // opening fails now and the next start copies again.
            e.printStackTrace();
            new File(getDatabasePath(context)).delete();
        }
    }

    /**
     * Config path của Database
     */
    private String getDatabasePath(Context context) {
        return context.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DB_NAME;
    }

    public CategoriesDB getCategoriesDB() {
        return mCategoriesDB;
    }

    public StoriesDB getStoriesDB() {
        return mStoriesDB;
    }

    public FavoritesDB getFavoritesDB() { return mFavoritesDB; }

}
