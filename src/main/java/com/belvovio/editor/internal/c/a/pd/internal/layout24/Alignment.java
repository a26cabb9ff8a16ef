/*
 * Integer constants for glyph alignment, numbered 0 for Center through 4 for Right. The static
 * block registers each constant under its name with EnumBase, and the private constructor prevents
 * instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout24;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines alignment of glyphs within their area.
 */
public final class Alignment extends EnumBase {

    public static final int Center = 0;

    public static final int Inset = 1;

    public static final int Outset = 2;

    public static final int Left = 3;

    public static final int Right = 4;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(Alignment.class, Integer.class) {
            {
                addValue("Center", Alignment.Center);
                addValue("Inset", Alignment.Inset);
                addValue("Outset", Alignment.Outset);
                addValue("Left", Alignment.Left);
                addValue("Right", Alignment.Right);

            }
        });
    }

    private Alignment() {
    }
}
