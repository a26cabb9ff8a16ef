/*
 * Enumerates five image formats as ints 0 to 4, places Unknown last at 5, and registers all six
 * names with the Enum helper when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.svg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final public class SvgImageType extends Enum {

	public static final int Jpeg = 0;
	public static final int Png = 1;
	public static final int Bmp = 2;
	public static final int Gif = 3;
	public static final int Tiff = 4;
	public static final int Unknown = 5;

	static {
		Enum.register(new Constants());
	}

	private SvgImageType() {}

	private final static class Constants extends Enum.SimpleEnum {

		private Constants() {
			super(SvgImageType.class, Integer.class);

			addConstant("Jpeg", Jpeg);
			addConstant("Png", Png);
			addConstant("Bmp", Bmp);
			addConstant("Gif", Gif);
			addConstant("Tiff", Tiff);
			addConstant("Unknown", Unknown);
		}
	}
}
