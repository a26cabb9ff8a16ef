/*
 * Defines short constants for DIB bits-per-pixel counts and registers them by name with the shared
 * Enum base through a SimpleEnum registry when the class is initialized. The values are the bit
 * counts themselves (0, 1, 4, 8, 16, 24, 32); the name suffix is only a position.
 */
package com.belvovio.editor.internal.components.graphics.imaging.apsbuilder.dib;

public final class DibBitCount extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final short BIT_COUNT_0 = 0;
	public static final short BIT_COUNT_1 = 1;
	/**
	 * The suffix is not the value: BIT_COUNT_2 is 4 and BIT_COUNT_6 is 32.
	 */
	public static final short BIT_COUNT_2 = 4;
	public static final short BIT_COUNT_3 = 8;
	public static final short BIT_COUNT_4 = 16;
	public static final short BIT_COUNT_5 = 24;
	public static final short BIT_COUNT_6 = 32;

	private DibBitCount()
	{
	}

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new SimpleRegistry());
	}

	private static final class SimpleRegistry extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
	{
		SimpleRegistry()
		{
			// Declares Short as the value type, matching the short constants.
			super(DibBitCount.class, Short.class);
			// Short.toUnsignedLong widens without sign extension; all values here are nonnegative,
			// so 32 stays 32.
			addConstant("BIT_COUNT_0", Short.toUnsignedLong(DibBitCount.BIT_COUNT_0));
			addConstant("BIT_COUNT_1", Short.toUnsignedLong(DibBitCount.BIT_COUNT_1));
			addConstant("BIT_COUNT_2", Short.toUnsignedLong(DibBitCount.BIT_COUNT_2));
			addConstant("BIT_COUNT_3", Short.toUnsignedLong(DibBitCount.BIT_COUNT_3));
			addConstant("BIT_COUNT_4", Short.toUnsignedLong(DibBitCount.BIT_COUNT_4));
			addConstant("BIT_COUNT_5", Short.toUnsignedLong(DibBitCount.BIT_COUNT_5));
			addConstant("BIT_COUNT_6", Short.toUnsignedLong(DibBitCount.BIT_COUNT_6));
		}
	}
}
