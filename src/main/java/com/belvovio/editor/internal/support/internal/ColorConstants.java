package com.belvovio.editor.internal.support.internal;

import java.awt.Color;

/**
 * java.awt.Color values of the layout engine's public color properties. The .NET empty color
 * (no color set) has no awt counterpart: it is held as the awt image of ColorValue2.EMPTY,
 * transparent black, and isNoColor compares by value.
 */
public final class ColorConstants {

    /** The empty color: no color set. */
    public static final Color EMPTY = ColorValue2.EMPTY.toColor();

    /** The default of an unset color property: the empty color. */
    public static final Color DEFAULT_COLOR = EMPTY;

    public static final Color defaultColor = EMPTY;

    public static final Color WHITE = Color.WHITE;

    private ColorConstants() {
    }

    /** True for null and for the empty color (ARGB 0). */
    public static boolean isNoColor(Color color) {
        return color == null || color.getRGB() == EMPTY.getRGB();
    }

    /** True when the color lets everything through: alpha 0, the empty color included. */
    public static boolean isTransparent(Color color) {
        return color == null || color.getAlpha() == 0;
    }
}
