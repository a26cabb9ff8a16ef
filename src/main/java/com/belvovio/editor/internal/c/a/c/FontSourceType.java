/*
 * Integer codes for the three kinds of font source: file, folder, memory.
 */
package com.belvovio.editor.internal.c.a.c;

public final class FontSourceType
{
	private FontSourceType() {}

	public static final int FONT_FILE = 0;

	public static final int FONTS_FOLDER = 1;

	public static final int MEMORY_FONT = 2;
}
