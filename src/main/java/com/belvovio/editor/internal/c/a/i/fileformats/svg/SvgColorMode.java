/*
 * Names five int color modes, Grayscale through Rgb, numbered 0 to 4, and registers each name with
 * its value in the Enum helper when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.svg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final public class SvgColorMode extends Enum {

	public static final int Grayscale = 0;
	public static final int YCbCr = 1;
	public static final int Cmyk = 2;
	public static final int Ycck = 3;
	public static final int Rgb = 4;

	static {
		Enum.register(new Constants());
	}

	/**
	 * Private, so the class is never instantiated.
	 */
	private SvgColorMode() {}


	private final static class Constants extends Enum.SimpleEnum {

		private Constants() {
			super(SvgColorMode.class, Integer.class);

			addConstant("Grayscale", Grayscale);
			addConstant("YCbCr", YCbCr);
			addConstant("Cmyk", Cmyk);
			addConstant("Ycck", Ycck);
			addConstant("Rgb", Rgb);
		}
	}
}
