/*
 * Orders Long values by their low 32 bits read as unsigned, so -1L, masked to 0xFFFFFFFF, sorts
 * after 1L.
 */
package com.belvovio.editor.internal.mail;

import java.util.Comparator;

class UnsignedLongComparator implements Comparator
{

	public static Comparator<Long> create()
	{
		return new UnsignedLongComparator();
	}

	public final int compareUnsigned(Long o1, Long o2)
	{
		return (o1 & 0xffffffffL) > (o2 & 0xffffffffL) ? 1 : ((o1 & 0xffffffffL) < (o2 & 0xffffffffL) ? -1 : 0);
	}

	/**
	 * Arguments that are not Long fail with ClassCastException.
	 */
	@Override
	public int compare(Object o1, Object o2)
	{
		return compareUnsigned((Long)o1, (Long)o2);
	}
}
