/*
 * Names four int color mode values, 1 through 4, by having the static block pass a nested builder
 * to register; its constructor adds each value under a display string.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorMode extends EnumBase {
    static {
        register(new ColorModeConstants());
    }

    /**
     * No constant here is 0, so a zero mode value matches none of these four.
     */
    public static final int BLACK_ON_WHITE = 1;

    public static final int WHITE_ON_BLACK = 2;

    public static final int COLOR_ON_COLOR = 3;

    public static final int HALF_TONE = 4;

    private ColorMode() {
    }

    private static final class ColorModeConstants extends ConstantEnumBuilder {
        ColorModeConstants() {
            super(ColorMode.class, java.lang.Integer.class);
            addConstant("BlackOnWhite", BLACK_ON_WHITE);
            addConstant("WhiteOnBlack", WHITE_ON_BLACK);
            addConstant("ColorOnColor", COLOR_ON_COLOR);
            addConstant("HalfTone", HALF_TONE);
        }
    }
}
