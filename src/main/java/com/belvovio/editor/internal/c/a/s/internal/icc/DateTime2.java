/*
 * Holds a date and time as six plain int fields with no range checks, and supports text output,
 * field-by-field copying and equality. copy, clone and Clone each build a new instance through
 * copyTo, while CloneTo copies into an existing one.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/*package*/class DateTime2 extends PropertyBase {
    public int year;
    public int month;
    public int day;
    public int hours;
    public int minutes;
    public int seconds;

    public DateTime2() {
    }

    @Override
    public String toString() {
        final TextBuilder2 builder = new TextBuilder2();
        builder.appendFormat("[Year={0};", new Object[]{TypeHelper.boxInt(year)});
        builder.appendFormat(" Month={0};", new Object[]{TypeHelper.boxInt(month)});
        builder.appendFormat(" Day={0};", new Object[]{TypeHelper.boxInt(day)});
        builder.appendFormat(" Hours={0};", new Object[]{TypeHelper.boxInt(hours)});
        builder.appendFormat(" Minutes={0}", new Object[]{TypeHelper.boxInt(minutes)});
        builder.appendFormat(" Seconds={0}]", new Object[]{TypeHelper.boxInt(seconds)});

        return builder.toString();
    }

    public void copyTo(DateTime2 another) {
        // A null target yields a fresh instance that is then dropped, so the call has no visible
        // effect and throws nothing.
        final DateTime2 target = another == null ? new DateTime2() : another;
        target.year = this.year;
        target.month = this.month;
        target.day = this.day;
        target.hours = this.hours;
        target.minutes = this.minutes;
        target.seconds = this.seconds;
    }

    public DateTime2 copy() {
        final DateTime2 dateTime2 = new DateTime2();
        copyTo(dateTime2);

        return dateTime2;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameAs(DateTime2 another) {
        // Two values are equal only when all six fields match exactly, with no normalization, so
        // 60 seconds differs from the next minute with 0 seconds.
        return (another.year == this.year && another.month == this.month && another.day == this.day && another.hours == this.hours && another.minutes == this.minutes && another.seconds == this.seconds);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (!(obj instanceof DateTime2)) {
            return false;
        }

        return this.sameAs((DateTime2) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // A target that is not a DateTime2 throws ClassCastException; null passes the cast and
        // reaches copyTo's null branch.
        copyTo((DateTime2) obj);
    }
}
