/*
 * Holds one process-wide Room database named by DATABASE_NAME and exposes its downloads DAO.
 * getInstance builds it lazily under the class lock, so concurrent first calls share one instance;
 * destructive fallback drops and recreates the tables when the schema changes without a migration.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.dao.DownloadsDAO;

public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "appx_db";

    private static AppDatabase sInstance;

    public abstract DownloadsDAO downloadsDAO();

    public static synchronized AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return sInstance;
    }
}
