/*
 * Integer constants for the nine font stretch steps, 1 for ultra-condensed up to 9 for
 * ultra-expanded, using the same numbering FontStretchConverter produces. The private constructor
 * keeps it from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Represents the font stretch values.
*/
public final class FontStretch2 extends EnumBase {
    public static final int ULTRA_CONDENSED = 1;

    public static final int EXTRA_CONDENSED = 2;

    public static final int CONDENSED = 3;

    public static final int SEMI_CONDENSED = 4;

    public static final int NORMAL = 5;

    public static final int SEMI_EXPANDED = 6;

    public static final int EXPANDED = 7;

    public static final int EXTRA_EXPANDED = 8;

    public static final int ULTRA_EXPANDED = 9;
    static {
        // The static initializer registers each name with its value widened to long; these values
        // repeat the constants above, so changing one means changing both.
        register(new EnumRegistration(FontStretch2.class, Integer.class) {
            {
                addValue("UltraCondensed", (long) 1);
                addValue("ExtraCondensed", (long) 2);
                addValue("Condensed", (long) 3);
                addValue("SemiCondensed", (long) 4);
                addValue("Normal", (long) 5);
                addValue("SemiExpanded", (long) 6);
                addValue("Expanded", (long) 7);
                addValue("ExtraExpanded", (long) 8);
                addValue("UltraExpanded", (long) 9);
            }
        });
    }

    private FontStretch2() {
    }
}
