package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.util.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

public class CustomerEvent implements Comparable {
    private EventCategory category;


    public final EventCategory getCategory() {
        return category;
    }

    public final void setCategory(EventCategory value) {
        category = value;
    }

    private DateTime timestamp = new DateTime();

    DateTime getTimestamp() {
        return timestamp;
    }

    void copyTimestampTo(DateTime dt) {
        dt.copyTo(timestamp);
    }

    public String toString() {
        return StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{getCategory(), TypeConverter.toText(getTimestamp())});
    }

    public int hashCode() {
        return getTimestamp().hashCode();
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!TypeConverter.isInstanceOf(obj, CustomerEvent.class)) {
            return false;
        }

        return isEqualTo((CustomerEvent) obj);
    }

    /**
     * Indicates whether the current object is equal to another object of the same type.
     *
     * @param other An object to compare with this object.
     * @return <b>true</b> if the current object is equal to the other parameter; otherwise, <b>false</b>.
     */
    public final boolean isEqualTo(CustomerEvent other) {
        if (other == null) {
            return false;
        }

        return StringHelper.equalsString(toString(), other.toString());
    }


    /**
     * Compares the current instance with another object of the same type and returns an integer that indicates whether the current instance precedes, follows, or occurs in the same position in the sort order as the other object.
     *
     * @param other An object to compare with this instance.
     * @return A 32-bit signed integer that indicates whether this instance precedes, follows, or appears in the same position in the sort order as the other parameter.
     */
    public int compareEvents(CustomerEvent other) {
        if (other == null) {
            return 1;
        }

        return DateTime.compare(getTimestamp().copy(), other.getTimestamp().copy());
    }


    public int compareTo(Object obj) {
        return compareEvents((CustomerEvent) obj);
    }
}
