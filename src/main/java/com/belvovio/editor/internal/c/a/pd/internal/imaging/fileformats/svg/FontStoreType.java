package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg;

public final class FontStoreType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    
	/**
     * Nothing is done with the font.
     */
    public static final int None = 0;
    
	/**
     * Write font to stream 
     */
    public static final int Stream = 1;
    
	/**
     * Save font data into SVG embedded font
     */
    public static final int Embedded = 2;

	static {
		// Keep these pairs in step with the constants. None is 0, which is also the default of an
		// unset int field.
		register(new SimpleEnum(FontStoreType.class, Integer.class) {
			{
				addConstant("None", 0L);
				addConstant("Stream", 1L);
				addConstant("Embedded", 2L);
			}
		});
	}

    private FontStoreType() {
    }
}
