/*
 * Room entity for one recorded map point: its coordinates plus the username and date string that
 * findList filters on.
 */
package com.smart.street.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class LatlngPoint {
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    public long id;
    public double lat;
    public double lng;
    public String username;
    public String date;
}
