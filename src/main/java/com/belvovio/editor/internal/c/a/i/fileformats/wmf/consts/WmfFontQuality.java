/*
 * Holds six contiguous byte codes, 0 through 5, and registers them by name with the base Enum
 * class as Byte values when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class WmfFontQuality extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final byte Default = 0;
	public static final byte Draft = 1;
	public static final byte Proof = 2;
	public static final byte Nonantialiased = 3;
	public static final byte Antialiased = 4;
	public static final byte Cleartype = 5;
	
	private WmfFontQuality() {}
	
	/**
	 * Reading a field does not trigger this block: these static final bytes are compile-time
	 * constants, so callers get the values inlined.
	 */
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfFontQualityConstants());
	}
	
	private static final class WmfFontQualityConstants extends SimpleEnum
	{
		WmfFontQualityConstants()
		{
			super(WmfFontQuality.class, Byte.class);
			addConstant("Default", Default);
			addConstant("Draft", Draft);
			addConstant("Proof", Proof);
			addConstant("Nonantialiased", Nonantialiased);
			addConstant("Antialiased", Antialiased);
			addConstant("Cleartype", Cleartype);
		}
	}
}
