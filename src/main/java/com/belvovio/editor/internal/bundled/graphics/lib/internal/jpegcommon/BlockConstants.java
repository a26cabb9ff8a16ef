package com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon;

/**
 * Sizes of the JPEG 8x8 DCT block.
 */
public final class BlockConstants {
    private BlockConstants() {
    }

    /** Coefficients in one 8x8 block. */
    public static final int blockSize = 64;

    /** Colour components a frame may hold (and so a scan). */
    public static final int MAX_COMPONENTS = 4;

    /** Quantization or Huffman tables of one class (ids 0..3). */
    public static final int MAX_TABLES = 4;

    /** Bits of a Huffman code decoded at once through the look-ahead table. */
    public static final int LOOKAHEAD_BITS = 8;
}
