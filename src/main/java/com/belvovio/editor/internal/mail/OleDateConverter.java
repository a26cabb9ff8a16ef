/*
 * Converts DateTime ticks to and from OLE automation day counts. The whole part counts days from
 * the epoch at tick 599264352000000000, and the fraction is the time of day. Both directions go
 * through milliseconds, at 10000 ticks each.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.ms.System.DoubleExtensions;
import com.belvovio.editor.internal.globalization.LongUtils;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

class OleDateConverter {
    static double toOADate(DateTime time) {
        long _ticks = time.getTicks();
        if (_ticks == 0) {
            return 0.0d;
        }
        // Values shorter than one day are treated as a time of day on the OLE epoch.
        if (_ticks < 864000000000L) {
            _ticks += 599264352000000000L;
        }
        if (_ticks < 31241376000000000L) {
            throw new ArgumentOutOfRangeException("Value is out of range: '{0}'", time.toString());
        }
        // Negative values are reflected so the fraction still counts forward in the day. For 1.25
        // days before the epoch, millis is -108000000 and frac is -21600000, giving -108000000 -
        // 129600000 = -237600000, or -2.75.
        long millis = (_ticks - 599264352000000000L) / 10000;
        if (millis < 0) {
            long frac = millis % 86400000;
            if (frac != 0) {
                millis -= (86400000 + frac) * 2;
            }
        }
        return millis / 86400000.0d;
    }

    static DateTime fromOADate(double d) {
        return new DateTime(ticksFromOADate(d), 0);
    }

    static long ticksFromOADate(double d) {
        if (d >= 2958466.0d || d <= -657435.0d) {
            throw new ArgumentException("The invalid value '{0}' was specified.", DoubleExtensions.toString(d));
        }
        double millis = d * 86400000.0d;
        double d2 = d >= 0.0d ? 0.5d : -0.5d;
        long millis3 = TypeConverter.toLong(millis + d2, 14);
        // Undoes the negative reflection. For -2.75, millis is -237600000 and the remainder is
        // -64800000, so -237600000 + 129600000 = -108000000, which is -1.25 days.
        if (millis3 < 0) {
            millis3 -= millis3 % 86400000 * 2;
        }
        long ms = millis3 + 59926435200000L;
        if (ms < 0 || ms >= 315537897600000L) {
            throw new ArgumentException("Value is out of range: '{0}'", LongUtils.formatLong(ms));
        }
        return ms * 10000;
    }
}
