/*
 * Numbers twelve hatch styles from 0 to 11 as int constants and, on class initialization,
 * registers a builder that gives EnumBase the same twelve values under HS_-prefixed names. The
 * values run without gaps, so the field order and the addConstant order line up one for one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class HatchStyle extends EnumBase {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int FDIAGONAL = 2;
    public static final int BDIAGONAL = 3;
    public static final int CROSS = 4;
    public static final int DIAGCROSS = 5;
    /**
     * Values 6 to 11 alternate SOLID and DITHERED names, so in this range an even value is a SOLID
     * name and an odd one a DITHERED name.
     */
    public static final int SOLIDCLR = 6;
    public static final int DITHEREDCLR = 7;
    public static final int SOLIDTEXTCLR = 8;
    public static final int DITHEREDTEXTCLR = 9;
    public static final int SOLIDBKCLR = 10;
    public static final int DITHEREDBKCLR = 11;

    private HatchStyle() {
    }

    private static final class HatchStyleConstants extends ConstantEnumBuilder {
        HatchStyleConstants() {
            super(HatchStyle.class, Integer.class);
            addConstant("HS_HORIZONTAL", 0L);
            addConstant("HS_VERTICAL", 1L);
            addConstant("HS_FDIAGONAL", 2L);
            addConstant("HS_BDIAGONAL", 3L);
            addConstant("HS_CROSS", 4L);
            addConstant("HS_DIAGCROSS", 5L);
            addConstant("HS_SOLIDCLR", 6L);
            addConstant("HS_DITHEREDCLR", 7L);
            addConstant("HS_SOLIDTEXTCLR", 8L);
            addConstant("HS_DITHEREDTEXTCLR", 9L);
            addConstant("HS_SOLIDBKCLR", 10L);
            addConstant("HS_DITHEREDBKCLR", 11L);
        }
    }

    static {
        EnumBase.register(new HatchStyleConstants());
    }
}
