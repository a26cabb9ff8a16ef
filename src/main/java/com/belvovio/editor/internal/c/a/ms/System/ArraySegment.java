package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;

public class ArraySegment<T> extends Struct<ArraySegment> {
    private T[] _array;
    private int _offset;
    private int _count;

    /**
     * Leaves the array null and both offset and count at zero.
     */
    public ArraySegment() {
        // For creation of 0 struct
    }

    public ArraySegment(T[] array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        this._array = array;
        this._offset = 0;
        this._count = Array.boxing(array).getLength();
    }

    public ArraySegment(T[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required");
        }

        // Subtracting instead of adding keeps clear of int overflow. With length 10, offset 8 and
        // count 3, the check is 2 < 3, so the segment is rejected. An offset past the end always
        // fails, since count is non-negative.
        if (Array.boxing(array).getLength() - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection");
        }

        this._array = array;
        this._offset = offset;
        this._count = count;
    }

    public T[] getArray() {
        return this._array;
    }

    public int getOffset() {
        return this._offset;
    }

    public int getCount() {
        return this._count;
    }

    @Override
    public int hashCode() {
        return (Array.boxing(this._array).hashCode() ^ this._offset) ^ _count;
    }

    @Override
    public boolean equals(Object obj) {
        if (Operators.is(obj, ArraySegment.class)) {
            return this.equals((ArraySegment) obj);
        }

        return false;
    }

    public boolean equals(ArraySegment<T> obj) {
        // The array is compared by reference, so segments over two arrays with equal contents are
        // unequal. obj must not be null.
        return obj._array == this._array && obj._offset == this._offset && obj._count == this._count;
    }

    public static <T> boolean op_Equality(ArraySegment<T> x, ArraySegment<T> y) {
        return x.equals(y.Clone());
    }

    public static <T> boolean op_Inequality(ArraySegment<T> x, ArraySegment<T> y) {
        return !ArraySegment.op_Equality(x, y);
    }

    @Override
    public void CloneTo(ArraySegment another) {
        // Copies only the reference, so the clone and the original share the same array.
        another._array = this._array;
        another._offset = this._offset;
        another._count = this._count;
    }

    @Override
    public ArraySegment Clone() {
        ArraySegment val = new ArraySegment();
        this.CloneTo(val);

        return val;
    }

    @Override
    public Object clone() {
        return this.Clone();
    }

    public static boolean equals(ArraySegment objA, ArraySegment objB) {
        return objA.equals(objB);
    }
}
