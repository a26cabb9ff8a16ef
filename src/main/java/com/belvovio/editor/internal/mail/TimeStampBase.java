package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

/**
 * Represents a time stamp base.
 */
abstract class TimeStampBase {
    /**
     * Each instance owns its own DateTime. The constructor fills it through copyTo rather than
     * keeping the caller's reference.
     */
    private DateTime dateTime = new DateTime();

    public final DateTime getDateTime() {
        return this.dateTime;
    }

    private final String format;

    // 
    // Initializes a new instance of the TimeStampBase class.
    // 
    // The date time.
    // The format used by toString.
    protected TimeStampBase(DateTime time, String format) {
        // Requires a non-null time, otherwise a NullPointerException is thrown.
        time.copyTo(this.dateTime);
        this.format = format;
    }

    // 
    // Determines whether [the specified timestamps are equal]. A time stamp is always
    // equal to itself.
    // 
    // The x.
    // The y.
    // 
    // <c>true</c> if [is same timestamp] [the specified timestamps] otherwise, <c>false</c>.
    // 
    public static boolean sameTimestamp(TimeStampBase x, TimeStampBase y) {
        if (x == null && y == null) {
            return true;
        }

        if (x == null) {
            return false;
        }

        if (y == null) {
            return false;
        }

        return DateTime.areEqual(x.dateTime, y.dateTime);
    }

    // 
    // Determines whether the specified <see cref="System.Object"></see>, is equal to this instance.
    // 
    // The <see cref="System.Object"></see> to compare with this instance.
    // 
    // <c>true</c> if the specified <see cref="System.Object"></see> is equal to this instance; otherwise, <c>false</c>.
    // 
    @Override
    public boolean equals(Object other) {
        // Equality depends only on the date-time value, through isEqualTo. A null other gives
        // false.
        return this.isEqualTo(TypeConverter.castTo(other, TimeStampBase.class));
    }

    // 
    // Returns a hash code for this instance.
    // 
    // 
    // A hash code for this instance, suitable for use in hashing algorithms and data
    // structures like a hash table.
    // 
    @Override
    public int hashCode() {
        return this.format.hashCode();
    }



    // 
    // Determines whether [the specified timestamp is equal to this timestamp].
    // 
    // The other.
    // 
    // <c>true</c> if [is equal to] [the specified timestamp]; otherwise, <c>false</c>.
    // 
    public boolean isEqualTo(TimeStampBase other) {
        if (other == null) {
            return false;
        } else {
            return DateTime.areEqual(other.dateTime, this.dateTime);
        }
    }

    // 
    // Returns a <see cref="System.String"></see> that represents this instance.
    // 
    // 
    // A <see cref="System.String"></see> that represents this instance.
    // 
    @Override
    public String toString() {
        // Renders with the format given at construction.
        return this.dateTime.toString(this.format);
    }
}
