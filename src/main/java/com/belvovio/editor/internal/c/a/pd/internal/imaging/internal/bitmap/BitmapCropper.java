package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap;

/**
 * Converts samples between 16 and 8 bits per channel.
 */
public final class BitmapCropper {
    private BitmapCropper() {
    }

    /**
     * A 16-bit sample (0..65535) as an 8-bit one, rounded to the nearest: 65535 gives 255, 32896
     * gives 128.
     */
    public static int scaleDown(int value) {
        return ((value & 0xFFFF) * 255 + 32767) / 65535;
    }

    /**
     * An 8-bit sample as a 16-bit one: the byte is repeated, so 255 gives 65535 and 0x80 gives 0x8080.
     */
    public static int scaleUp(byte value) {
        return (value & 0xFF) * 257;
    }
}
