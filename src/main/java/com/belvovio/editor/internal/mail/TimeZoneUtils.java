package com.belvovio.editor.internal.mail;

import java.util.TimeZone;

class TimeZoneUtils {
    // Returns the first available time zone that has the same rules as the default one.
    public static TimeZone findEquivalentTimeZone() {
        TimeZone defaultTimeZone = TimeZone.getDefault();
        String[] ids = TimeZone.getAvailableIDs();
        String[] idArray = ids;
        int count = ids.length;

        for(int i = 0; i < count; ++i) {
            String id = idArray[i];
            TimeZone timeZone = TimeZone.getTimeZone(id);
            if (timeZone.hasSameRules(defaultTimeZone)) {
                return timeZone;
            }
        }

        return defaultTimeZone;
    }

    public static TimeZone getDefaultTimeZone() {
        return TimeZone.getDefault();
    }
}
