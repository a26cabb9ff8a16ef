package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the rotation and the flip applied to an image.
 */
public final class RotateFlipType extends Enum {
	/**
	 * Specifies no clockwise rotation and no flipping.
	 */
	public static final int RotateNoneFlipNone = 0;
	/**
	 * Specifies a 90-degree clockwise rotation without flipping.
	 */
	public static final int Rotate90FlipNone = 1;
	/**
	 * Specifies a 180-degree clockwise rotation without flipping.
	 */
	public static final int Rotate180FlipNone = 2;
	/**
	 * Specifies a 270-degree clockwise rotation without flipping.
	 */
	public static final int Rotate270FlipNone = 3;
	/**
	 * Specifies no clockwise rotation and a horizontal flip.
	 */
	public static final int RotateNoneFlipX = 4;
	/**
	 * Specifies a 90-degree clockwise rotation followed by a horizontal flip.
	 */
	public static final int Rotate90FlipX = 5;
	/**
	 * Specifies a 180-degree clockwise rotation followed by a horizontal flip.
	 */
	public static final int Rotate180FlipX = 6;
	/**
	 * Specifies a 270-degree clockwise rotation followed by a horizontal flip.
	 */
	public static final int Rotate270FlipX = 7;
	/**
	 * Specifies no clockwise rotation and a vertical flip.
	 */
	public static final int RotateNoneFlipY = 8;
	/**
	 * Specifies a 90-degree clockwise rotation followed by a vertical flip.
	 */
	public static final int Rotate90FlipY = 9;

	/**
	 * Specifies a 180-degree clockwise rotation followed by a vertical flip.
	 */
	public static final int Rotate180FlipY = 10;

	/**
	 * Specifies a 270-degree clockwise rotation followed by a vertical flip.
	 */
	public static final int Rotate270FlipY = 11;

	/**
	 * Specifies no clockwise rotation and a horizontal and vertical flip.
	 */
	public static final int RotateNoneFlipXY = 12;

	/**
	 * Specifies a 90-degree clockwise rotation followed by a horizontal and vertical flip.
	 */
	public static final int Rotate90FlipXY = 13;

	/**
	 * Specifies a 180-degree clockwise rotation followed by a horizontal and vertical flip.
	 */
	public static final int Rotate180FlipXY = 14;

	/**
	 * Specifies a 270-degree clockwise rotation followed by a horizontal and vertical flip.
	 */
	public static final int Rotate270FlipXY = 15;

	static {
		// Registering in the static initializer makes these names and values known to the Enum
		// base as soon as the class loads, before any lookup by name or value.
		register(new RotateFlipTypeDefinition());
	}

	/**
	 * Private so the class only holds int constants and is never instantiated.
	 */
	private RotateFlipType() {
	}

	private static final class RotateFlipTypeDefinition extends SimpleEnum {
		RotateFlipTypeDefinition() {
			super(RotateFlipType.class, Integer.class);

			// These names and values must match the public constants above, or lookup by name and
			// the constant would disagree. Values run in groups of four: value % 4 gives the
			// number of 90-degree steps and value / 4 gives the flip (none, X, Y, XY), e.g.
			// Rotate270FlipY = 11 gives 11 % 4 = 3 and 11 / 4 = 2.
			addConstant("RotateNoneFlipNone", 0L);
			addConstant("Rotate90FlipNone", 1L);
			addConstant("Rotate180FlipNone", 2L);
			addConstant("Rotate270FlipNone", 3L);
			addConstant("RotateNoneFlipX", 4L);
			addConstant("Rotate90FlipX", 5L);
			addConstant("Rotate180FlipX", 6L);
			addConstant("Rotate270FlipX", 7L);
			addConstant("RotateNoneFlipY", 8L);
			addConstant("Rotate90FlipY", 9L);
			addConstant("Rotate180FlipY", 10L);
			addConstant("Rotate270FlipY", 11L);
			addConstant("RotateNoneFlipXY", 12L);
			addConstant("Rotate90FlipXY", 13L);
			addConstant("Rotate180FlipXY", 14L);
			addConstant("Rotate270FlipXY", 15L);
		}
	}
}
