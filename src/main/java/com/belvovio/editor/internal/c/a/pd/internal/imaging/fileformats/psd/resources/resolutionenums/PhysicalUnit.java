/*
 * Integer codes for the physical units a resolution can be measured in, Inches 1 through Columns
 * 5, kept as int constants with a matching name table registered in the base Enum class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.resources.resolutionenums;

/**
 * Physical unit enum.
 */
public final class PhysicalUnit extends com.belvovio.editor.internal.c.a.e.system.Enum {
    
	/**
     * Inches.
     */
    public static final int Inches = 1;
    
	/**
     * Centimeters.
     */
    public static final int Centimeters = 2;
    
	/**
     * Points.
     */
    public static final int Points = 3;
    
	/**
     * Picas.
     */
    public static final int Picas = 4;
    
	/**
     * Columns.
     */
    public static final int Columns = 5;

	static {
		// Each name and value here mirrors one int field above, so a renumbered field must be
		// changed in both places.
		register(new SimpleEnum(PhysicalUnit.class, Integer.class) {
			{
				addConstant("Inches", 1L);
				addConstant("Centimeters", 2L);
				addConstant("Points", 3L);
				addConstant("Picas", 4L);
				addConstant("Columns", 5L);
			}
		});
	}

    private PhysicalUnit() {
    }
}
