/*
 * Converts between Date and epoch-millisecond Long, passing null through unchanged in both
 * directions.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.converter;

import java.util.Date;

public class DateConverter {
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
