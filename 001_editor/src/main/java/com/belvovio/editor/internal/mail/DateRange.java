/*
 * Holds a time range as start and end DateTime values, plus the two TimeSpan2 offsets used to
 * derive one end from the other. The one-time constructor stores the given time as the end when
 * its kind is 2, or as the start for any other nonzero kind, and computes the other end through
 * DateCalculator.convert. The two-time constructor requires kind 1 for the start and kind 2 for
 * the end. MIN_RANGE and MAX_RANGE are made with the private constructor and filled by the static
 * block. Ranges are compared by both ends in rangeGreater and rangeLess, and by start time alone
 * in RangeComparator.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.util.Comparator;

class DateRange implements Cloneable
{
    private DateTime startTime;

    public final DateTime getStartTime()
    {
        return this.startTime;
    }

    private TimeSpan2 startOffset;

    public final TimeSpan2 getStartOffset()
    {
        return this.startOffset;
    }


    private TimeSpan2 endOffset;

    public final TimeSpan2 getEndOffset()
    {
        return this.endOffset;
    }

    public DateRange(DateTime dt, TimeSpan2 endOffset, TimeSpan2 startOffset)
    {
        // Every field gets its own object first, because the values below are written into them
        // with copyTo instead of being assigned.
        this.startOffset = new TimeSpan2();
        this.endOffset = new TimeSpan2();
        this.startTime = new DateTime();
        this.endTime = new DateTime();
        if (dt.getKind() == 0L)
        {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        endOffset.copyTo(this.endOffset);
        startOffset.copyTo(this.startOffset);
        // the given time fixes one end of the range, the other end is derived from the offsets
        if (dt.getKind() == 2L)
        {
            // With kind 2, dt becomes the end and the start is computed from it with target kind
            // 1; the else branch does the reverse with target kind 2.
            dt.copyTo(this.endTime);
            DateCalculator.convert(this.endTime.cloneDate(), this.endOffset.cloneSpan(),
                    this.startOffset.cloneSpan(), 1L).copyTo(this.startTime);
        }
        else
        {
            dt.copyTo(this.startTime);
            DateCalculator.convert(this.startTime.cloneDate(), this.endOffset.cloneSpan(),
                    this.startOffset.cloneSpan(), 2L).copyTo(this.endTime);
        }
    }

    public DateRange(DateTime startTime, DateTime endTime, TimeSpan2 endOffset, TimeSpan2 startOffset)
    {
        this.startOffset = new TimeSpan2();
        this.endOffset = new TimeSpan2();
        this.startTime = new DateTime();
        this.endTime = new DateTime();
        // Nothing is derived here: the start must carry kind 1, the end kind 2, and all four
        // values are taken as given.
        if (startTime.getKind() != 1L)
        {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        if (endTime.getKind() != 2L)
        {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        endOffset.copyTo(this.endOffset);
        startOffset.copyTo(this.startOffset);
        startTime.copyTo(this.startTime);
        endTime.copyTo(this.endTime);
    }


    /**
     * Leaves every field as a fresh default object; only MIN_RANGE and MAX_RANGE use it, and the
     * static block then fills them.
     */
    private DateRange()
    {
        this.startTime = new DateTime();
        this.endTime = new DateTime();
        this.startOffset = new TimeSpan2();
        this.endOffset = new TimeSpan2();
    }

    private DateTime endTime;

    public final DateTime getEndTime()
    {
        return this.endTime;
    }

    public static final DateRange MIN_RANGE = new DateRange();
    public static final DateRange MAX_RANGE;

    static
    {
        // Start and end get the same extreme instant, tagged with kind 1 and kind 2 respectively.
        // All four offsets of both ranges are set to TimeSpan2.MIN_VALUE.
        DateTime.specifyKind(DateTime.MIN_VALUE.cloneDate(), 1L).copyTo(MIN_RANGE.startTime);
        DateTime.specifyKind(DateTime.MIN_VALUE.cloneDate(), 2L).copyTo(MIN_RANGE.endTime);
        TimeSpan2.MIN_VALUE.copyTo(MIN_RANGE.startOffset);
        TimeSpan2.MIN_VALUE.copyTo(MIN_RANGE.endOffset);
        MAX_RANGE = new DateRange();
        DateTime.specifyKind(DateTime.MAX_VALUE.cloneDate(), 1L).copyTo(MAX_RANGE.startTime);
        DateTime.specifyKind(DateTime.MAX_VALUE.cloneDate(), 2L).copyTo(MAX_RANGE.endTime);
        TimeSpan2.MIN_VALUE.copyTo(MAX_RANGE.startOffset);
        TimeSpan2.MIN_VALUE.copyTo(MAX_RANGE.endOffset);
    }

    /**
     * True only when both the start and the end are strictly later. A range that starts later but
     * ends earlier gives false from both rangeGreater and rangeLess.
     */
    public static boolean rangeGreater(DateRange range1, DateRange range2)
    {
        return DateTime.greaterThan(range1.getStartTime(), range2.getStartTime())
                && DateTime.greaterThan(range1.endTime, range2.endTime);
    }

    public static boolean rangeLess(DateRange range1, DateRange range2)
    {
        return DateTime.lessThan(range1.getStartTime(), range2.getStartTime())
                && DateTime.lessThan(range1.endTime, range2.endTime);
    }

    /**
     * Goes through Object.clone, a shallow copy, so the clone shares its DateTime and TimeSpan2
     * objects with the original.
     */
    public final DateRange cloneRange()
    {
        return (DateRange) cloneInternal();
    }

    protected Object cloneInternal()
    {
        try
        {
            return this.clone();
        } catch (CloneNotSupportedException e)
        {
            // Object.clone throws only for classes that do not implement Cloneable, and this class
            // does.
            throw new IllegalStateException(e);
        }
    }


    static class RangeComparator implements Comparator
    {
        public static RangeComparator create()
        {
            return new RangeComparator();
        }

        /**
         * Orders by start time only, and equal starts compare as 0 whatever the ends are. A null
         * first argument sorts before anything, even when the second argument is also null.
         */
        public final int compareRanges(DateRange range1, DateRange range2)
        {
            if (range1 == null)
            {
                return -1;
            }
            if (range2 == null)
            {
                return 1;
            }
            if (DateTime.equalTo(range1.getStartTime(), range2.getStartTime()))
            {
                return 0;
            }
            return DateTime.greaterThan(range1.getStartTime(), range2.getStartTime()) ? 1 : -1;
        }

        @Override
        public int compare(Object o1, Object o2)
        {
            // Arguments that are not DateRange instances fail this cast.
            return compareRanges((DateRange)o1, (DateRange)o2);
        }
    }
}
