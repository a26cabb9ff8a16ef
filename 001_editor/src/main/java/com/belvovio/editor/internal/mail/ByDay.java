package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.globalization.ObjectUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 Represents a day of a recurrence rule together with its occurrence in the period.
 */
public class ByDay {
    private int occurrence;
    private int dayOfWeek;

    /**
     Initializes a new instance of the {@link ByDay} class.

     @param occurrence Represents the day's occurrence. See {@link ByDay#getOccurrence()}
     @param dayOfWeek Day of Week.
     */
    public ByDay(int occurrence, int dayOfWeek) {
        setOccurrence(occurrence);
        setDayOfWeek(dayOfWeek);
    }

    /**
     Represents the occurrence of this day in the period. Valid range: -53 to 53.
     */
    public final int getOccurrence() {
        return this.occurrence;
    }

    public final void setOccurrence(int value) {
        if (value < -1 * 53 || value > 53) {
            throw new InvalidOperationException(EncodedStrings.decode(new byte[]{}));
        }

        this.occurrence = value;
    }

    /**
     Represents the day of week.
     */
    public final int getDayOfWeek() {
        return this.dayOfWeek;
    }

    public final void setDayOfWeek(int value) {
        this.dayOfWeek = value;
    }

    /**
     Determines the equality of ByDay index occurrence. Occurrence = 0 (Applies to all days of period)

     @return True if ByDay occurrence is equal to 0. Otherwise - False.
     */
    public final boolean isAllOccurrences() {
        return this.getOccurrence() == 0;
    }

    /**
     Determines if two ByDay items are equal.

     @param other The ByDay object to compare with the current object.

     @return <b>true</b> if the specified object is equal to the current object, see also {@link Object#equals(Object)}; otherwise, <b>false</b>.
     */
    protected boolean equalsDay(ByDay other) {
        if (ObjectUtils.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, other)) {
            return true;
        }

        return other.occurrence == occurrence && ObjectUtils.referenceOrEquals(other.dayOfWeek, dayOfWeek);
    }

    /**
     Indicates whether this instance and a specified object are equal.

     @param obj Another object to compare to.
     @return True if obj and this instance are the same type and represent the same value; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }

        if (ObjectUtils.getTypeInfo(obj) != ObjectUtils.getTypeInfo(this)) {
            return false;
        }

        return equalsDay((ByDay) obj);
    }

    /**
     Returns the hash code for this instance.

     @return a 32-bit signed integer hash code.
     */
    @Override
    public int hashCode() {
        {
            return 1;
        }
    }
}
