/*
 * Implements DownloadsDAO on a RoomDatabase for the downloads table. The constructor builds three
 * statement adapters, which hold the SQL and bind an entity's fields to its placeholders. Each
 * write method wraps one adapter call in a transaction that is marked successful only when the
 * call returns normally. The two queries return LiveData that Room's invalidation tracker re-runs
 * whenever the downloads table changes, and each run maps the cursor rows into new DownloadsEntity
 * objects. Delete and update match rows by file_name, not by id.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.entity.DownloadsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DownloadsDAO_Impl implements DownloadsDAO {
  /**
   * Every adapter, write and query in this class goes through this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadsEntity> __insertionAdapterOfDownloadsEntity;

  private final EntityDeletionOrUpdateAdapter<DownloadsEntity> __deletionAdapterOfDownloadsEntity;

  private final EntityDeletionOrUpdateAdapter<DownloadsEntity> __updateAdapterOfDownloadsEntity;

  /**
   * Each adapter is created once and keeps its SQL for the life of this DAO.
   */
  public DownloadsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadsEntity = new EntityInsertionAdapter<DownloadsEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a primary key or unique constraint replaces the
        // existing row instead of failing, so inserting the same entity again overwrites it.
        return "INSERT OR REPLACE INTO `downloads` (`id`,`downloaded`,`file_name`,`file_path`,`thumb_path`,`file_url`,`download_id`,`progress`,`save_flag`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadsEntity value) {
        // Placeholders are 1-based and follow the column list above. The id, downloaded,
        // download_id, progress and save_flag values are bound without a null check, while the
        // four string columns bind SQL NULL when their getter returns null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDownloaded());
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePath());
        }
        if (value.getThumbPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbPath());
        }
        if (value.getFileUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileUrl());
        }
        stmt.bindLong(7, value.getDownloadId());
        stmt.bindLong(8, value.getProgress());
        stmt.bindLong(9, value.getSaveFlag());
      }
    };
    this.__deletionAdapterOfDownloadsEntity = new EntityDeletionOrUpdateAdapter<DownloadsEntity>(__db) {
      @Override
      public String createQuery() {
        // Every row that shares the entity's file name is removed. A null name binds NULL, and
        // because "= NULL" is never true in SQL, no row is deleted in that case.
        return "DELETE FROM `downloads` WHERE `file_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadsEntity value) {
        if (value.getFileName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileName());
        }
      }
    };
    this.__updateAdapterOfDownloadsEntity = new EntityDeletionOrUpdateAdapter<DownloadsEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, including id, is overwritten on each row whose file_name matches. With OR
        // ABORT, a constraint violation stops the statement and throws.
        return "UPDATE OR ABORT `downloads` SET `id` = ?,`downloaded` = ?,`file_name` = ?,`file_path` = ?,`thumb_path` = ?,`file_url` = ?,`download_id` = ?,`progress` = ?,`save_flag` = ? WHERE `file_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadsEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDownloaded());
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePath());
        }
        if (value.getThumbPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbPath());
        }
        if (value.getFileUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileUrl());
        }
        stmt.bindLong(7, value.getDownloadId());
        stmt.bindLong(8, value.getProgress());
        stmt.bindLong(9, value.getSaveFlag());
        // Parameter 10 is the WHERE value and uses the same file name as parameter 3, so an update
        // never renames the row it targets.
        if (value.getFileName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileName());
        }
      }
    };
  }

  @Override
  public void insertAll(List<DownloadsEntity> downloadsEntity) {
    // Room's guard runs before the transaction starts, so the call fails early instead of opening
    // a transaction in the wrong context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls back, so the list is stored as a whole or not at all.
      __insertionAdapterOfDownloadsEntity.insert(downloadsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(DownloadsEntity downloadsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same pattern as insertAll, for a single entity.
      __insertionAdapterOfDownloadsEntity.insert(downloadsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DownloadsEntity downloadsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's file name and runs the DELETE inside this transaction.
      __deletionAdapterOfDownloadsEntity.handle(downloadsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DownloadsEntity downloadsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A thrown constraint error skips the success mark, so the finally block rolls the update
      // back.
      __updateAdapterOfDownloadsEntity.handle(downloadsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DownloadsEntity>> getDownloaded() {
    // Selects rows whose downloaded value is 1. getDownloading takes 0 and 2, so a row with any
    // other value appears in neither list.
    final String _sql = "SELECT * FROM downloads where downloaded = 1";
    // The 0 is the number of bind arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker to watch downloads, and false means the query
    // does not run inside a transaction. Any later write to that table makes active observers
    // receive a freshly queried list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"downloads"}, false, new Callable<List<DownloadsEntity>>() {
      @Override
      public List<DownloadsEntity> call() throws Exception {
        // The cursor is closed in the finally block below even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, so the column order of SELECT *
          // does not matter, and a missing column throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_path");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfSaveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "save_flag");
          // The list is sized to the row count and is empty, not null, when no row matches.
          final List<DownloadsEntity> _result = new ArrayList<DownloadsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadsEntity _item;
            _item = new DownloadsEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpDownloaded;
            _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded);
            _item.setDownloaded(_tmpDownloaded);
            final String _tmpFileName;
            // A NULL column yields a null string here, so the four string fields of an entity may
            // be null.
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setFileName(_tmpFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            final String _tmpThumbPath;
            _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
            _item.setThumbPath(_tmpThumbPath);
            final String _tmpFileUrl;
            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            _item.setFileUrl(_tmpFileUrl);
            final long _tmpDownloadId;
            // download_id and save_flag are read as long values; the other numeric columns are
            // read as int.
            _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _item.setDownloadId(_tmpDownloadId);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            _item.setProgress(_tmpProgress);
            final long _tmpSaveFlag;
            _tmpSaveFlag = _cursor.getLong(_cursorIndexOfSaveFlag);
            _item.setSaveFlag(_tmpSaveFlag);
            // Each emission builds new entity objects, so lists from earlier emissions are never
            // changed afterwards.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused by every re-run of the query, so it is released only when this
        // callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<DownloadsEntity>> getDownloading() {
    // Rows with downloaded 0 or 2 form this list, and rows with 1 form the other. When a row
    // changes from 0 to 1, both LiveData objects re-query and the row moves between the lists.
    final String _sql = "SELECT * FROM downloads where downloaded = 0 OR downloaded = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This watches the same table as getDownloaded, so any change to downloads refreshes both
    // lists.
    return __db.getInvalidationTracker().createLiveData(new String[]{"downloads"}, false, new Callable<List<DownloadsEntity>>() {
      @Override
      public List<DownloadsEntity> call() throws Exception {
        // As in getDownloaded, the cursor is closed in the finally block even if mapping fails.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_path");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfSaveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "save_flag");
          // This gives an empty list when neither state value is present.
          final List<DownloadsEntity> _result = new ArrayList<DownloadsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadsEntity _item;
            _item = new DownloadsEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpDownloaded;
            _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded);
            _item.setDownloaded(_tmpDownloaded);
            final String _tmpFileName;
            // A NULL file name comes back as null, and such a row cannot later be matched by
            // delete or update, which both compare on file_name.
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setFileName(_tmpFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            final String _tmpThumbPath;
            _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
            _item.setThumbPath(_tmpThumbPath);
            final String _tmpFileUrl;
            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            _item.setFileUrl(_tmpFileUrl);
            final long _tmpDownloadId;
            _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _item.setDownloadId(_tmpDownloadId);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            _item.setProgress(_tmpProgress);
            final long _tmpSaveFlag;
            _tmpSaveFlag = _cursor.getLong(_cursorIndexOfSaveFlag);
            _item.setSaveFlag(_tmpSaveFlag);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is collected, for the same reason as
        // in getDownloaded.
        _statement.release();
      }
    });
  }
}
