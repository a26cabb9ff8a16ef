package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

/**
 * Values 1 to 8. Values 1 to 4 keep rows horizontal and only flip or rotate by 180 degrees. Values
 * 5 to 8 transpose the image, so width and height swap on display. TopLeft (1) needs no change.
 */
public final class TiffOrientations extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	// 0th row is top; 0th column is left
	public static final int TopLeft = 1;

	// 0th row is top; 0th column is right
	public static final int TopRight = 2;

	// 0th row is bottom; 0th column is right
	public static final int BottomRight = 3;

	// 0th row is bottom; 0th column is left
	public static final int BottomLeft = 4;

	// 0th row is left; 0th column is top
	public static final int LeftTop = 5;

	// 0th row is right; 0th column is top
	public static final int RightTop = 6;

	// 0th row is right; 0th column is bottom
	public static final int RightBottom = 7;

	// 0th row is left; 0th column is bottom
	public static final int LeftBottom = 8;

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffOrientations.class, Integer.class) {{
				addConstant("TopLeft", TopLeft);
				addConstant("TopRight", TopRight);
				addConstant("BottomRight", BottomRight);
				addConstant("BottomLeft", BottomLeft);
				addConstant("LeftTop", LeftTop);
				addConstant("RightTop", RightTop);
				addConstant("RightBottom", RightBottom);
				addConstant("LeftBottom", LeftBottom);
			}});
	}

	private TiffOrientations()
	{
	}
}
