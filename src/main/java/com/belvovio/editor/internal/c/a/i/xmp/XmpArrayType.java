/*
 * Defines the three container kinds as int constants. When the class is initialized, it registers
 * their names and values with Enum through the nested builder. The private constructor means only
 * the constants are used.
 */
package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class XmpArrayType extends Enum
{
	public static final int UNORDERED = 0;

	public static final int ORDERED = 1;

	public static final int ALTERNATIVE = 2;

	static
	{
		Enum.register(new XmpArrayTypeEnumBuilder());
	}

	private XmpArrayType()
	{
	}

	private static final class XmpArrayTypeEnumBuilder extends Enum.SimpleEnum
	{
		XmpArrayTypeEnumBuilder()
		{
			super(XmpArrayType.class, Integer.class);

			this.addConstant("UNORDERED", UNORDERED);
			this.addConstant("ORDERED", ORDERED);
			this.addConstant("ALTERNATIVE", ALTERNATIVE);
		}
	}
}
