/*
 * Holds eleven contiguous int codes, 0 through 10, and registers them by name with the base Enum
 * class when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class WmfBrushStyle extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int Solid = 0;
	public static final int Null = 1;
	public static final int Hatched = 2;
	
	/**
	 * Numbering continues from Hatched without a gap, so all the values form one dense range from
	 * 0 to 10.
	 */
	public static final int Pattern = 3;
	public static final int Indexed = 4;
	public static final int Dibpattern = 5;
	public static final int Dibpatternpt = 6;
	public static final int Pattern8X8 = 7;
	public static final int Dibpattern8X8 = 8;
	public static final int Monopattern = 9;
	public static final int Gradient = 10;
	
	private WmfBrushStyle() {}
	
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfBrushStyleConstants());
	}
	
	private static final class WmfBrushStyleConstants extends SimpleEnum
	{
		WmfBrushStyleConstants()
		{
			// Integer.class agrees with the int field type, so every value passed to addConstant
			// is autoboxed to Integer.
			super(WmfBrushStyle.class, Integer.class);
			addConstant("Solid", Solid);
			addConstant("Null", Null);
			addConstant("Hatched", Hatched);
			addConstant("Pattern", Pattern);
			addConstant("Indexed", Indexed);
			addConstant("Dibpattern", Dibpattern);
			addConstant("Dibpatternpt", Dibpatternpt);
			addConstant("Pattern8X8", Pattern8X8);
			addConstant("Dibpattern8X8", Dibpattern8X8);
			addConstant("Monopattern", Monopattern);
			addConstant("Gradient", Gradient);
		}
	}
}
