/*
 * Holds a mutable pair of bytes compared by value: two pairs are equal when both bytes match.
 * hashCode packs the bytes as unsigned values into bits 16–23 and 0–7, so equal pairs hash alike.
 * copy, Clone and CloneTo all go through copyTo, which overwrites the target's fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression2;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class BytePair extends CloneableBase {
    byte first;
    byte second;

    public BytePair() {
    }

    @Override
    public int hashCode() {
        return ((first & 0xFF) << 16) | (second & 0xFF);
    }

    BytePair(final byte h, final byte l) {
        first = h;
        second = l;
    }

    public void copyTo(final BytePair c) {
        c.first = first;
        c.second = second;
    }

    public BytePair copy() {
        BytePair pair = new BytePair();
        this.copyTo(pair);
        return pair;
    }

    private boolean sameValues(final BytePair other) {
        return (other.first == this.first && other.second == this.second);
    }

    @Override
    public boolean equals(final Object obj) {

        if (ReferenceHelper.referenceEquals(null, obj)) return false;
        if (ReferenceHelper.referenceEquals(this, obj)) return true;
        if (!(obj instanceof BytePair)) return false;
        return this.sameValues((BytePair) obj);
    }

    /**
     * Throws NullPointerException when value1 is null, while a null value2 yields false.
     */
    public static boolean areEqual(BytePair value1, BytePair value2) {
        return value1.equals(value2);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        this.copyTo((BytePair) obj);
    }
}
