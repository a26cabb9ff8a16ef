/*
 * Shared integer limits and channel counts for the JPEG code, held as compile-time constants in a
 * class that cannot be instantiated.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils;

public final class JpegLimits {
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    public static final int MAX_ALLOCATION_SIZE = 100 * 1024 * 1024;
    /**
     * 128 is 0x80, the top bit of a byte.
     */
    public static final int SIGN_BIT = 128;
    public static final int MAX_LUMA_SIZE = 2048;
    public static final int MAX_RETRIES = 10;
    public static final int CMYK_CHANNELS = 4;
    public static final int RGBA_CHANNELS = 4;
    public static final int MAX_BYTE_VALUE = 255;
    /**
     * 0xFFF is 4095, the largest 12-bit value.
     */
    public static final int MAX_12BIT_VALUE = 0xFFF;
    public static final int COMPONENT_COUNT = 4;
    public static final int BITS_PER_SAMPLE = 8;
    public static final int DCT_BLOCK_AREA = 64;
    public static final int PRECISION_DIGITS = 10;
    public static final int SEGMENT_ALIGN = 4;
    public static final int ALIGNMENT = 4;
    public static final int BYTE_BITS = 8;
    public static final int MAX_CHANNEL_VALUE = 0xFF;

    private JpegLimits() {
    }
}
