/*
 * Holds the six date and time fields of an ICC profile header. readProfile fills each one from a
 * single big-endian 16-bit read, so every value lies in 0 to 65535 and is never checked against
 * calendar ranges. Value equality compares all six fields, and the copy and clone paths all end in
 * copyTo.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class DateTimeNumber extends PropertyBase {
    public int year;
    public int month;
    public int day;
    public int hours;
    public int minutes;
    public int seconds;

    public DateTimeNumber() {
    }

    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();
        builder.appendFormat("[Year={0};", new Object[]{Integer.valueOf(year)});
        builder.appendFormat(" Month={0};", new Object[]{Integer.valueOf(month)});
        builder.appendFormat(" Day={0};", new Object[]{Integer.valueOf(day)});
        builder.appendFormat(" Hours={0};", new Object[]{Integer.valueOf(hours)});
        builder.appendFormat(" Minutes={0}", new Object[]{Integer.valueOf(minutes)});
        builder.appendFormat(" Seconds={0}]", new Object[]{Integer.valueOf(seconds)});
        return builder.toString();
    }

    public void copyTo(DateTimeNumber target) {
        if (null == target) {
            target = new DateTimeNumber();
        }
        target.year = year;
        target.month = month;
        target.day = day;
        target.hours = hours;
        target.minutes = minutes;
        target.seconds = seconds;
    }


    /**
     * Returns a new, independent object, and clone and Clone both return this result.
     */
    public DateTimeNumber copy() {
        DateTimeNumber newObject = new DateTimeNumber();
        copyTo(newObject);
        return newObject;
    }

    @Override
    public Object clone() {
        return copy();
    }


    /**
     * This private overload is the one picked by the cast at the end of equals(Object), and it
     * assumes other is not null.
     */
    private boolean equals(DateTimeNumber other) {
        if (other.year == year && other.month == month && other.day == day && other.hours == hours && other.minutes == minutes && other.seconds == seconds) {
            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object second) {
        // The order matters: null is rejected first, then the same-reference shortcut runs, then
        // the type test, so the field comparison only ever sees a non-null DateTimeNumber.
        if (ObjectHelper.areSame(null, second)) {
            return false;
        }
        if (ObjectHelper.areSame(this, second)) {
            return true;
        }
        if (!(second instanceof DateTimeNumber)) {
            return false;
        }
        return equals((DateTimeNumber) second);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target that is not a DateTimeNumber throws ClassCastException here.
        copyTo((DateTimeNumber) target);
    }
}
