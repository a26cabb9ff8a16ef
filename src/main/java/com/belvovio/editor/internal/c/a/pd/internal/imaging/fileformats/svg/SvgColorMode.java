/*
 * Integer codes for the color space an SVG image is colored with, Grayscale 0 through Rgb 4, held
 * as int constants with a matching name table registered in the base Enum.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg;

/**
 * Svg color mode
 * Image colored with specified color space
 */
public final class SvgColorMode extends com.belvovio.editor.internal.c.a.e.system.Enum {
    
	/**
     * Grayscale
     */
    public static final int Grayscale = 0;
    
	/**
     * YCbCr
     */
    public static final int YCbCr = 1;
    
	/**
     * CMYK
     */
    public static final int Cmyk = 2;
    
	/**
     * YCCK
     */
    public static final int Ycck = 3;
    
	/**
     * RGB
     */
    public static final int Rgb = 4;

	static {
		// Each pair mirrors one field above, so renumbering a field without updating this table
		// puts the names and values out of step.
		register(new SimpleEnum(SvgColorMode.class, Integer.class) {
			{
				addConstant("Grayscale", 0L);
				addConstant("YCbCr", 1L);
				addConstant("Cmyk", 2L);
				addConstant("Ycck", 3L);
				addConstant("Rgb", 4L);
			}
		});
	}

    private SvgColorMode() {
    }
}
