/*
 * Integer codes for the format of an image held in SVG, Jpeg 0 through Tiff 4 with Unknown last at
 * 5, plus a matching name table registered in the base Enum.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg;

public final class SvgImageType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    
	public static final int Jpeg = 0;
    
	public static final int Png = 1;
    
	public static final int Bmp = 2;
    
	public static final int Gif = 3;
    
	public static final int Tiff = 4;
    
	public static final int Unknown = 5;

	static {
		register(new SimpleEnum(SvgImageType.class, Integer.class) {
			{
				addConstant("Jpeg", 0L);
				addConstant("Png", 1L);
				addConstant("Bmp", 2L);
				addConstant("Gif", 3L);
				addConstant("Tiff", 4L);
				addConstant("Unknown", 5L);
			}
		});
	}

    private SvgImageType() {
    }
}
