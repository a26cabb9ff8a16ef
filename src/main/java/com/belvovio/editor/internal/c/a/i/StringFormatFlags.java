package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Bit flags for string layout. Each value is a single power of two, so several flags can be
 * combined with bitwise OR.
 */
@TypeAnnotation
public final class StringFormatFlags extends Enum {
	/**
	 * Specifies that text is displayed from right to left.
	 */
	public static final int DirectionRightToLeft = 0x00000001;

	/**
	 * Specifies that text is laid out vertically.
	 */
	public static final int DirectionVertical = 0x00000002;

	/**
	 * Specifies that no part of any glyph overhangs the layout rectangle.
	 */
	public static final int FitBlackBox = 0x00000004;

	/**
	 * Specifies that control characters such as the left-to-right mark are shown in the output with a representative glyph.
	 */
	public static final int DisplayFormatControl = 0x00000020;

	/**
	 * Specifies that no fallback to alternate fonts is done for characters missing from the requested font.
	 */
	public static final int NoFontFallback = 0x00000400;

	/**
	 * Specifies that the spaces at the end of each line are included when a string is measured.
	 */
	public static final int MeasureTrailingSpaces = 0x00000800;

	/**
	 * Specifies that text is not wrapped between lines when formatting within a rectangle.
	 */
	public static final int NoWrap = 0x00001000;

	/**
	 * Specifies that only entire lines are laid out in the layout rectangle.
	 */
	public static final int LineLimit = 0x00002000;

	/**
	 * Specifies that the string is measured and displayed with no clipping at the edge of the layout rectangle both in write and measure methods. Otherwise, some parts of a large letter or display symbol designed to begin or end beyond the edge of the layout rectangle might be clipped.
	 */
	public static final int NoClip = 0x00004000;

	/**
	 * Specifies exact alignment of the text.
	 */
	public static final int ExactAlignment = 0x00008000;

	static {
		register(new StringFormatFlagsDefinition());
	}

	private StringFormatFlags() {
	}

    /**
     * Uses FlaggedEnum rather than SimpleEnum because values combine, e.g. NoWrap | NoClip =
     * 0x1000 | 0x4000 = 0x5000, which is not a declared constant.
     */
    private static final class StringFormatFlagsDefinition extends Enum.FlaggedEnum
	{
		StringFormatFlagsDefinition()
		{
			super(StringFormatFlags.class, Integer.class);

			// These decimal values equal the hex constants above (32 = 0x20, 1024 = 0x400, 32768 =
			// 0x8000). Bits 8 and 16 and those from 64 to 512 are unassigned.
			addConstant("DirectionRightToLeft", 1L);
			addConstant("DirectionVertical", 2L);
			addConstant("FitBlackBox", 4L);
			addConstant("DisplayFormatControl", 32L);
			addConstant("NoFontFallback", 1024L);
			addConstant("MeasureTrailingSpaces", 2048L);
			addConstant("NoWrap", 4096L);
			addConstant("LineLimit", 8192L);
			addConstant("NoClip", 16384L);
			addConstant("ExactAlignment", 32768L);
		}
	}
}
