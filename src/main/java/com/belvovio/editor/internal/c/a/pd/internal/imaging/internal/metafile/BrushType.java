/*
 * Brush type codes 0 to 4 kept as int constants, with a static block registering BrushTypeRegistry
 * so EnumBase can map each value to its name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class BrushType extends EnumBase
{
	static
	{
		EnumBase.register(new BrushTypeRegistry());
	}

	private BrushType()
	{
	}

	public static final int SOLID = 0x00000000;
	public static final int HATCH = 0x00000001;
	public static final int TEXTURED = 0x00000002;
	public static final int PATH_GRADIENT = 0x00000003;
	public static final int LINEAR_GRADIENT = 0x00000004;

	private static final class BrushTypeRegistry extends ConstantEnumBuilder
	{
		BrushTypeRegistry()
		{
			super(BrushType.class, Integer.class);
			// The registry values mirror the constants above, one for one.
			this.addConstant("Solid", 0L);
			this.addConstant("Hatch", 1L);
			this.addConstant("Textured", 2L);
			this.addConstant("PathGradient", 3L);
			this.addConstant("LinearGradient", 4L);
		}
	}
}
