/*
 * Defines int codes for sensor formats and registers each code under a name with the shared Enum
 * base when the class loads; the private constructor means no instances are created.
 */
package com.belvovio.editor.internal.rawmodel;

public final class SensorFormat extends com.belvovio.editor.internal.c.a.i.system.Enum
 {
	public static final int APSC = 1;
	public static final int FF = 2;
	public static final int MF = 3;
	public static final int APSH = 4;
	/**
	 * FT uses 8 rather than 5, and the registry below lists the same value under its name.
	 */
	public static final int FT = 8;

	static
	{
		register(new SensorFormatRegistry());
	}

	private SensorFormat()
	{
	}

	private static final class SensorFormatRegistry extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		SensorFormatRegistry()
		{
			super(SensorFormat.class, Integer.class);

			this.addConstant("FormatApsc", 1L);
			this.addConstant("FormatFf", 2L);
			this.addConstant("FormatMf", 3L);
			this.addConstant("FormatApsh", 4L);
			this.addConstant("FormatFt", 8L);
		}
	}
}
