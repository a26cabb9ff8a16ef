/*
 * Numbers sixteen serif styles from 0 to 15 as int constants and, during class initialization,
 * registers them with EnumBase as Integer values under PAN_-prefixed names. Unlike the letterform,
 * midline and x-height classes, it uses int fields and Integer.class even though every value fits
 * in a byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PanSerifFamily extends EnumBase {
    public static final int ANY = 0;
    public static final int NO_FIT = 1;
    public static final int SERIF_COVE = 2;
    public static final int SERIF_OBTUSE_COVE = 3;
    public static final int SERIF_SQUARE_COVE = 4;
    public static final int SERIF_OBTUSE_SQUARE_COVE = 5;
    public static final int SERIF_SQUARE = 6;
    public static final int SERIF_THIN = 7;
    public static final int SERIF_BONE = 8;
    public static final int SERIF_EXAGGERATED = 9;
    public static final int SERIF_TRIANGLE = 10;
    /**
     * The three SANS names sit at 11 to 13, between TRIANGLE 10 and FLARED 14, so they are not at
     * the end of the range.
     */
    public static final int SERIF_NORMAL_SANS = 11;
    public static final int SERIF_OBTUSE_SANS = 12;
    public static final int SERIF_PERP_SANS = 13;
    public static final int SERIF_FLARED = 14;
    public static final int SERIF_ROUNDED = 15;


    private PanSerifFamily() {
    }

    private static final class PanSerifFamilyConstants extends ConstantEnumBuilder {
        PanSerifFamilyConstants() {
            super(PanSerifFamily.class, Integer.class);
            // PAN_ANY and PAN_NO_FIT repeat the strings other PAN classes use for 0 and 1, but
            // each builder is constructed with its own class.
            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_SERIF_COVE", 2L);
            addConstant("PAN_SERIF_OBTUSE_COVE", 3L);
            addConstant("PAN_SERIF_SQUARE_COVE", 4L);
            addConstant("PAN_SERIF_OBTUSE_SQUARE_COVE", 5L);
            addConstant("PAN_SERIF_SQUARE", 6L);
            addConstant("PAN_SERIF_THIN", 7L);
            addConstant("PAN_SERIF_BONE", 8L);
            addConstant("PAN_SERIF_EXAGGERATED", 9L);
            addConstant("PAN_SERIF_TRIANGLE", 10L);
            addConstant("PAN_SERIF_NORMAL_SANS", 11L);
            addConstant("PAN_SERIF_OBTUSE_SANS", 12L);
            addConstant("PAN_SERIF_PERP_SANS", 13L);
            addConstant("PAN_SERIF_FLARED", 14L);
            addConstant("PAN_SERIF_ROUNDED", 15L);
        }
    }

    static {
        EnumBase.register(new PanSerifFamilyConstants());
    }
}
