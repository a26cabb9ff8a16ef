package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Known kinds are numbered 0 through 6 with no gaps. Unknown is kept far outside that range, so a
 * new kind can take 7 without clashing. Registered values must equal the int fields.
 */
final class ColorPipelineType extends EnumBase
{
	private ColorPipelineType()
	{
	}

	// Matrix TRC for RGB or linear transform for other spaces.
	public static final int MatrixTRC = 0;

	// The input has 3 dimensions, output 3.
	public static final int n3DLut = 1;

	// The input has 4 dimensions, output 3.
	public static final int n4DLut = 2;

	// The input has more than 4 dimensions, output 3.
	public static final int NDLut = 3;

	// Named color profile.
	public static final int NamedColor = 4;

	// Multi-processor element-based profile.
	public static final int Mpe = 5;

	// The input is in terms of gray, can be a monochrome profile
	public static final int Monochrome = 6;

	// Unknown profile type.
	public static final int Unknown = 0x07FFFFFF;

	static
	{
		EnumBase.register(new ConstantEnumBuilder(ColorPipelineType.class, Integer.class)
		{
			{
				addConstant("MatrixTRC", 0L);
				addConstant("n3DLut", 1L);
				addConstant("n4DLut", 2L);
				addConstant("NDLut", 3L);
				addConstant("NamedColor", 4L);
				addConstant("Mpe", 5L);
				addConstant("Monochrome", 6L);
				addConstant("Unknown", 0x07FFFFFFL);
			}
		});
	}
}
