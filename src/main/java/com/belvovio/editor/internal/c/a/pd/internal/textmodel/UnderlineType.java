/*
 * Integer constants 0 to 17 for underline styles, registered with EnumBase under display names at
 * class initialization. NONE, value 0, is the default bound to RunPropertyId.UNDERLINE in
 * RunPropertyDefaults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class UnderlineType extends EnumBase {
    public static  final int NONE = 0;
    public static  final int WORDS = 1;
    public static  final int SINGLE = 2;
    public static  final int DOUBLE = 3;
    public static  final int HEAVY = 4;
    /**
     * From DOTTED on, each patterned style sits at an odd value with its heavy variant at the next
     * even one, from DOTTED 5 and HEAVY_DOTTED 6 up to WAVY 15 and HEAVY_WAVY 16.
     */
    public static  final int DOTTED = 5;
    public static  final int HEAVY_DOTTED = 6;
    public static  final int DASHED = 7;
    public static  final int HEAVY_DASHED = 8;
    public static  final int LONG_DASHED = 9;
    public static  final int HEAVY_LONG_DASHED = 10;
    public static  final int DOT_DASH = 11;
    public static  final int HEAVY_DOT_DASH = 12;
    public static  final int DOT_DOT_DASH = 13;
    public static  final int HEAVY_DOT_DOT_DASH = 14;
    public static  final int WAVY = 15;
    public static  final int HEAVY_WAVY = 16;
    /**
     * DOUBLE_WAVY, 17, has no heavy pair and is the highest value.
     */
    public static  final int DOUBLE_WAVY = 17;

    private UnderlineType() {
    }

    static {
        // Values are listed in ascending order, so a new style needs a field and a matching line
        // here.
        EnumBase.register(new EnumBase.EnumRegistration(UnderlineType.class,
                Integer.class) {
            {
                addConstant("None", NONE);
                addConstant("Words", WORDS);
                addConstant("Single", SINGLE);
                addConstant("Double", DOUBLE);
                addConstant("Heavy", HEAVY);
                addConstant("Dotted", DOTTED);
                addConstant("HeavyDotted", HEAVY_DOTTED);
                addConstant("Dashed", DASHED);
                addConstant("HeavyDashed", HEAVY_DASHED);
                addConstant("LongDashed", LONG_DASHED);
                addConstant("HeavyLongDashed", HEAVY_LONG_DASHED);
                addConstant("DotDash", DOT_DASH);
                addConstant("HeavyDotDash", HEAVY_DOT_DASH);
                addConstant("DotDotDash", DOT_DOT_DASH);
                addConstant("HeavyDotDotDash", HEAVY_DOT_DOT_DASH);
                addConstant("Wavy", WAVY);
                addConstant("HeavyWavy", HEAVY_WAVY);
                addConstant("DoubleWavy", DOUBLE_WAVY);
            }
        });
    }
}
