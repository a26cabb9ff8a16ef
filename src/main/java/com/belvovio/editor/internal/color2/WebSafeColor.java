/*
 * Snaps colors to six levels per channel (multiples of 51 from 0 to 255), giving 216 colors in
 * all. The Color and float constructors both delegate to the int constructor, which does the
 * rounding. toWebSafe skips colors that are already snapped, and the constants are snapped
 * versions of the standard AWT colors.
 */
package com.belvovio.editor.internal.color2;

import java.awt.Color;

/**
 * Class is used to create color that is web safe - each channel is rounded to the nearest multiple of 51, so it contains only 216 colors.
 */
public class WebSafeColor extends Color {
    private static final int STEP = 0x33;
    /**
     * Adding 25 before dividing by 51 rounds to the nearest step: 25 gives 0, and 26 gives 51.
     */
    private static final int HALF_STEP = STEP / 2;

    /**
     * Example: 192 gives (192+25)/51*51 = 204. Inputs are not clamped, so 281 gives 306 and Color
     * throws IllegalArgumentException.
     */
    public WebSafeColor(int r, int g, int b) {
        super((r + HALF_STEP) / STEP * STEP, (g + HALF_STEP) / STEP * STEP, (b + HALF_STEP) / STEP * STEP);
    }

    /**
     * Alpha from the source is dropped, so the result is always opaque.
     */
    public WebSafeColor(Color color) {
        this(color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * Scaled values are truncated, not rounded: 0.5F gives 127, which then snaps to 102.
     */
    public WebSafeColor(float r, float g, float b) {
        this((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F));
    }

    /**
     * Null yields null, and an existing WebSafeColor is returned as is, since snapping it again
     * would change nothing.
     */
    public static WebSafeColor toWebSafe(Color color) {
        if (color == null) {
            return null;
        }
        if (color instanceof WebSafeColor) {
            return (WebSafeColor) color;
        } else {
            return new WebSafeColor(color);
        }
    }

    public static final WebSafeColor WEB_WHITE = new WebSafeColor(Color.WHITE);
    /**
     * Each _COPY constant is the same object as the constant above it.
     */
    public static final WebSafeColor WEB_WHITE_COPY = WEB_WHITE;
    /**
     * LIGHT_GRAY's 192 snaps to 204, and GRAY's 128 snaps to 153.
     */
    public static final WebSafeColor WEB_LIGHT_GRAY = new WebSafeColor(Color.LIGHT_GRAY);
    public static final WebSafeColor WEB_LIGHT_GRAY_COPY = WEB_LIGHT_GRAY;
    public static final WebSafeColor WEB_GRAY = new WebSafeColor(Color.GRAY);
    public static final WebSafeColor WEB_GRAY_COPY = WEB_GRAY;
    public static final WebSafeColor WEB_DARK_GRAY = new WebSafeColor(Color.DARK_GRAY);
    public static final WebSafeColor WEB_DARK_GRAY_COPY = WEB_DARK_GRAY;
    public static final WebSafeColor WEB_BLACK = new WebSafeColor(Color.BLACK);
    public static final WebSafeColor WEB_BLACK_COPY = WEB_BLACK;
    public static final WebSafeColor WEB_RED = new WebSafeColor(Color.RED);
    public static final WebSafeColor WEB_RED_COPY = WEB_RED;
    public static final WebSafeColor WEB_PINK = new WebSafeColor(Color.PINK);
    public static final WebSafeColor WEB_PINK_COPY = WEB_PINK;
    public static final WebSafeColor WEB_ORANGE = new WebSafeColor(Color.ORANGE);
    public static final WebSafeColor WEB_ORANGE_COPY = WEB_ORANGE;
    public static final WebSafeColor WEB_YELLOW = new WebSafeColor(Color.YELLOW);
    public static final WebSafeColor WEB_YELLOW_COPY = WEB_YELLOW;
    public static final WebSafeColor WEB_GREEN = new WebSafeColor(Color.GREEN);
    public static final WebSafeColor WEB_GREEN_COPY = WEB_GREEN;
    public static final WebSafeColor WEB_MAGENTA = new WebSafeColor(Color.MAGENTA);
    public static final WebSafeColor WEB_MAGENTA_COPY = WEB_MAGENTA;
    public static final WebSafeColor WEB_CYAN = new WebSafeColor(Color.CYAN);
    public static final WebSafeColor WEB_CYAN_COPY = WEB_CYAN;
    public static final WebSafeColor WEB_BLUE = new WebSafeColor(Color.BLUE);
    public static final WebSafeColor WEB_BLUE_COPY = WEB_BLUE;
}
