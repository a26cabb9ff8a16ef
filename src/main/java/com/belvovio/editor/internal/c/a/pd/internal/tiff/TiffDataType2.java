/*
 * Integer constants for the TIFF field types 1 to 5, registered by name with EnumBase;
 * IfdEntry.getType accepts only this range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

// TIFF data types
public final class TiffDataType2 extends EnumBase
{
	public static final int BYTE = 1;

	public static final int ASCII = 2;

	public static final int SHORT = 3;

	public static final int LONG = 4;

	public static final int RATIONAL = 5;

	/**
	 * Registers each constant's name and value once, when the class is loaded.
	 */
	static
	{
		register(new EnumBase.EnumRegistration(TiffDataType2.class, Integer.class)
		{
			{
				addValue("BYTE", BYTE);
				addValue("ASCII", ASCII);
				addValue("SHORT", SHORT);
				addValue("LONG", LONG);
				addValue("RATIONAL", RATIONAL);
			}
		});
	}

	private TiffDataType2()
	{
		// enum type not allowed to create class instances
	}
}
