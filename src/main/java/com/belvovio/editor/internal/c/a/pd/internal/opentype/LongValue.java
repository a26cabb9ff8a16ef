/*
 * A GlyphKey holding one mutable long, with value equality and null-tolerant comparison helpers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LongValue extends GlyphKey {
    /**
     * getZero returns this single instance on every call, so a setValue on it is seen by every
     * holder.
     */
    private static final LongValue ZERO = new LongValue(0);

    private long value;

    public LongValue(long value) {
        this.value = value;
    }

    public static LongValue getZero() {
        return ZERO;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return Int64Helper.format(value);
    }

    @Override
    public boolean equals(Object arg) {
        // Only another LongValue with the same number is equal; any other object, including
        // another GlyphKey type, gives false.
        LongValue that = TypeHelper.cast(arg, LongValue.class);
        return that != null && value == that.value;
    }

    /**
     * Null-tolerant: two nulls are equal, and a null left equals nothing else.
     */
    public static boolean areEqual(LongValue left, Object right) {
        if (left != null) {
            return left.equals(right);
        } else {
            return right == null;
        }
    }

    public static boolean areNotEqual(LongValue left, Object right) {
        if (left != null) {
            return !left.equals(right);
        } else {
            return right != null;
        }
    }

    @Override
    public int hashCode() {
        // Depends only on value, matching equals.
        return Int64Helper.computeHash(value);
    }

    @Override
    public LongValue copy() {
        return this;
    }
}
