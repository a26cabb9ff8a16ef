/*
 * Gives fourteen midline codes, 0 to 13, as byte constants and registers them with EnumBase as
 * Byte values under PAN_-prefixed names when the class initializes. After ANY and NO_FIT the
 * values form four groups of three, STANDARD, HIGH, CONSTANT and LOW, each ordered TRIMMED,
 * POINTED, SERIFED.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PanMidlineFamily extends EnumBase {
    public static final byte ANY = 0;
    public static final byte NO_FIT = 1;
    /**
     * Each group starts three above the previous one, so a value v from 2 to 13 has group (v - 2)
     * / 3 and ending (v - 2) % 3; for example HIGH_POINTED 6 gives group 1 and ending 1.
     */
    public static final byte MIDLINE_STANDARD_TRIMMED = 2;
    public static final byte MIDLINE_STANDARD_POINTED = 3;
    public static final byte MIDLINE_STANDARD_SERIFED = 4;
    public static final byte MIDLINE_HIGH_TRIMMED = 5;
    public static final byte MIDLINE_HIGH_POINTED = 6;
    public static final byte MIDLINE_HIGH_SERIFED = 7;
    public static final byte MIDLINE_CONSTANT_TRIMMED = 8;
    public static final byte MIDLINE_CONSTANT_POINTED = 9;
    public static final byte MIDLINE_CONSTANT_SERIFED = 10;
    public static final byte MIDLINE_LOW_TRIMMED = 11;
    public static final byte MIDLINE_LOW_POINTED = 12;
    public static final byte MIDLINE_LOW_SERIFED = 13;


    private PanMidlineFamily() {
    }

    private static final class PanMidlineFamilyConstants extends ConstantEnumBuilder {
        PanMidlineFamilyConstants() {
            super(PanMidlineFamily.class, Byte.class);
            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            // Registered names are the field names with PAN_ in front.
            addConstant("PAN_MIDLINE_STANDARD_TRIMMED", 2L);
            addConstant("PAN_MIDLINE_STANDARD_POINTED", 3L);
            addConstant("PAN_MIDLINE_STANDARD_SERIFED", 4L);
            addConstant("PAN_MIDLINE_HIGH_TRIMMED", 5L);
            addConstant("PAN_MIDLINE_HIGH_POINTED", 6L);
            addConstant("PAN_MIDLINE_HIGH_SERIFED", 7L);
            addConstant("PAN_MIDLINE_CONSTANT_TRIMMED", 8L);
            addConstant("PAN_MIDLINE_CONSTANT_POINTED", 9L);
            addConstant("PAN_MIDLINE_CONSTANT_SERIFED", 10L);
            addConstant("PAN_MIDLINE_LOW_TRIMMED", 11L);
            addConstant("PAN_MIDLINE_LOW_POINTED", 12L);
            addConstant("PAN_MIDLINE_LOW_SERIFED", 13L);
        }
    }

    static {
        EnumBase.register(new PanMidlineFamilyConstants());
    }
}
