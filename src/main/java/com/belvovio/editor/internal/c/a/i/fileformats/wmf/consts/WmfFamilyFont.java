/*
 * Holds six byte codes, 0 through 5, and registers them by name with the base Enum class, typed as
 * Byte. Every value fits in a byte without a cast.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class WmfFamilyFont extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final byte Dontcare = 0;
	public static final byte Roman = 1;
	public static final byte Swiss = 2;
	public static final byte Modern = 3;
	public static final byte Script = 4;
	public static final byte Decorative = 5;
	
	private WmfFamilyFont() {}
	
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfFamilyFontConstants());
	}
	
	private static final class WmfFamilyFontConstants extends SimpleEnum
	{
		WmfFamilyFontConstants()
		{
			// Byte.class must agree with the field type, since each addConstant call autoboxes a
			// byte.
			super(WmfFamilyFont.class, Byte.class);
			addConstant("Dontcare", Dontcare);
			addConstant("Roman", Roman);
			addConstant("Swiss", Swiss);
			addConstant("Modern", Modern);
			addConstant("Script", Script);
			addConstant("Decorative", Decorative);
		}
	}
}
