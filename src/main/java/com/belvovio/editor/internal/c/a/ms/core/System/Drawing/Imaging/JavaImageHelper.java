package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging;

/**
 * Component conversions for the 48 and 64 bpp pixel formats, which hold linear (gamma 1.0)
 * components on a 13-bit scale: 0 is black and 8192 full intensity. The 8-bit side is sRGB.
 */
public final class JavaImageHelper {

    private static final int SCALE = 8192;

    /**
     * The largest alpha the 64 bpp buffers encode: alpha << 5, split as high * 255 + low.
     */
    private static final int MAX_ENCODED_ALPHA = 255 << 5;

    private static final int[] TO_LINEAR = new int[256];

    private static volatile int[] map8to64p;

    static {
        for (int i = 0; i < 256; i++) {
            double c = i / 255.0;
            double linear = c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
            TO_LINEAR[i] = (int) Math.round(linear * SCALE);
        }
    }

    private JavaImageHelper() {
    }

    /**
     * An 8-bit sRGB component (a byte is read unsigned) as a linear 13-bit value: 255 gives 8192,
     * 128 gives 1772.
     */
    public static int as64BitColorComponent(int component) {
        return TO_LINEAR[component & 0xFF];
    }

    /**
     * A linear 13-bit value back to an 8-bit sRGB component; values outside 0..8192 are clamped.
     */
    public static int as8BitColorComponent(int value) {
        if (value <= 0) {
            return 0;
        }
        if (value >= SCALE) {
            return 255;
        }
        double v = value / (double) SCALE;
        double c = v <= 0.0031308 ? v * 12.92 : 1.055 * Math.pow(v, 1.0 / 2.4) - 0.055;
        return Math.min(255, (int) Math.round(c * 255));
    }

    /**
     * The premultiplied linear value of each component and alpha, indexed by (component << 8) |
     * alpha. The lockers write an entry high byte first, so each entry holds its 16-bit value
     * with the two bytes swapped: the buffer then reads little-endian as every other 64 bpp value.
     */
    public static int[] getMap8to64p() {
        int[] map = map8to64p;
        if (map == null) {
            map = new int[65536];
            for (int c = 0; c < 256; c++) {
                for (int a = 0; a < 256; a++) {
                    int value = (int) Math.round(TO_LINEAR[c] * a / 255.0);
                    map[(c << 8) | a] = ((value & 0xFF) << 8) | ((value >> 8) & 0xFF);
                }
            }
            map8to64p = map;
        }
        return map;
    }

    /**
     * Unpremultiplies one component of a 64 bpp premultiplied pixel. The upper half of packed holds
     * the two alpha bytes (high, low; alpha << 5 encoded as high * 255 + low), the lower half the
     * component's little-endian 16-bit value. Returns alpha in bits 8-15 and the 8-bit sRGB
     * component in bits 0-7. An alpha beyond the encodable range throws IllegalStateException, so
     * the callers fall back to their own arithmetic.
     */
    public static int getColorFrom64PArgb(int packed) {
        int encodedAlpha = ((packed >>> 24) & 0xFF) * 255 + ((packed >>> 16) & 0xFF);
        if (encodedAlpha > MAX_ENCODED_ALPHA) {
            throw new IllegalStateException("Alpha value out of range: " + encodedAlpha);
        }
        int alpha = encodedAlpha >> 5;
        int value = packed & 0xFFFF;
        int component = alpha == 0 ? 0 : as8BitColorComponent((int) Math.min(SCALE, (long) value * 255 / alpha));
        return (alpha << 8) | component;
    }
}
