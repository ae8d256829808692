/*
 * Room DAO that stores map points in batches and fetches the points saved for one username and
 * date.
 */
package com.smart.street.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.smart.street.data.entity.LatlngPoint;

import java.util.List;

@Dao
public interface LatlngPointDao {
    /**
     * A point whose _id already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<LatlngPoint> points);
    @Query("select * from latlngpoint where :username = username and :date = date")
    List<LatlngPoint> findList(String username,String date);
}
