/*
 * Integer brush style codes, registered with EnumBase in a static block through BrushStyleRegistry
 * so each value also has a name. NULL and HOLLOW share the value 1, and both names are registered
 * for it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class BrushStyle extends EnumBase
{
	static
	{
		EnumBase.register(new BrushStyleRegistry());
	}

	private BrushStyle()
	{
	}

	public static final int SOLID = 0x0000;
	public static final int NULL = 0x0001;
	public static final int HOLLOW = 0x0001;
	public static final int HATCHED = 0x0002;
	public static final int PATTERN = 0x0003;
	public static final int INDEXED = 0x0004;
	public static final int DIB_PATTERN = 0x0005;
	public static final int DIB_PATTERN_PT = 0x0006;
	public static final int PATTERN_8X8 = 0x0007;
	public static final int DIB_PATTERN_8X8 = 0x0008;
	public static final int MONO_PATTERN = 0x0009;
	/**
	 * TEXTURED stands apart from the consecutive run from 0 to 9; its registry entry 240 is the
	 * same value written in decimal.
	 */
	public static final int TEXTURED = 0x00F0;

	private static final class BrushStyleRegistry extends ConstantEnumBuilder
	{
		BrushStyleRegistry()
		{
			super(BrushStyle.class, Integer.class);
			// Each name is registered, as a long, with the same number as its int constant, so the
			// two lists must be edited together.
			this.addConstant("Solid", 0L);
			this.addConstant("Null", 1L);
			this.addConstant("Hollow", 1L);
			this.addConstant("Hatched", 2L);
			this.addConstant("Pattern", 3L);
			this.addConstant("Indexed", 4L);
			this.addConstant("DibPattern", 5L);
			this.addConstant("DibPatternPt", 6L);
			this.addConstant("Pattern8x8", 7L);
			this.addConstant("DibPattern8x8", 8L);
			this.addConstant("MonoPattern", 9L);
			this.addConstant("Textured", 240L);
		}
	}
}
