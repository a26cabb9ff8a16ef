/*
 * Describes a window of length elements starting at offset within a shared array, without copying
 * it. Constructors check the bounds, copyTo and duplicate give shallow copies that point at the
 * same array, and equality compares the array by reference plus offset and length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ArraySegment<T> extends CloneableBase {
    private T[] array;
    private int offset;
    private int length;

    /**
     * Leaves array null and offset and length at zero; duplicate relies on this and fills the
     * fields through copyTo.
     */
    public ArraySegment() {
    }

    public ArraySegment(T[] array) {
        if (array == null)
            throw new ArgumentNullException("array");
            
        this.array = array;
        this.offset = 0;
        this.length = array.length;
    }

    public ArraySegment(T[] array, int offset, int length) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (offset < 0)
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required");
        if (length < 0)
            throw new ArgumentOutOfRangeException("count", "Non-negative number required");
            
        // Subtraction keeps the check from overflowing: for an array of 10, offset 4 with length 7
        // gives 6 < 7 and throws, length 6 passes, and offset 12 gives -2 so even length 0 throws.
        if (array.length - offset < length)
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection");

        this.array = array;
        this.offset = offset;
        this.length = length;
    }

    public T[] getArray() {
        return array;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    @Override
    public int hashCode() {
        return ArrayUtils.wrap((Object) array).hashCode() ^ offset ^ length;
    }

    @Override
    public boolean equals(Object obj) {
        return TypeHelper.isInstanceOf(obj, ArraySegment.class) ? sameSegment((ArraySegment)obj) : false;
    }

    public boolean sameSegment(ArraySegment<T> other) {
        // Arrays are compared with ==, so two segments over equal contents in different arrays are
        // not the same; a null other throws NullPointerException.
        return (other.array == array && other.offset == offset && other.length == length);
    }

    public static <T> boolean areEqual(ArraySegment<T> a, ArraySegment<T> b) {
        return a.sameSegment(b.duplicate());
    }

    public static <T> boolean areNotEqual(ArraySegment<T> a, ArraySegment<T> b) {
        return !areEqual(a, b);
    }

    /**
     * Copies the array reference, not its elements, so dest and this then read and write the same
     * storage.
     */
    public void copyTo(ArraySegment dest) {
        dest.array = array;
        dest.offset = offset;
        dest.length = length;
    }

    public ArraySegment duplicate() {
        ArraySegment segment = new ArraySegment();
        copyTo(segment);
        return segment;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    public static boolean matches(ArraySegment a, ArraySegment b) {
        return a.sameSegment(b);
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object obj) {
        copyTo((ArraySegment)obj);
    }
}
