/*
 * Compares two font objects attribute by attribute through dynamic field lookups, and tests single
 * bits of a style number in the range 0 to 7.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontstyle;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class FontComparer extends BaseObject
{

	public FontComparer(Context context)
	{
	}

	public FontComparer()
	{
		init(this);
	}

	protected static void init(FontComparer context)
	{
	}

	/**
	 * Nested ifs stop at the first difference, checking style, fontName, size, isSuperScript,
	 * isSubScript, then the ARGB value of color. Style and size are cast to int first, so any
	 * fractional part is not compared. Both color fields must hold ArgbColor2 values for the casts
	 * to succeed.
	 */
	public static boolean equalFonts(Object fontA, Object fontB)
	{
		if ((int) ValueConverter.getNumberField(fontA, "style", true) == (int) ValueConverter
			.getNumberField(fontB, "style", true))
			if (ValueConverter.areEqual(
				ValueConverter.toStr(ValueConverter.getField(fontA, "fontName", true)),
				ValueConverter.toStr(ValueConverter.getField(fontB, "fontName", true))))
				if ((int) ValueConverter.getNumberField(fontA, "size", true) == (int) ValueConverter
					.getNumberField(fontB, "size", true))
					if (ValueConverter.toBool((Boolean) (Boolean) ValueConverter
						.getField(fontA, "isSuperScript", true)) == ValueConverter
						.toBool((Boolean) (Boolean) ValueConverter.getField(fontB,
							"isSuperScript", true)))
						if (ValueConverter.toBool((Boolean) (Boolean) ValueConverter
							.getField(fontA, "isSubScript", true)) == ValueConverter
							.toBool((Boolean) (Boolean) ValueConverter.getField(fontB,
								"isSubScript", true)))
							return ValueConverter.areEqual(
								((ArgbColor2) (ArgbColor2) ValueConverter.getField(
									fontA, "color", true)).getArgb(),
								((ArgbColor2) (ArgbColor2) ValueConverter.getField(
									fontB, "color", true)).getArgb());

		return false;
	}

	/**
	 * Only 0 to 7 are recognised: 1, 3, 5 and 7 return true, while 9, whose low bit is also set,
	 * returns false.
	 */
	public static boolean isBit0Set(int style)
	{
		switch (style)
		{
			case 1:
			case 3:
			case 5:
			case 7:
				return true;
		}

		return false;
	}

	/**
	 * True for 2, 3, 6 and 7, the values in 0 to 7 with the bit worth 2 set.
	 */
	public static boolean isBit1Set(int style)
	{
		switch (style)
		{
			case 2:
			case 3:
			case 6:
			case 7:
				return true;
		}

		return false;
	}

	/**
	 * True for 4 to 7, the values in 0 to 7 with the bit worth 4 set.
	 */
	public static boolean isBit2Set(int style)
	{
		switch (style)
		{
			case 4:
			case 5:
			case 6:
			case 7:
				return true;
		}

		return false;
	}
}
