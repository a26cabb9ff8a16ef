package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the quality of character edges and the use of hinting.
 */
public final class TextRenderingHint extends Enum {
	/**
	 * Each character is drawn with the system default rendering hint.
	 */
	public static final int SystemDefault = 0;
	/**
	 * Each character is drawn using its glyph bitmap, with hinting applied.
	 */
	public static final int SingleBitPerPixelGridFit = 1;
	/**
	 * Each character is drawn using its glyph bitmap, without hinting.
	 */
	public static final int SingleBitPerPixel = 2;
	/**
	 * Each character is drawn using its antialiased glyph bitmap with hinting.
	 */
	public static final int AntiAliasGridFit = 3;
	/**
	 * Each character is drawn using its antialiased glyph bitmap without hinting.
	 */
	public static final int AntiAlias = 4;
	/**
	 * Each character is drawn using its glyph ClearType bitmap with hinting.
	 */
	public static final int ClearTypeGridFit = 5;

	static {
		// Registers the names and values with the Enum base when the class loads.
		register(new TextRenderingHintDefinition());
	}

	private TextRenderingHint() {
	}

	private static final class TextRenderingHintDefinition extends SimpleEnum {
		TextRenderingHintDefinition() {
			super(TextRenderingHint.class, Integer.class);

			// Must stay equal to the int constants above. In the pairs 1/2 and 3/4, the lower
			// value is the grid-fit (hinted) variant.
			addConstant("SystemDefault", 0L);
			addConstant("SingleBitPerPixelGridFit", 1L);
			addConstant("SingleBitPerPixel", 2L);
			addConstant("AntiAliasGridFit", 3L);
			addConstant("AntiAlias", 4L);
			addConstant("ClearTypeGridFit", 5L);
		}
	}
}
