/*
 * Converts between the library DateTime and java.util.Date. A DateTime of kind 1 is shifted to
 * local time first, and incoming Dates are turned into universal time.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

import java.util.Date;

class DateTimeConverter {
    public static Date toJavaDate(DateTime dateTime) {
        if (dateTime.getKind() == 1L) {
            return DateTime.toDate(dateTime.copy().toLocalTime());
        }
        return DateTime.toDate(dateTime);
    }

    public static DateTime fromJavaDate(Date dateTime) {
        return DateTime.fromDate(dateTime).toUniversalTime();
    }
}
