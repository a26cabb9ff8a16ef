package com.belvovio.editor.internal.pixels3;

/**
 * Bit tables for packed raster data.
 */
public final class BitMasks {
    /**
     * Each byte value with its bit order reversed (TIFF fill order 2): 0x01 gives 0x80, 0x0F gives
     * 0xF0.
     */
    public static final byte[] reversedBits = new byte[256];

    static {
        for (int i = 0; i < 256; i++) {
            reversedBits[i] = (byte) (Integer.reverse(i) >>> 24);
        }
    }

    private BitMasks() {
    }
}
