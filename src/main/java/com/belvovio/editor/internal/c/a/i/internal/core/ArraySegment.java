/*
 * Describes a window of count elements that starts at offset inside an array, keeping a reference
 * to the array rather than copying it. duplicate, clone, Clone and CloneTo all go through copyTo,
 * so every copy shares the same array. Equality compares the array by reference together with
 * offset and count.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class ArraySegment<T> extends CloneableBase
{
	private T[] items;
	private int count;
	private int offset;

	/**
	 * Leaves the array null and offset and count at zero. duplicate relies on this constructor and
	 * then fills the fields through copyTo.
	 */
	public ArraySegment()
	{
	}

	public ArraySegment(T[] items)
	{
		if (null == items)
			throw new ArgumentNullException("array");
		this.items = items;
		this.offset = 0;
		this.count = items.length;
	}

	public ArraySegment(T[] items, int start, int count)
	{
        if (null == items)
            throw new ArgumentNullException("array");
		if (start < 0)
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required");
		if (count < 0)
            throw new ArgumentOutOfRangeException("count", "Non-negative number required");
		// The subtraction form rejects windows that run past the end without overflowing start +
		// count. With length 10, start 8 and count 3, 2 < 3 throws.
		if (items.length - start < count)
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection");

		this.items = items;
		this.offset = start;
		this.count = count;
	}

	public T[] getArray()
	{
		return items;
	}

	public int getOffset()
	{
		return offset;
	}

	public int getCount()
	{
		return count;
	}

	@Override
	public int hashCode()
	{
		return ArrayHelper2.wrap((Object) items).hashCode() ^ offset ^ count;
	}

	@Override
	public boolean equals(Object obj)
	{
		return TypeHelper.isInstanceOf(obj, ArraySegment.class) && equalsSegment((ArraySegment<T>) obj);
	}

	public boolean equalsSegment(ArraySegment<T> other)
	{
		// Arrays are compared by reference, so two segments over different arrays with equal
		// contents are not equal.
		return (other.items == items) && (other.offset == offset) && (other.count == count);
	}

	public static <T> boolean equalsSegments(ArraySegment<T> lhs, ArraySegment<T> rhs)
	{
		// rhs is duplicated before the comparison; the copy has the same fields, so the result
		// matches a direct comparison.
		return lhs.equalsSegment(rhs.duplicate());
	}

	public static <T> boolean notEqualSegments(ArraySegment<T> lhs, ArraySegment<T> rhs)
	{
		return !equalsSegments(lhs, rhs);
	}

	/**
	 * Overwrites all three fields of dest, which must not be null.
	 */
	public void copyTo(ArraySegment dest)
	{
		dest.items = this.items;
		dest.offset = this.offset;
		dest.count = this.count;
	}

	public ArraySegment duplicate()
	{
		ArraySegment<T> ret = new ArraySegment<T>();
		copyTo(ret);
		return ret;
	}

	@Override
	public Object clone()
	{
		return duplicate();
	}

	public static boolean segmentsEqual(ArraySegment arraySegment1, ArraySegment arraySegment2)
	{
		return arraySegment1.equalsSegment(arraySegment2);
	}

	@Override
	public Object Clone()
	{
		return duplicate();
	}

	@Override
	public void CloneTo(Object obj)
	{
		// The argument is cast, so anything that is not an ArraySegment throws ClassCastException.
		copyTo((ArraySegment) obj);
	}
}
