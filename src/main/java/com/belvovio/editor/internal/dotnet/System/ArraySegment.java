/*
 * Represents a bounds-checked view over a T array as an offset and a count, validated once in the
 * constructors. Equality and hashing use the array reference together with offset and count, not
 * element contents. copy, clone and CloneTo go through copyTo, which makes the target share the
 * same array.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ArraySegment<T> extends GenericWrapper {

    private T[] array;
    private int offset;
    private int count;

    /**
     * Leaves the array null with offset and count 0; copy uses it as a blank target.
     */
    public ArraySegment() {
    }

    public ArraySegment(T[] array) {
        if (array == null)
            throw new ArgumentNullException2("array");

        this.array = array;
        this.offset = 0;
        // Covers the whole array, so the count is the array length.
        this.count = Array2.wrap((Object) array).getLength();
    }

    public ArraySegment(T[] array, int offset, int count) {
        if (array == null)
            throw new ArgumentNullException2("array");

        if (offset < 0)
            throw new ArgumentOutOfRangeException2("offset", "Non-negative number required");

        if (count < 0)
            throw new ArgumentOutOfRangeException2("count", "Non-negative number required");

        // For an array of length 10 with offset 8, count 3 fails because 10 - 8 = 2 < 3, while
        // count 2 passes. Subtracting avoids the overflow that offset + count could cause.
        if (Array2.wrap((Object) array).getLength() - offset < count)
            throw new ArgumentException2("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection");

        this.array = array;
        this.offset = offset;
        this.count = count;
    }

    public T[] getArray() {
        return this.array;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public int hashCode() {
        // Segments that compare equal share one array reference, offset and count, so they give
        // the same hash.
        return Array2.wrap((Object) this.array).hashCode() ^ this.offset ^ this.count;
    }

    @Override
    public boolean equals(Object other) {
        return TypeHelper.isInstance(other, ArraySegment.class) ? equalsSegment((ArraySegment) other) : false;
    }

    public boolean equalsSegment(ArraySegment<T> other) {
        // Compares the array by reference, so two arrays with equal contents still differ; a null
        // argument throws NullPointerException.
        return other.array == this.array && other.offset == this.offset && other.count == this.count;
    }

    public static <T> boolean segmentsEqual(ArraySegment<T> a, ArraySegment<T> b) {
        // b's copy carries the same fields, so the result equals a.equalsSegment(b).
        return a.equalsSegment(b.copy());
    }

    public static <T> boolean segmentsNotEqual(ArraySegment<T> a, ArraySegment<T> b) {
        return !segmentsEqual(a, b);
    }

    public void copyTo(ArraySegment segment) {
        // A shallow copy: the target afterwards refers to the same array, so element writes
        // through either segment are visible in both.
        segment.array = this.array;
        segment.offset = this.offset;
        segment.count = this.count;
    }

    public ArraySegment copy() {
        ArraySegment segment = new ArraySegment();
        copyTo(segment);
        return segment;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public static boolean segmentEquals(ArraySegment a, ArraySegment b) {
        return a.equalsSegment(b);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dest) {
        copyTo((ArraySegment) dest);
    }
}
