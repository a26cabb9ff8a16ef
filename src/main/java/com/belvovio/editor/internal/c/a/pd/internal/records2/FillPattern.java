/*
 * Lists fill pattern codes as int constants and registers each under a string name with EnumBase,
 * so the constants and the static block must carry the same values. Codes 0 through 25 run without
 * gaps, numbering then jumps to 35 for the PCT_NEW group, which runs without gaps to 61, and NIL
 * sits apart at 0xFFFF.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FillPattern extends EnumBase
{
    public static final int AUTO = 0;

    public static final int SOLID = 1;

    public static final int PCT5 = 2;

    public static final int PCT10 = 3;

    public static final int PCT20 = 4;

    public static final int PCT25 = 5;

    public static final int PCT30 = 6;

    public static final int PCT40 = 7;

    public static final int PCT50 = 8;

    public static final int PCT60 = 9;

    public static final int PCT70 = 10;

    public static final int PCT75 = 11;

    public static final int PCT80 = 12;

    public static final int PCT90 = 13;

    /**
     * The DK_ names at 14 to 19 repeat, in the same order, the names at 20 to 25, six apart:
     * DK_CROSS is 18 and CROSS is 24.
     */
    public static final int DK_HORIZONTAL = 14;

    public static final int DK_VERTICAL = 15;

    public static final int DK_FORE_DIAG = 16;

    public static final int DK_BACK_DIAG = 17;

    public static final int DK_CROSS = 18;

    public static final int DK_DIAG_CROSS = 19;

    public static final int HORIZONTAL = 20;

    public static final int VERTICAL = 21;

    public static final int FORE_DIAG = 22;

    public static final int BACK_DIAG = 23;

    public static final int CROSS = 24;

    public static final int DIAG_CROSS = 25;

    /**
     * Values 26 to 34 have no constant and no registered name. The number in a PCT_NEW name is not
     * its value: PCT_NEW_2 is 35 and PCT_NEW_97 is 61.
     */
    public static final int PCT_NEW_2 = 35;

    public static final int PCT_NEW_7 = 36;

    public static final int PCT_NEW_12 = 37;

    public static final int PCT_NEW_15 = 38;

    public static final int PCT_NEW_17 = 39;

    public static final int PCT_NEW_22 = 40;

    public static final int PCT_NEW_27 = 41;

    public static final int PCT_NEW_32 = 42;

    public static final int PCT_NEW_35 = 43;

    public static final int PCT_NEW_37 = 44;

    public static final int PCT_NEW_42 = 45;

    public static final int PCT_NEW_45 = 46;

    public static final int PCT_NEW_47 = 47;

    public static final int PCT_NEW_52 = 48;

    public static final int PCT_NEW_55 = 49;

    public static final int PCT_NEW_57 = 50;

    public static final int PCT_NEW_62 = 51;

    public static final int PCT_NEW_65 = 52;

    public static final int PCT_NEW_67 = 53;

    public static final int PCT_NEW_72 = 54;

    public static final int PCT_NEW_77 = 55;

    public static final int PCT_NEW_82 = 56;

    public static final int PCT_NEW_85 = 57;

    public static final int PCT_NEW_87 = 58;

    public static final int PCT_NEW_92 = 59;

    public static final int PCT_NEW_95 = 60;

    public static final int PCT_NEW_97 = 61;

    /**
     * At 0xFFFF (65535), the largest 16-bit value, NIL lies far above every other code; it is
     * registered below as 65535L.
     */
    public static final int NIL = 0xFFFF;

    /**
     * The private constructor keeps the class from being instantiated outside itself, so its
     * values exist only as the int constants.
     */
    private FillPattern()
    {
    }

    static
    {
        // Runs once when the class is initialised, passing FillPattern.class together with
        // Integer.class, and the anonymous subclass's instance initialiser adds the name and value
        // pairs.
        register(new EnumRegistration(FillPattern.class, Integer.class) {
            {
                // Each name pairs with the constant of equal value, given as a long; nothing in
                // code ties the two together, so adding or renumbering a constant needs a matching
                // line here.
                addConstant("ipatAuto", 0L);
                addConstant("ipatSolid", 1L);
                addConstant("ipatPct5", 2L);
                addConstant("ipatPct10", 3L);
                addConstant("ipatPct20", 4L);
                addConstant("ipatPct25", 5L);
                addConstant("ipatPct30", 6L);
                addConstant("ipatPct40", 7L);
                addConstant("ipatPct50", 8L);
                addConstant("ipatPct60", 9L);
                addConstant("ipatPct70", 10L);
                addConstant("ipatPct75", 11L);
                addConstant("ipatPct80", 12L);
                addConstant("ipatPct90", 13L);
                addConstant("ipatDkHorizontal", 14L);
                addConstant("ipatDkVertical", 15L);
                addConstant("ipatDkForeDiag", 16L);
                addConstant("ipatDkBackDiag", 17L);
                addConstant("ipatDkCross", 18L);
                addConstant("ipatDkDiagCross", 19L);
                addConstant("ipatHorizontal", 20L);
                addConstant("ipatVertical", 21L);
                addConstant("ipatForeDiag", 22L);
                addConstant("ipatBackDiag", 23L);
                addConstant("ipatCross", 24L);
                addConstant("ipatDiagCross", 25L);
                // The registered names keep the same split as the constants, with 25 followed
                // directly by 35.
                addConstant("ipatPctNew2", 35L);
                addConstant("ipatPctNew7", 36L);
                addConstant("ipatPctNew12", 37L);
                addConstant("ipatPctNew15", 38L);
                addConstant("ipatPctNew17", 39L);
                addConstant("ipatPctNew22", 40L);
                addConstant("ipatPctNew27", 41L);
                addConstant("ipatPctNew32", 42L);
                addConstant("ipatPctNew35", 43L);
                addConstant("ipatPctNew37", 44L);
                addConstant("ipatPctNew42", 45L);
                addConstant("ipatPctNew45", 46L);
                addConstant("ipatPctNew47", 47L);
                addConstant("ipatPctNew52", 48L);
                addConstant("ipatPctNew55", 49L);
                addConstant("ipatPctNew57", 50L);
                addConstant("ipatPctNew62", 51L);
                addConstant("ipatPctNew65", 52L);
                addConstant("ipatPctNew67", 53L);
                addConstant("ipatPctNew72", 54L);
                addConstant("ipatPctNew77", 55L);
                addConstant("ipatPctNew82", 56L);
                addConstant("ipatPctNew85", 57L);
                addConstant("ipatPctNew87", 58L);
                addConstant("ipatPctNew92", 59L);
                addConstant("ipatPctNew95", 60L);
                addConstant("ipatPctNew97", 61L);
                // The registered value matches NIL, 0xFFFF.
                addConstant("ipatNil", 65535L);
            }
        });
    }
}
