/*
 * Implements LatlngPointDao. An insertion adapter binds each point to an INSERT OR REPLACE
 * statement, and the batch insert runs inside one transaction. findList binds its two parameters,
 * queries on the calling thread, and copies each cursor row into a new LatlngPoint, finding each
 * column by name.
 */
package com.smart.street.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.smart.street.data.entity.LatlngPoint;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LatlngPointDao_Impl implements LatlngPointDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLatlngPoint;

  public LatlngPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLatlngPoint = new EntityInsertionAdapter<LatlngPoint>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LatlngPoint`(`_id`,`lat`,`lng`,`username`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LatlngPoint value) {
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.lat);
        stmt.bindDouble(3, value.lng);
        // Null strings go through bindNull, because bindString does not accept null.
        if (value.username == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.username);
        }
        if (value.date == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.date);
        }
      }
    };
  }

  @Override
  public void insert(List<LatlngPoint> points) {
    __db.assertNotSuspendingTransaction();
    // All points are written in one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLatlngPoint.insert(points);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LatlngPoint> findList(String username, String date) {
    final String _sql = "select * from latlngpoint where ? = username and ? = date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // In SQL, ? = NULL is never true, so a null username or date matches no rows and yields an
    // empty list.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // The cursor's row count sets the list's initial size, and an empty result returns an empty
      // list, never null.
      final List<LatlngPoint> _result = new ArrayList<LatlngPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LatlngPoint _item;
        _item = new LatlngPoint();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.lng = _cursor.getDouble(_cursorIndexOfLng);
        _item.username = _cursor.getString(_cursorIndexOfUsername);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
