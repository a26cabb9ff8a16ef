/*
 * Lists font weights in steps of 100 from 0 to 900 as int constants and registers the same values
 * with EnumBase under FW_-prefixed names when the class initializes. Several weights have two
 * names, so the mapping from value back to name is not one-to-one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FontWeight2 extends EnumBase {
    public static final int WEIGHT_DONTCARE = 0;
    public static final int WEIGHT_THIN = 100;
    public static final int WEIGHT_EXTRALIGHT = 200;
    /**
     * Same value as WEIGHT_EXTRALIGHT, as REGULAR, DEMIBOLD, ULTRABOLD and HEAVY are with their
     * neighbours, so a weight of 200 maps back to two names.
     */
    public static final int WEIGHT_ULTRALIGHT = 200;
    public static final int WEIGHT_LIGHT = 300;
    public static final int WEIGHT_NORMAL = 400;
    public static final int WEIGHT_REGULAR = 400;
    public static final int WEIGHT_MEDIUM = 500;
    public static final int WEIGHT_SEMIBOLD = 600;
    public static final int WEIGHT_DEMIBOLD = 600;
    public static final int WEIGHT_BOLD = 700;
    public static final int WEIGHT_EXTRABOLD = 800;
    public static final int WEIGHT_ULTRABOLD = 800;
    public static final int WEIGHT_BLACK = 900;
    public static final int WEIGHT_HEAVY = 900;


    private FontWeight2() {
    }

    private static final class FontWeightConstants extends ConstantEnumBuilder {
        FontWeightConstants() {
            super(FontWeight2.class, Integer.class);
            // Field names drop the FW_ prefix that the registered names keep, so renaming a field
            // here changes no registered name.
            addConstant("FW_DONTCARE", 0L);
            addConstant("FW_THIN", 100L);
            addConstant("FW_EXTRALIGHT", 200L);
            addConstant("FW_ULTRALIGHT", 200L);
            addConstant("FW_LIGHT", 300L);
            addConstant("FW_NORMAL", 400L);
            addConstant("FW_REGULAR", 400L);
            addConstant("FW_MEDIUM", 500L);
            addConstant("FW_SEMIBOLD", 600L);
            addConstant("FW_DEMIBOLD", 600L);
            addConstant("FW_BOLD", 700L);
            addConstant("FW_EXTRABOLD", 800L);
            addConstant("FW_ULTRABOLD", 800L);
            addConstant("FW_BLACK", 900L);
            addConstant("FW_HEAVY", 900L);
        }
    }

    static {
        EnumBase.register(new FontWeightConstants());
    }
}
