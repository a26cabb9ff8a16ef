/*
 * Holds an ICC date-time stamp as six public int fields and gives it value semantics: equality
 * compares all six fields, Clone and clone return a fresh copy filled by CloneTo, and toString
 * prints each field in a bracketed list.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 ICC time stamp structure
 */
class DateTimeNumber extends Struct<DateTimeNumber> {
    /**
     * Fields are stored as given, with no range checks, so out-of-range values pass unchanged
     * through cloning and comparison.
     */
    public int Year;
    public int Month;
    public int Day;
    public int Hours;
    public int Minutes;
    public int Seconds;

    public DateTimeNumber() {
    }

    // Returns a string that represents the current object.
    @Override
    public String toString() {
        msStringBuilder builder = new msStringBuilder();
        builder.appendFormat("[Year={0};", Year);
        builder.appendFormat(" Month={0};", Month);
        builder.appendFormat(" Day={0};", Day);
        builder.appendFormat(" Hours={0};", Hours);
        builder.appendFormat(" Minutes={0}", Minutes);
        builder.appendFormat(" Seconds={0}]", Seconds);
        return builder.toString();
    }

    @Override
    public void CloneTo(DateTimeNumber target) {
        // Overwrites every field of an existing target, which must be non-null; the target keeps
        // its own identity.
        target.Year = this.Year;
        target.Month = this.Month;
        target.Day = this.Day;
        target.Hours = this.Hours;
        target.Minutes = this.Minutes;
        target.Seconds = this.Seconds;
    }

    @Override
    public DateTimeNumber Clone() {
        DateTimeNumber clone = new DateTimeNumber();
        this.CloneTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        // Routes Object.clone through Clone, so the copy is always built by CloneTo as a new
        // DateTimeNumber.
        return Clone();
    }

    private boolean EqualsByValue(DateTimeNumber obj) {
        boolean equal = obj.Year == Year &&
                obj.Month == Month &&
                obj.Day == Day &&
                obj.Hours == Hours &&
                obj.Minutes == Minutes &&
                obj.Seconds == Seconds;
        return equal;
    }

    @Override
    public boolean equals(Object o) {
        // With assertions enabled, a null argument fails here; with them disabled, the next line
        // returns false for it.
        assert (o != null);
        if (ObjectExtensions.referenceEquals(null, o)) return false;
        if (ObjectExtensions.referenceEquals(this, o)) return true;
        if (!(o instanceof DateTimeNumber)) return false;

        return EqualsByValue((DateTimeNumber) o);
    }

    public static boolean equals(DateTimeNumber first, DateTimeNumber second) {
        // Delegates to the instance method of first, so first must be non-null.
        return first.equals(second);
    }
}
