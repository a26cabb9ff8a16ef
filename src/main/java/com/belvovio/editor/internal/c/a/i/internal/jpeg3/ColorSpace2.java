/*
 * Integer-backed enumeration of five colour spaces. The static block registers each name with the
 * same value as its int constant, from Grayscale 0 to Rgb 4, so the registered names and the
 * constants agree.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

public final class ColorSpace2 extends com.belvovio.editor.internal.c.a.i.system.Enum 
{
	static 
	{
		com.belvovio.editor.internal.c.a.i.system.Enum.register(new com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum(ColorSpace2.class, Integer.class) {
			{
				this.addConstant("Grayscale", 0L);
				this.addConstant("YCbCr", 1L);
				this.addConstant("CMYK", 2L);
				this.addConstant("Ycck", 3L);
				this.addConstant("Rgb", 4L);
			}
		});
	}

	public static final int GRAYSCALE = 0;
	public static final int YCBCR = 1;
	public static final int CMYK = 2;
	public static final int YCCK = 3;
	public static final int RGB = 4;

	private ColorSpace2() {
	}

}
