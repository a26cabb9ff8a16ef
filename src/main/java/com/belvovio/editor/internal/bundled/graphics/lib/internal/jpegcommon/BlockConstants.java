package com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon;

/**
 * Sizes of the JPEG 8x8 DCT block.
 */
public final class BlockConstants {
    private BlockConstants() {
    }

    /** Coefficients in one 8x8 block. */
    public static final int blockSize = 64;
}
