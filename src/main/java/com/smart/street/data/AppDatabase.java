package com.smart.street.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.smart.street.data.converter.DateConverter;
import com.smart.street.data.dao.LatlngPointDao;
import com.smart.street.data.entity.LatlngPoint;

/**
 * Holds the track point table. Room's builder loads the hand-written AppDatabase_Impl by name.
 * Queries must run off the main thread (no allowMainThreadQueries).
 */
@Database(entities = {LatlngPoint.class}, version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {

    // volatile so no thread sees a half-built instance through the unlocked first check.
    private static volatile AppDatabase instance;

    public abstract LatlngPointDao latlngPointDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Application context, so no activity is held; with no migrations added, a
                    // version bump makes Room throw on open.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "street.db").build();
                }
            }
        }
        return instance;
    }
}
