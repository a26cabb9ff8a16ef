package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon;

/**
 * Sizes fixed by the JPEG format: an 8x8 block of 64 coefficients, and at most four components
 * in a scan and four quantization or Huffman tables of a class.
 */
public final class Constants {
    public static final int BLOCK_SIZE = 64;

    public static final int BLOCK_COEFFICIENTS = 64;

    public static final int BLOCK_LENGTH = 64;

    public static final int MAX_COMPONENTS = 4;

    public static final int MAX_TABLES = 4;

    /** Bits a Huffman code is looked up by at once: the lookup tables hold 1 << 8 entries. */
    public static final int LOOKAHEAD = 8;

    private Constants() {
    }
}
