package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the direction to flip an image.
 */
public final class RotateFlipType extends EnumBase
{
	
	/**
	 * Specifies no rotation and no flipping.
	 */
	public static final int RotateNoneFlipNone = 0;
	/**
	 * Specifies a 90-degree rotation without flipping.
	 */
	public static final int Rotate90FlipNone = 1;
	/**
	 * Specifies a 180-degree rotation without flipping.
	 */
	public static final int Rotate180FlipNone = 2;
	/**
	 * Specifies a 270-degree rotation without flipping.
	 */
	public static final int Rotate270FlipNone = 3;
	/**
	 * Specifies no rotation followed by a horizontal flip.
	 */
	public static final int RotateNoneFlipX = 4;
	/**
	 * Specifies a 90-degree rotation followed by a horizontal flip.
	 */
	public static final int Rotate90FlipX = 5;
	/**
	 * Specifies a 180-degree rotation followed by a horizontal flip.
	 */
	public static final int Rotate180FlipX = 6;
	/**
	 * Specifies a 270-degree rotation followed by a horizontal flip.
	 */
	public static final int Rotate270FlipX = 7;
	/**
	 * Specifies no rotation followed by a vertical flip.
	 */
	public static final int RotateNoneFlipY = 8;
	/**
	 * Specifies a 90-degree rotation followed by a vertical flip.
	 */
	public static final int Rotate90FlipY = 9;
	/**
	 * Specifies a 180-degree rotation followed by a vertical flip.
	 */
	public static final int Rotate180FlipY = 10;
	/**
	 * Specifies a 270-degree rotation followed by a vertical flip.
	 */
	public static final int Rotate270FlipY = 11;
	/**
	 * Specifies no rotation followed by a horizontal and vertical flip.
	 */
	public static final int RotateNoneFlipXY = 12;
	/**
	 * Specifies a 90-degree rotation followed by a horizontal and vertical flip.
	 */
	public static final int Rotate90FlipXY = 13;
	/**
	 * Specifies a 180-degree rotation followed by a horizontal and vertical flip.
	 */
	public static final int Rotate180FlipXY = 14;
	/**
	 * Specifies a 270-degree rotation followed by a horizontal and vertical flip.
	 */
	public static final int Rotate270FlipXY = 15;
	
	static
	{
		// Registers each name with its value. Every name and number must match the constant of the
		// same name. A value is the rotation index plus 4 times the flip kind, e.g. Rotate270FlipY
		// is 3 + 4 * 2 = 11. Some codes give the same geometric result: Rotate180FlipXY leaves an
		// image as RotateNoneFlipNone does.
		EnumBase.register(new EnumBase.EnumRegistration(RotateFlipType.class, Integer.class)
		{
			
			{
				addValue("RotateNoneFlipNone", 0L);
				addValue("Rotate90FlipNone", 1L);
				addValue("Rotate180FlipNone", 2L);
				addValue("Rotate270FlipNone", 3L);
				addValue("RotateNoneFlipX", 4L);
				addValue("Rotate90FlipX", 5L);
				addValue("Rotate180FlipX", 6L);
				addValue("Rotate270FlipX", 7L);
				addValue("RotateNoneFlipY", 8L);
				addValue("Rotate90FlipY", 9L);
				addValue("Rotate180FlipY", 10L);
				addValue("Rotate270FlipY", 11L);
				addValue("RotateNoneFlipXY", 12L);
				addValue("Rotate90FlipXY", 13L);
				addValue("Rotate180FlipXY", 14L);
				addValue("Rotate270FlipXY", 15L);
			}
		});
	}
	
	/**
	 * There are no instances; the type only holds int constants, so values travel as plain ints.
	 */
	private RotateFlipType()
	{
	}
}
