package com.belvovio.editor.internal.c.a.pd.internal.imaging.apsbuilder.dib;

/**
 * Bit count of Dib palette entry.
 */
public final class DibBitCount extends com.belvovio.editor.internal.c.a.e.system.Enum {

	/**
	 * Bits/pixel is defined before or implied by JPEG or PNG file information.
	 */
	public static final short BIT_COUNT_0 = (short) 0x0000;


	/**
	 * The bitmap is monochrome (1 bit/pixel).
	 */
	public static final short BIT_COUNT_1 = (short) 0x0001;

	/**
	 * The bitmap has 16 colors (4 bits/pixel).
	 */
	public static final short BIT_COUNT_2 = (short) 0x0004;

	/**
	 * The bitmap has 256 colors (8 bits/pixel).
	 */
	public static final short BIT_COUNT_3 = (short) 0x0008;

	/**
	 * The bitmap has 65,536 colors (16 bits/pixel).
	 */
	public static final short BIT_COUNT_4 = (short) 0x0010;

	/**
	 * The bitmap has 16,777,216 colors (24 bits/pixel).
	 */
	public static final short BIT_COUNT_5 = (short) 0x0018;

	/**
	 * The bitmap has 4,294,967,296 colors (32 bits/pixel).
	 */
	public static final short BIT_COUNT_6 = (short) 0x0020;


	/**
	 * <p>
	 * Initializes a new instance of the {@link DibBitCount} class.
	 * </p>
	 */
	private DibBitCount() {

	}

    static {
        // The registered values must equal the short constants above. The numeric suffix is an
        // index, not a bit depth: BIT_COUNT_2 is 4 bits per pixel and BIT_COUNT_6 is 32.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(DibBitCount.class, Short.class) {
            {
                // A value of 0 leaves the bit depth to the embedded JPEG or PNG data rather than
                // fixing it here.
                addConstant("BIT_COUNT_0", 0L);
                addConstant("BIT_COUNT_1", 1L);
                addConstant("BIT_COUNT_2", 4L);
                addConstant("BIT_COUNT_3", 8L);
                addConstant("BIT_COUNT_4", 16L);
                addConstant("BIT_COUNT_5", 24L);
                addConstant("BIT_COUNT_6", 32L);
            }
        });
    }
}
