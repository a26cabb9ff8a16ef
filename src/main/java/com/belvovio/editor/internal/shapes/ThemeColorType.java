/*
 * Defines thirteen int theme colour codes, 0 to 12, in a class whose private constructor blocks
 * instantiation.
 */
package com.belvovio.editor.internal.shapes;

public final class ThemeColorType {

    /**
     * Backgrounds and texts interleave: 0 and 2 are backgrounds, 1 and 3 texts.
     */
    public static final int BACKGROUND_1 = 0;

    public static final int TEXT_1 = 1;

    public static final int BACKGROUND_2 = 2;

    public static final int TEXT_2 = 3;

    /**
     * Accent n has code n plus 3.
     */
    public static final int ACCENT_1 = 4;

    public static final int ACCENT_2 = 5;

    public static final int ACCENT_3 = 6;

    public static final int ACCENT_4 = 7;

    public static final int ACCENT_5 = 8;

    public static final int ACCENT_6 = 9;

    public static final int HYPERLINK = 10;

    public static final int FOLLOWED_HYPERLINK = 11;

    public static final int STYLE_COLOR = 12;

    private ThemeColorType() {
    }
}
