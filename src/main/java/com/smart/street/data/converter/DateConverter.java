/*
 * Room type converters pairing each mapping with its reverse: Date to epoch milliseconds, UUID to
 * its canonical string, and boolean to 1 or 0.
 */
package com.smart.street.data.converter;

import androidx.room.TypeConverter;

import java.util.Date;
import java.util.UUID;

public class DateConverter {
    @TypeConverter
    public Date toDate(long timestamp) {
        return new Date(timestamp);
    }

    @TypeConverter
    public long toTimestamp(Date date) {
        return date.getTime();
    }

    @TypeConverter
    public UUID toUUID(String uuid) {
        return UUID.fromString(uuid);
    }

    @TypeConverter
    public String toString(UUID uuid) {
        return uuid.toString();
    }

    @TypeConverter
    public boolean toBoolean(int val) {
        // Any stored integer other than 1, such as 2 or -1, reads back as false.
        return val == 1;
    }
    @TypeConverter
    public int toInteger(boolean val) {
        return val ? 1 : 0;
    }
}
