package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.mail.internal.globalization.ObjectUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 Base class of recurrence rule number collection.
 */
public class ByNumberCollection extends List<Integer> {
    private final int minValue;
    private final int maxValue;
    private final boolean fromEnd;

    ByNumberCollection(int min, int max, boolean countFromTheEnd) {
        minValue = min;
        maxValue = max;
        fromEnd = countFromTheEnd;
    }

    ByNumberCollection(ByNumberCollection other) {
        this(other.minValue, other.maxValue, other.fromEnd);
        for (int item : other) {
            super.addItem(item);
        }
    }

    /**
     Adds specified item to this collection.

     @param element The value to add.
     @return The inserted element position.
     */
    public final int add(int element)
    {
        int effectiveItem = this.fromEnd ? MathHelper.abs(element) : element;

        if (effectiveItem < this.minValue || effectiveItem > this.maxValue) {
            String exceptionMessage;
            if (this.fromEnd) {
                exceptionMessage = StringHelper.format(EncodedStrings.decode(new byte[]{}), new Object[]{0 - this.maxValue, 0 - this.minValue, this.minValue, this.maxValue});
            } else {
                exceptionMessage = StringHelper.format(EncodedStrings.decode(new byte[]{}), new Object[]{this.minValue, this.maxValue});
            }

            throw new ArgumentOutOfRangeException(exceptionMessage);
        } else {
            super.addItem(element);
            return size() - 1;
        }
    }

    /**
     Determines the equality of ByNumberCollection instances.

     @param other The collection to compare with the current collection.

     @return <b>true</b> if the specified collection is equal to the current collection, see also {@link Object#equals(Object)}; otherwise, <b>false</b>.
     */
    public boolean equalsNumbers(ByNumberCollection other) {
        if (ObjectUtils.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, other)) {
            return true;
        }

        if (size() != other.size()) {
            return false;
        }

        ByNumberCollection listCopy = new ByNumberCollection(other);

        for (int x = 0; x < size(); x++) {
            boolean foundMatch = false;

            for (int y = 0; y < listCopy.size(); y++) {
                if (get_Item(x).equals(listCopy.get_Item(y))) {
                    foundMatch = true;
                    listCopy.removeAt(y);
                    break;
                }
            }

            if (!foundMatch) {
                return false;
            }
        }

        return true;
    }

    /**
     Determines the equality of ByNumberCollection collections.

     @param obj The collection to compare with the current collection.

     @return <b>true</b> if the specified collection is equal to the current collection, see also {@link Object#equals(Object)}; otherwise, <b>false</b>.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }

        if (ObjectUtils.getTypeInfo(obj) != TypeHelper.typeOf(ByNumberCollection.class)) {
            return false;
        }

        return equalsNumbers((ByNumberCollection) obj);
    }

    /**
     Returns a hash code for this instance.

     @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
