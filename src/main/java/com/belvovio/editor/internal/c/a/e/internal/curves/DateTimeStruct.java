package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.Struct;

/**
 * Represents DateTime data in Icc profile
 */
class DateTimeStruct extends Struct {
    /**
     * Fields hold whatever values were assigned, and nothing checks their ranges.
     */
    public int year;
    public int month;
    public int day;
    public int hours;
    public int minutes;
    public int seconds;

    /**
     * Creates a DateTimeStruct object
     */
    public DateTimeStruct() {
    }

    /**
     * Gets the string value of a DateTimeStruct object
     *
     * @return - Returns the string value of DateTimeStruct object
     */
    @Override
    public String toString() {
        // Renders all six fields in declaration order inside square brackets.
        TextBuilder2 result = new TextBuilder2();
        result.appendFormat("[Year={0};", Operators.box(year));
        result.appendFormat(" Month={0};", Operators.box(month));
        result.appendFormat(" Day={0};", Operators.box(day));
        result.appendFormat(" Hours={0};", Operators.box(hours));
        result.appendFormat(" Minutes={0}", Operators.box(minutes));
        result.appendFormat(" Seconds={0}]", Operators.box(seconds));

        return result.toString();
    }

    /**
     * Copies values to another DateTimeStruct object
     *
     * @param target - Output DateTimeStruct object
     */
    public void copyTo(DateTimeStruct target) {
        // Copies all six int fields, so the target shares nothing with this object. The target
        // must not be null.
        target.year = year;
        target.month = month;
        target.day = day;
        target.hours = hours;
        target.minutes = minutes;
        target.seconds = seconds;
    }

    /**
     * Creates a duplicate DateTimeStruct object
     *
     * @return - Returns a duplicate DateTimeStruct object
     */
    public DateTimeStruct duplicate() {
        DateTimeStruct target = new DateTimeStruct();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    private boolean valuesEqual(DateTimeStruct other) {
        // Two values are equal only when all six fields match.
        return (other.year == year) && (other.month == month) && (other.day == day) && (other.hours == hours) && (other.minutes == minutes) && (other.seconds == seconds);
    }

    /**
     * Compares the DateTimeStruct object with another object
     *
     * @param other - The object which will be compared with
     * @return - Returns true if the object is equals to DateTimeStruct
     */
    @Override
    public boolean equals(Object other) {
        // Null gives false, the same instance gives true, and other types give false before any
        // fields are compared.
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }
        if (!(other instanceof DateTimeStruct)) {
            return false;
        }

        return valuesEqual((DateTimeStruct) other);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }
}
