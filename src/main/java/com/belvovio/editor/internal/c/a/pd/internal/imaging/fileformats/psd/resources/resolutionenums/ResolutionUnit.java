/*
 * Integer codes for resolution units, pixels per inch as 1 and pixels per centimeter as 2, with a
 * matching name table registered in the base Enum.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.resources.resolutionenums;

/**
 * Resolution units.
 */
public final class ResolutionUnit extends com.belvovio.editor.internal.c.a.e.system.Enum {
    
	/**
     * Pixel per inch.
     */
    public static final int PxPerInch = 1;
    
	/**
     * Pixel per centimeter.
     */
    public static final int PxPerCm = 2;

	static {
		register(new SimpleEnum(ResolutionUnit.class, Integer.class) {
			{
				addConstant("PxPerInch", 1L);
				addConstant("PxPerCm", 2L);
			}
		});
	}

    private ResolutionUnit() {
    }
}
