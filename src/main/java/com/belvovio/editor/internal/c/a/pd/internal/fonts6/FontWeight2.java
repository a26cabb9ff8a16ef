/*
 * Integer constants for the nine font weights, multiples of 100 from 100 to 900, which are exactly
 * the values FontWeightConverter.roundWeight returns; no instance can be created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Represents the font weight attribute.
*/
public final class FontWeight2 extends EnumBase {
    public static final int THIN = 100;

    public static final int EXTRA_LIGHT = 200;

    public static final int LIGHT = 300;

    public static final int NORMAL = 400;

    public static final int MEDIUM = 500;

    public static final int SEMI_BOLD = 600;

    public static final int BOLD = 700;

    public static final int EXTRA_BOLD = 800;

    public static final int BLACK = 900;
    static {
        register(new EnumRegistration(FontWeight2.class, Integer.class) {
            {
                // Each registered name ends in its numeric weight and is added through addName
                // with the value widened to long, whereas FontStretch2 registers through addValue.
                addName("Thin100", (long) 100);
                addName("ExtraLight200", (long) 200);
                addName("Light300", (long) 300);
                addName("Normal400", (long) 400);
                addName("Medium500", (long) 500);
                addName("SemiBold600", (long) 600);
                addName("Bold700", (long) 700);
                addName("ExtraBold800", (long) 800);
                addName("Black900", (long) 900);
            }
        });
    }

    private FontWeight2() {
    }
}
