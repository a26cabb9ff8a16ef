/*
 * Holds a date and time as six plain int fields, with field-by-field equality, a field copy and a
 * readable text form.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * The header's creation time: six 16-bit values in file order, kept as read with no range check.
 */
class IccDateTime {
    int year;
    int month;
    int day;
    int hour;
    int minute;
    int second;

    /**
     * Overwrites all six fields of target.
     */
    void copyTo(IccDateTime target) {
        target.year = year;
        target.month = month;
        target.day = day;
        target.hour = hour;
        target.minute = minute;
        target.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof IccDateTime)) {
            return false;
        }
        IccDateTime other = (IccDateTime) obj;
        return other.year == year && other.month == month && other.day == day && other.hour == hour
                && other.minute == minute && other.second == second;
    }

    @Override
    public int hashCode() {
        // XOR keeps hashCode consistent with equals, but swapped values collide: month 1 with day
        // 2 and month 2 with day 1 both give 1 ^ 2 = 3.
        return year ^ month ^ day ^ hour ^ minute ^ second;
    }

    @Override
    public String toString() {
        // Placeholders {0} to {5} take the fields in declaration order.
        return StringUtils.format("[Year={0}; Month={1}; Day={2}; Hours={3}; Minutes={4} Seconds={5}]",
                year, month, day, hour, minute, second);
    }
}
