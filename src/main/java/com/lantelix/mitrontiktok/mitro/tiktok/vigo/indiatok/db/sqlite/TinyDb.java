/*
 * Keeps two SQLite tables in the "downloads_record" database: download records looked up by their
 * link, and received notifications. The constructor opens a writable database at once and stores
 * it in db, which every query method then shares. Download rows can be inserted, marked as
 * downloaded with a saved path, queried for status, path or existence, and deleted by link. A
 * schema version change drops and recreates both tables, discarding their rows, and deleteAll does
 * the same on demand.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.entity.NotificationEntity;

public class TinyDb extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run, which wipes both tables.
     */
    private static final int DATABASE_VERSION = 11;

    public static String TABLE_NAME = "download_table";
    /**
     * The trailing space is absorbed as whitespace when this is concatenated into the CREATE
     * statements, so the column is created as uid.
     */
    public static String UID = "uid ";
    public static String NAME = "title";

    public static String TYPE = "type";
    public static String IMAGE_LINK = "image";
    public static String DOWNLOAD_LINK = "link";
    public static String SAVED_PATH = "path";
    public static String IS_DOWNLOADED = "isdownload";
    public static String SAVE_FLAG = "save_flag";

    private static final String DATABASE_NAME = "downloads_record";
    Context mcontext;
    SQLiteDatabase db;
    /**
     * Every column except uid is TEXT, including isdownload and save_flag, so status values are
     * stored and read back as strings such as "1".
     */
    static String CREATE_TABLE = " CREATE TABLE  " +
            TABLE_NAME +
            " ( "
            + UID + "  INTEGER PRIMARY KEY  AUTOINCREMENT  , "
            + NAME + " TEXT , " +
            IMAGE_LINK + " TEXT , " +
            DOWNLOAD_LINK + " TEXT , "
            + SAVED_PATH + " TEXT , "
            + IS_DOWNLOADED + " TEXT , "
            + SAVE_FLAG + " TEXT , "
            + TYPE + " TEXT ); ";

    private static String NOTIFICATION_TABLE = "Notifications";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String TIME = "time";
    private static final String ITEM_TYPE = "ItemType";
    private static final String ITEM_ID = "item_id";
    private static final String URL = "url";
    private static final String NOTIFICATION_TITLE = "notification_title";

    /**
     * These column names are written out literally and must match the TITLE through
     * NOTIFICATION_TITLE constants that insertNotification writes to.
     */
    static String CREATE_NOTIFICATION_TABLE = " CREATE TABLE " + NOTIFICATION_TABLE + " ( " + UID + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
            "title TEXT , message TEXT , time TEXT , ItemType TEXT , item_id TEXT , url TEXT , notification_title TEXT ); ";

    private String TAG = TinyDb.class.getSimpleName();

    public TinyDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mcontext = context;
        // Opening the database here runs onCreate or onUpgrade on first construction, on the
        // caller's thread.
        db = this.getWritableDatabase();

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL(CREATE_TABLE);
        sqLiteDatabase.execSQL(CREATE_NOTIFICATION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + NOTIFICATION_TABLE);
        onCreate(sqLiteDatabase);
    }

    public void insertData(String name, String image, String download_link, String saved_path, String is_downloaded, String type, String save_flag) {
        ContentValues contentValues = new ContentValues();
        // Single quotes are stripped from the title before storing, so name must be non-null.
        name = name.replace("'", "");


        contentValues.put(NAME, name);
        contentValues.put(IMAGE_LINK, image);
        contentValues.put(DOWNLOAD_LINK, download_link);
        contentValues.put(SAVED_PATH, saved_path);
        contentValues.put(IS_DOWNLOADED, is_downloaded);
        contentValues.put(TYPE, type);
        contentValues.put(SAVE_FLAG, save_flag);

        // Nothing checks for an existing row with the same link, so repeated inserts create
        // duplicate rows.
        db.insert(TABLE_NAME, null, contentValues);
    }

    public boolean deleteData(String url) {
        // Removes every row with this link and returns true if at least one was deleted.
        return db.delete(TABLE_NAME, DOWNLOAD_LINK + " = ?", new String[]{String.valueOf(url)}) > 0;
    }

    public Cursor GetAllTable() {
        // Grouping by link returns one row per link even when duplicates exist; SQLite takes
        // non-grouped columns from one row of each group. The caller must close the returned
        // cursor.
        return db.rawQuery("SELECT * FROM " + TABLE_NAME + " group by " + DOWNLOAD_LINK, null);
    }

    public void updateDownloadStatus(String savedPath, String url) {
        savedPath = savedPath.replace("'", "");
        String updateQuery = "UPDATE " + TABLE_NAME + " SET " + SAVED_PATH + " = ? ,  " + IS_DOWNLOADED + " = '1' WHERE " + DOWNLOAD_LINK + " =  ?";
        // rawQuery only runs the UPDATE when the cursor is stepped, which is why moveToFirst is
        // called before close. Every row with the link gets the new path and isdownload '1'.
        Cursor cursor = db.rawQuery(updateQuery, new String[]{savedPath, String.valueOf(url)});
        cursor.moveToFirst();
        cursor.close();
    }

    @SuppressLint({"Range", "Recycle"})
    public String getDownloadStatus(String url) {
        Cursor cursor = db.rawQuery("SELECT " + IS_DOWNLOADED + " FROM " + TABLE_NAME + " WHERE " + DOWNLOAD_LINK + " = ? LIMIT 1", new String[]{String.valueOf(url)});
        // Returns "" when the link has no row. Because of LIMIT 1 the loop runs at most once.
        String status = "";
        if (cursor.moveToFirst()) {
            do {
                status = (cursor.getString(cursor.getColumnIndex(IS_DOWNLOADED)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return status;
    }

    @SuppressLint({"Range", "Recycle"})
    public boolean checkIsUrlAdded(String url) {
        Cursor cursor = db.rawQuery("SELECT " + DOWNLOAD_LINK + " FROM " + TABLE_NAME + " WHERE " + DOWNLOAD_LINK + " = ? LIMIT 1", new String[]{String.valueOf(url)});
        // getCount runs the query; with LIMIT 1 the count is 0 or 1.
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    @SuppressLint({"Range", "Recycle"})
    public String getDownloadedPath(String url) {
        Cursor cursor = db.rawQuery("SELECT " + SAVED_PATH + " FROM " + TABLE_NAME + " WHERE " + DOWNLOAD_LINK + " = ? LIMIT 1", new String[]{String.valueOf(url)});
        // Returns "" when the link is not stored, and null if the row's path column is null.
        String path = "";
        if (cursor.moveToFirst()) {
            do {
                path = (cursor.getString(cursor.getColumnIndex(SAVED_PATH)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return path;
    }

    public void insertNotification(NotificationEntity notificationEntity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TITLE, notificationEntity.getTitle());
        contentValues.put(MESSAGE, notificationEntity.getMessage());
        contentValues.put(TIME, notificationEntity.getTime());
        contentValues.put(ITEM_TYPE, notificationEntity.getItemtype());
        contentValues.put(ITEM_ID, notificationEntity.getItemid());
        contentValues.put(URL, notificationEntity.getUrl());
        contentValues.put(NOTIFICATION_TITLE, notificationEntity.getNotification_title());

        db.insert(NOTIFICATION_TABLE, null, contentValues);
    }

    public Cursor getNotifications() {
        // Rows come back in no specified order, and the caller must close the cursor.
        return db.rawQuery("SELECT * FROM " + NOTIFICATION_TABLE, null);
    }

    public void deleteAll() {
        // Drops and recreates both tables on the shared handle, clearing every download and
        // notification row.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + NOTIFICATION_TABLE);
        onCreate(db);
    }
}
