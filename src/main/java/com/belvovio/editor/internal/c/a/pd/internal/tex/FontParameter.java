/*
 * Seven named font-parameter codes, registered with EnumBase so each name maps to its number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class FontParameter extends EnumBase {
    /**
     * Values run from Slant = 1 to ExtraSpace = 7, each one above the previous, so there is no
     * code 0.
     */
    public static final int Slant = 1;
    public static final int Space = Slant + 1;
    public static final int SpaceStretch = Space + 1;
    public static final int SpaceShrink = SpaceStretch + 1;
    public static final int XHeight = SpaceShrink + 1;
    public static final int Quad = XHeight + 1;
    public static final int ExtraSpace = Quad + 1;

    private FontParameter() {
    }

    static {
        // Each constant is registered under its own name, so a new constant needs a matching add
        // call.
        register(new EnumRegistration(FontParameter.class, Integer.class) {
            {
                add("Slant", Slant);
                add("Space", Space);
                add("SpaceStretch", SpaceStretch);
                add("SpaceShrink", SpaceShrink);
                add("XHeight", XHeight);
                add("Quad", Quad);
                add("ExtraSpace", ExtraSpace);
            }
        });
    }
}
