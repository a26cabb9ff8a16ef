/*
 * Holds one shared bitmap table per hatch style and builds HatchPattern objects from them. create
 * picks a table by hatch code through build, which copies it into a new 16 by 16 pattern and
 * attaches the given color, or null when none is given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

// 16x16 one-bit hatch bitmaps, two bytes per row.
public class HatchPatterns {
	
	/**
	 * Used as both width and height of every built pattern, matching the 16 rows of two bytes, 32
	 * bytes in all, in each table.
	 */
	public static final int DEFAULT_SIZE = 16;

	public static final byte[] horizontalBits = new byte[] {
			0, 0, 0, 0,
			0, 0, 0, 0,
			0, 0, 0, 0,
			0, 0, -1, -1,
			-1, -1, 0, 0,
			0, 0, 0, 0,
			0, 0, 0, 0,
			0, 0, 0, 0,
		};

	public static final byte[] verticalBits = new byte[] {
			1, -128, 1, -128,
			1, -128, 1, -128,
			1, -128, 1, -128,
			1, -128, 1, -128,
			1, -128, 1, -128,
			1, -128, 1, -128,
			1, -128, 1, -128,
			1, -128, 1, -128,
		};

	public static final byte[] upRightDiagonalBits = new byte[] {
			-128, 3,
			0, 7,
			0, 14,
			0, 28,
			0, 56,
			0, 112,
			0, -32,
			1, -64,
			3, -128,
			7, 0,
			14, 0,
			28, 0,
			56, 0,
			112, 0,
			-32, 0,
			-64, 1,
		};

	public static final byte[] upLeftDiagonalBits = new byte[] {
			-64, 1,
			-32, 0,
			112, 0,
			56, 0,
			28, 0,
			14, 0,
			7, 0,
			3, -128,
			1, -64,
			0, -32,
			0, 112,
			0, 56,
			0, 28,
			0, 14,
			0, 7,
			-128, 3,
		};

	public static final byte[] crossBits = new byte[] {
			1, -128, 1, -128,
			1, -128, 1, -128,
			1, -128, 1, -128,
			1, -128, -1, -1,
			-1, -1, 1, -128,
			1, -128, 1, -128,
			1, -128, 1, -128,
			1, -128, 1, -128,
		};

	public static final byte[] diagonalCrossBits = new byte[] {
			-64, 3, -32, 7,
			112, 14, 56, 28,
			28, 56, 14, 112,
			7, -32, 3, -64,
			3, -64, 7, -32,
			14, 112, 28, 56,
			56, 28, 112, 14,
			-32, 7, -64, 3,
		};

	public static HatchPattern create(int pattern) {
		// With no color given, build stores null as the pattern's color.
		return build(pattern, (RgbColor)null);
	}
	
	public static HatchPattern create(int pattern, RgbColor color) {
		return build(pattern, color);
	}

	private static HatchPattern build(int pattern, RgbColor color) {
		byte[] data = null;
		// The first and last tests are ranges, so a code at or below HORIZONTAL gets horizontal
		// bits and one at or above DIAGONAL_CROSS gets diagonal cross bits; a code equal to none
		// of the checked codes leaves data null, and data.length then throws NullPointerException.
		if (pattern <= HatchStyle.HORIZONTAL.getCode())
			data = horizontalBits;
		else if (pattern == HatchStyle.VERTICAL.getCode())
			data = verticalBits;
		else if (pattern == HatchStyle.UP_RIGHT_DIAGONAL.getCode())
			data = upRightDiagonalBits;
		else if (pattern == HatchStyle.UP_LEFT_DIAGONAL.getCode())
			data = upLeftDiagonalBits;
		else if (pattern == HatchStyle.CROSS.getCode())
			data = crossBits;
		else if (pattern >= HatchStyle.DIAGONAL_CROSS.getCode())
			data = diagonalCrossBits;
		
		// Copy so the shared bitmap tables are never modified through a pattern.
		byte[] array = new byte[data.length];
		System.arraycopy(data, 0, array, 0, data.length);
		HatchPattern hatchedPattern = new HatchPattern(pattern);
		hatchedPattern.setWidth(DEFAULT_SIZE);
		hatchedPattern.setHeight(DEFAULT_SIZE);
		hatchedPattern.setBitmap(array);
		hatchedPattern.setColor(color);
		return hatchedPattern;
	}
}
