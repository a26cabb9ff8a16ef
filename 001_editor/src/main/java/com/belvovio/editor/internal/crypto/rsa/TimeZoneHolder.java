/*
 * Holds one shared time-zone offset, initialised from the default zone's offset at class load, and
 * builds the current time from UTC ticks combined with that stored offset.
 */
package com.belvovio.editor.internal.crypto.rsa;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTimeOffset2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.TimeZoneConverter;

import java.util.TimeZone;

class TimeZoneHolder {
    private static DateTimeOffset2 stored = new DateTimeOffset2();

    static {
        restoreTo(TimeZoneConverter.convert(TimeZone.getDefault(), DateTime2.getNow().getTicks()).getOffset());
    }

    public static DateTimeOffset2 getStored() {
        return stored;
    }

    public static void restoreTo(DateTimeOffset2 toDate) {
        toDate.cloneTo(stored);
    }

    public static DateTime2 getCurrent() {
        return DateTime2.fromTicks(DateTime2.getUtcNow().getTicks(), getStored());
    }
}
