package com.belvovio.editor.internal.c.a.i.internal.guid;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.Int64Helper;
import com.belvovio.editor.internal.dotnet.System.Int16Helper;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * A globally unique identifier (GUID)
 */
public class Guid2 extends CloneableBase
{
	private int data1;
	private short data2;
	private short data3;
	/**
	 * data1 holds 32 bits, data2 and data3 16 bits each, and data4 the remaining 64 bits. toString
	 * prints only the low 48 bits of data4 as the last group.
	 */
	private long data4;
	/**
	 * Initializes a new instance of the structure.
	 */
	public Guid2()
	{
	}

	/**
	 * Initializes a new instance of the structure.
	 */
	public Guid2(int data1, short data2, short data3, long data4)
	{
		this();
		this.setData1(data1);
		this.setData2(data2);
		this.setData3(data3);
		this.setData4(data4);
	}

	/**
	 * Data1
	 */
	public final int getData1()
	{
		return data1;
	}
	public final void setData1(int value)
	{
		data1 = value;
	}

	/**
	 * Data2
	 */
	public final short getData2()
	{
		return data2;
	}
	public final void setData2(short value)
	{
		data2 = value;
	}

	/**
	 * Data3
	 */
	public final short getData3()
	{
		return data3;
	}
	public final void setData3(short value)
	{
		data3 = value;
	}

	/**
	 * Data4
	 */
	public final long getData4()
	{
		return data4;
	}
	public final void setData4(long value)
	{
		data4 = value;
	}

	/**
	 * Gets the GUID in the following format: {3DE99F52-109F-4b70-BDA9-7DD48D54BBA3}
	 */
	@Override
	public String toString()
	{
		// {{{0}-{1}-{2}-{3}-{4}}}
		short data3a = (short)(getData4() >> 12);
		// Keeps the low 48 bits for the twelve-digit last group. For example, data4
		// 0x123456789ABCDEF0 gives 56789ABCDEF0.
		long data4a = getData4() & 0xFFFFFFFFFFFFL;
		// The doubled braces in the pattern emit literal braces around the five hyphen-separated
		// groups.
		return StringHelper.format("{{{0}-{1}-{2}-{3}-{4}}}", new Object[]{GroupCodes.format(getData1(), "X8"), Int16Helper.toText(getData2(), "X4"), Int16Helper.toText(getData3(), "X4"), Int16Helper.toText(data3a, "X4"), Int64Helper.toFormattedString(data4a, "X12")});
	}

	/**
	 * Copies the data of this struct to another of its type.
	 * This implementation copies nothing.
	 *
	 * @param targetObject The target of the copy action
	 */
	public void copyTo(Guid2 targetObject)
	{
	}

	public Guid2 duplicate()
	{
		Guid2 other = new Guid2();
		copyTo(other);
		return other;
	}

	@Override
	public Object clone()
	{
		return duplicate();
	}

	/**
	 * Determines whether the data of this object matches another; always true.
	 */
	private boolean matches(Guid2 obj)
	{
		return true;
	}

	/**
	 * Compares this object's data with another
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Null is never equal, the same reference is always equal, and an object that is not a
		// Guid2 is never equal.
		if (ReferenceHelper.referenceEquals(null, obj))
			return false;
		else if (ReferenceHelper.referenceEquals(this, obj))
			return true;
		else if (!(obj instanceof Guid2))
			return false;

		return matches((Guid2)obj);
	}

	/**
	 * Compares two object's data for equality
	 *
	 * @param obj1 The first object to compare
	 * @param obj2 The second object to compare
	 * @return Bool indicating whether the two objects' data are equal
	 */
	public static boolean equal(Guid2 obj1, Guid2 obj2)
	{
		// obj1 must be non-null, otherwise this throws NullPointerException. A null obj2 yields
		// false.
		return obj1.equals(obj2);
	}

	@Override
	public Object Clone()
	{
		// clone and Clone both go through duplicate, so the two names always behave alike.
		return duplicate();
	}

	@Override
	public void CloneTo(Object target)
	{
		// A target that is not a Guid2 throws ClassCastException.
		copyTo((Guid2)target);
	}
}
