/*
 * Holds six integer date and time fields and supports formatting, field-by-field equality and
 * copying. copy, clone, Clone and CloneTo all route through copyTo, so a new field must be added
 * there and in equalsFields.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

class DateTime2 extends CloneableBase
{
    public int year;
    public int month;
    public int day;
    public int hours;
    public int minutes;
    public int seconds;

    public DateTime2()
    {
    }

    @Override
    public String toString()
    {
        TextBuilder2 textBuilder = new TextBuilder2();

        // Produces a bracketed list of the six fields, each written as Name=value.
        textBuilder.appendFormat("[Year={0};", new Object[]{year});
        textBuilder.appendFormat(" Month={0};", new Object[]{month});
        textBuilder.appendFormat(" Day={0};", new Object[]{day});
        textBuilder.appendFormat(" Hours={0};", new Object[]{hours});
        textBuilder.appendFormat(" Minutes={0}", new Object[]{minutes});
        textBuilder.appendFormat(" Seconds={0}]", new Object[]{seconds});

        return textBuilder.toString();
    }

    public void copyTo(DateTime2 target)
    {
        target.year = year;
        target.month = month;
        target.day = day;
        target.hours = hours;
        target.minutes = minutes;
        target.seconds = seconds;
    }

    public DateTime2 copy()
    {
        DateTime2 result = new DateTime2();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean equalsFields(DateTime2 other)
    {
        return other.year == year &&
                other.month == month &&
                other.day == day &&
                other.hours == hours &&
                other.minutes == minutes &&
                other.seconds == seconds;
    }

    @Override
    public boolean equals(Object o)
    {
        // null gives false and the same reference gives true. Otherwise any DateTime2, including a
        // subclass instance, is equal when all six fields match.
        if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(null, o))
        {
            return false;
        }
        if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(this, o))
        {
            return true;
        }
        if (!(o instanceof DateTime2))
        {
            return false;
        }
        return equalsFields((DateTime2)o);
    }

    /**
     * a must not be null because its equals is called; a null b yields false.
     */
    public static boolean areEqual(DateTime2 a, DateTime2 b)
    {
        return a.equals(b);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    /**
     * The target must be a DateTime2, or the cast throws ClassCastException.
     */
    @Override
    public void CloneTo(Object o)
    {
        copyTo((DateTime2)o);
    }
}
