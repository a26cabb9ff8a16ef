package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * LZW Dictionary Entry
 */
public class LzwEntry extends GenericWrapper {
    public byte firstChar;
    public byte lastChar;
    public int prefixLink;
    public int length;

    /**
     * Copy all params from the current entry to another one.
     */
    public void copyTo(LzwEntry target) {
        // Copies values, so table slots are overwritten in place rather than replaced.
        target.firstChar = firstChar;
        target.lastChar = lastChar;
        target.prefixLink = prefixLink;
        target.length = length;
    }

    public LzwEntry copy() {
        LzwEntry result = new LzwEntry();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matches(LzwEntry other) {
        return ((other.firstChar == firstChar) && (other.lastChar == lastChar) && (other.prefixLink == prefixLink)
                && (other.length == length));
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions on, a null argument fails here. Otherwise it returns false.
        assert obj != null;

        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }

        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof LzwEntry)) {
            return false;
        }

        return matches((LzwEntry) obj);
    }

    /**
     * Determines whether the specified entries are equals.
     *
     * @param value1 The first  value to compare to <c>value2</c>.
     * @param value2 The second value to compare to <c>value1</c>.
     * @return <c>true</c> if both values are equal, <c>false</c> otherwise.
     */
    public static boolean areEqual(LzwEntry value1, LzwEntry value2) {
        // value1 must not be null.
        return value1.equals(value2);
    }

    @Override
    public int hashCode() {
        // The hash uses the same four fields as matches, keeping it consistent with equals.
        int hash = 0;

        hash = (31 * hash) + firstChar;
        hash = (31 * hash) + lastChar;
        hash = (31 * hash) + prefixLink;
        hash = (31 * hash) + length;
        return hash;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((LzwEntry) target);
    }
}
