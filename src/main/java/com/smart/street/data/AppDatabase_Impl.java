/*
 * Implements the Room database over the single LatlngPoint table. Room's builder calls
 * createOpenHelper and createInvalidationTracker. On first open the helper callback creates the
 * table and stamps the schema hash; on later opens it checks that hash and the table's columns.
 * onOpen then hands the open database to Room and starts change tracking. clearAllTables empties
 * the table, and latlngPointDao hands out one lazily built DAO shared by all callers.
 */
package com.smart.street.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.smart.street.data.dao.LatlngPointDao;
import com.smart.street.data.dao.LatlngPointDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written by hand in the form Room 2.2.5's compiler generates (no annotation processor runs).
 * The identity hash is the MD5 of the table's create statement; change it with the schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the double-checked lazy init in latlngPointDao publishes a fully built DAO to
  // other threads.
  private volatile LatlngPointDao _latlngPointDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must equal the @Database version. The two hash arguments passed below
    // must equal the one stored in room_master_table, or Room refuses to open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps _id growing past deleted rows. lat and lng are NOT NULL, while
        // username and date may be null; onValidateSchema must describe exactly these columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LatlngPoint` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `username` TEXT, `date` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed slot Room reads the identity hash from on each later open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a051000712796dc5aa064171e1b6d68e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs only on a destructive migration; registered callbacks hear of it after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `LatlngPoint`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised, since tracking works on this
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the sync triggers Room adds for FTS tables; this schema has none, so nothing
        // matches.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, NOT NULL flag and primary-key position, so _id is
        // the only key column, at position 1.
        final HashMap<String, TableInfo.Column> _columnsLatlngPoint = new HashMap<String, TableInfo.Column>(5);
        _columnsLatlngPoint.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLatlngPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLatlngPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLatlngPoint = new TableInfo("LatlngPoint", _columnsLatlngPoint, _foreignKeysLatlngPoint, _indicesLatlngPoint);
        final TableInfo _existingLatlngPoint = TableInfo.read(_db, "LatlngPoint");
        // Any difference, such as a renamed, retyped or nullability-changed column, gives a failed
        // result, and Room stops the open with this expected/found text.
        if (! _infoLatlngPoint.equals(_existingLatlngPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "LatlngPoint(com.smart.street.data.entity.LatlngPoint).\n"
                  + " Expected:\n" + _infoLatlngPoint + "\n"
                  + " Found:\n" + _existingLatlngPoint);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a051000712796dc5aa064171e1b6d68e", "a051000712796dc5aa064171e1b6d68e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Uses the factory from the builder's configuration, which is the framework SQLite helper
    // unless another was set.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LatlngPoint is tracked, so observed queries on it are told to rerun after any write to
    // it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LatlngPoint");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LatlngPoint`");
      // Without this call, endTransaction rolls the delete back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the emptied pages reach the main file.
      // VACUUM is skipped inside an outer transaction because SQLite forbids it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LatlngPointDao latlngPointDao() {
    // The fast path skips locking once the DAO exists. The second null check under the lock stops
    // two threads from each building a DAO.
    if (_latlngPointDao != null) {
      return _latlngPointDao;
    } else {
      synchronized(this) {
        if(_latlngPointDao == null) {
          _latlngPointDao = new LatlngPointDao_Impl(this);
        }
        return _latlngPointDao;
      }
    }
  }
}
