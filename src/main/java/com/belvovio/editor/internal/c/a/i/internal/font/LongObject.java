package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.dotnet.System.Int64Helper;

/**
 * Represents a glyph using its offset in a font file.
 */
public class LongObject extends CoverageTable {
    /**
     * Shared instance. Calling setValue on it would change what getZero returns everywhere.
     */
    private static final LongObject ZERO = new LongObject(0);
    private long value;

    /**
     * Initializes a new instance of the {@link LongObject} class.
     *
     * @param value the glyph offset.
     */
    public LongObject(long value) {
        this.value = value;
    }

    /**
     * Gets the {@link LongObject} instance that represents the offset <code>0</code>.
     *
     * @return the {@link LongObject} instance that represents the offset <code>0</code>.
     */
    public static LongObject getZero() {
        return ZERO;
    }

    /**
     * Gets the glyph offset.
     *
     * @return the glyph offset.
     */
    public long getValue() {
        return value;
    }

    /**
     * Sets the glyph offset.
     *
     * @param value the glyph offset.
     */
    public void setValue(long value) {
        this.value = value;
    }

    /**
     * Returns a {@link String} that represents this {@link LongObject}.
     *
     * @return the glyph offset.
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // The text form is the offset in hexadecimal.
        return Int64Helper.format(value);
    }

    /**
     * Compares two {@link LongObject} objects.
     *
     * @param obj an object to compare.
     * @return <code>true</code> if objects are equal by value.
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        LongObject lo;
        if ((lo = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(obj, LongObject.class)) != null) {
            // Two LongObject values are equal when their offsets match; objects of other types
            // never match.
            return value == lo.value;
        }
        ;

        return false;
    }

    /**
     * Compares two {@link LongObject} objects.
     *
     * @param a the first object.
     * @param b the second object.
     * @return <code>true</code> if objects are equal by value.
     * @see Object#equals(Object)
     */
    public static boolean objectsEqual(LongObject a, Object b) {
        // Null-tolerant comparison: two nulls are equal, and a null never equals a non-null.
        // Example: objectsEqual(null, getZero()) is false.
        if (a != null) {
            return a.equals(b);
        } else if (b == null) {
            return true;
        }

        return false;
    }

    /**
     * Compares two {@link LongObject} objects.
     *
     * @param a the first object.
     * @param b the second object.
     * @return <code>true</code> if objects are not equal by value.
     * @see Object#equals(Object)
     */
    public static boolean objectsNotEqual(LongObject a, Object b) {
        // Always the negation of objectsEqual for the same arguments.
        if (a != null) {
            return !a.equals(b);
        } else if (b == null) {
            return false;
        }

        return true;
    }

    /**
     * Gets a hash code for the {@link LongObject} structure.
     *
     * @return the hash code.
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Depends only on value, in line with equals. Changing value while the object is a hash
        // key loses it.
        return Int64Helper.computeHash(value);
    }

    /**
     * Converts the object to the {@link LongObject} class.
     *
     * @return a {@link LongObject} instance based on this class.
     */
    @Override
    public LongObject toLongObject() {
        return this;
    }
}
