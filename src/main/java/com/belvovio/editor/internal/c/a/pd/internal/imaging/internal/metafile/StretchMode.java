/*
 * Stretch modes as the consecutive values 1 to 4 rather than bit flags, so a value holds exactly
 * one mode. The nested table registers each mode under a capitalized name with the same number
 * when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class StretchMode extends EnumBase {
    public static final int blackOnWhite = 1;
    public static final int whiteOnBlack = 2;
    public static final int colorOnColor = 3;
    public static final int halftone = 4;

    private StretchMode() {
    }
    
    private static final class StretchModeTable extends ConstantEnumBuilder {
        StretchModeTable() {
            super(StretchMode.class, Integer.class);
            addConstant("BlackOnWhite", 1L);
            addConstant("WhiteOnBlack", 2L);
            addConstant("ColorOnColor", 3L);
            addConstant("Halftone", 4L);
        }
    }
    
    static {
        register(new StretchModeTable());
    }
}
