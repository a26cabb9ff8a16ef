/*
 * Holds an immutable mode with brightness and contrast clamped to the range 0 to 1, and checks
 * whether the settings equal the defaults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

public class PixelSettings {
    private final int mode;
    private final float brightness;
    private final float contrast;

    public PixelSettings() {
        this(0, 0.5f, 0.5f);
    }

    public PixelSettings(int mode, float brightness, float contrast) {
        this.mode = mode;
        // Out-of-range values are pinned to the nearest end, so 1.3 becomes 1.0 and -0.2 becomes
        // 0.0; NaN fails both comparisons and is kept.
        this.brightness = brightness > 1.0f ? 1.0f : (brightness < 0.0f ? 0.0f : brightness);
        this.contrast = contrast > 1.0f ? 1.0f : (contrast < 0.0f ? 0.0f : contrast);
    }

    public int getMode() {
        return mode;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public boolean isDefault() {
        // The no-argument settings pass this check, since 0.5 lies inside the open interval from
        // 0.49 to 0.51 used by both half checks.
        return isModeOff(getMode()) && isHalfContrast(getBrightness()) && isHalfBrightness(getContrast());
    }

    public static boolean isModeOff(int mode) {
        return mode == 0;
    }

    public static boolean isHalfBrightness(float brightness) {
        float epsilon = 0.01f;
        return (brightness > 0.49f) && (brightness < 0.51f);
    }

    public static boolean isHalfContrast(float contrast) {
        float epsilon = 0.01f;
        return (contrast > 0.49f) && (contrast < 0.51f);
    }
}
