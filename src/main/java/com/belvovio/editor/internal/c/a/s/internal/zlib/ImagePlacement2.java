/*
 * Shifts values right treating them as unsigned.
 */
package com.belvovio.editor.internal.c.a.s.internal.zlib;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ImagePlacement2
{
	public static int unsignedShiftRight(int intValue, int shiftBy)
	{
		// Masking to long clears the sign, e.g. -16 >> 4 gives 0x0FFFFFFF.
		return (int)((intValue & 0xFFFFFFFFL) >> shiftBy);
	}

	public static long unsignedShiftRight(long longValue, int shiftBy)
	{
		return TypeHelper.toLongChecked(longValue, 0xb) >> shiftBy;
	}
}
