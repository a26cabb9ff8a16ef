/*
 * Table style presets held as int constants on an EnumHelper subclass, plus a static block that
 * registers each name with its code. Nothing is instantiated. Callers pass and compare the plain
 * ints, so no type check stops an out-of-range int. The codes run from -1 to 74 with no gap, but
 * their order does not follow the name families, as traced below. Derive no family or accent
 * number from a code by arithmetic unless that family's run has been checked.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class TableStylePreset extends EnumHelper {
    /**
     * Custom is the single negative code, one below None at 0, so a sign test alone separates it
     * from every other preset.
     */
    public static final int Custom = -1;
    public static final int None = 0;
    /**
     * MediumStyle2Accent1 is 1 while MediumStyle2 itself is 2, and the family's other accents sit
     * at 35, 28, 29, 30 and 48, so this family has no base-plus-accent formula.
     */
    public static final int MediumStyle2Accent1 = 1;
    public static final int MediumStyle2 = 2;
    /**
     * The two NoStyle presets are apart: NoStyleNoGrid is 3 and NoStyleTableGrid is 10, each just
     * before a themed run.
     */
    public static final int NoStyleNoGrid = 3;
    /**
     * ThemedStyle1 AccentN equals 3 + N for N from 1 to 6, e.g. Accent4 = 7; there is no
     * unaccented ThemedStyle1 code.
     */
    public static final int ThemedStyle1Accent1 = 4;
    public static final int ThemedStyle1Accent2 = 5;
    public static final int ThemedStyle1Accent3 = 6;
    public static final int ThemedStyle1Accent4 = 7;
    public static final int ThemedStyle1Accent5 = 8;
    public static final int ThemedStyle1Accent6 = 9;
    public static final int NoStyleTableGrid = 10;
    /**
     * ThemedStyle2 AccentN equals 10 + N, e.g. Accent6 = 16, and again no unaccented ThemedStyle2
     * code exists.
     */
    public static final int ThemedStyle2Accent1 = 11;
    public static final int ThemedStyle2Accent2 = 12;
    public static final int ThemedStyle2Accent3 = 13;
    public static final int ThemedStyle2Accent4 = 14;
    public static final int ThemedStyle2Accent5 = 15;
    public static final int ThemedStyle2Accent6 = 16;
    /**
     * LightStyle1 is 17, with Accent1 to Accent4 following at 18 to 21, but Accent5 is 74 and
     * Accent6 is 23, so 17 + N holds only for N up to 4 and for N = 6.
     */
    public static final int LightStyle1 = 17;
    public static final int LightStyle1Accent1 = 18;
    public static final int LightStyle1Accent2 = 19;
    public static final int LightStyle1Accent3 = 20;
    public static final int LightStyle1Accent4 = 21;
    /**
     * Code 22 is LightStyle2Accent5, placed between LightStyle1Accent4 and LightStyle1Accent6, so
     * a range test on 17 to 23 for LightStyle1 would also take in this LightStyle2 code.
     */
    public static final int LightStyle2Accent5 = 22;
    public static final int LightStyle1Accent6 = 23;
    /**
     * LightStyle2 is 24, with Accent1 to Accent3 at 25 to 27; its Accent4 is 32, Accent5 is 22 and
     * Accent6 is 31.
     */
    public static final int LightStyle2 = 24;
    public static final int LightStyle2Accent1 = 25;
    public static final int LightStyle2Accent2 = 26;
    public static final int LightStyle2Accent3 = 27;
    /**
     * Codes 28 to 30 hold MediumStyle2 Accent3 to Accent5, set between the LightStyle2 accents.
     */
    public static final int MediumStyle2Accent3 = 28;
    public static final int MediumStyle2Accent4 = 29;
    public static final int MediumStyle2Accent5 = 30;
    public static final int LightStyle2Accent6 = 31;
    public static final int LightStyle2Accent4 = 32;
    /**
     * LightStyle3 is 33 and its Accent1 is 34, but 35 belongs to MediumStyle2Accent2, so
     * LightStyle3 Accent2 to Accent6 run 36 to 40, one above 33 + N.
     */
    public static final int LightStyle3 = 33;
    public static final int LightStyle3Accent1 = 34;
    public static final int MediumStyle2Accent2 = 35;
    public static final int LightStyle3Accent2 = 36;
    public static final int LightStyle3Accent3 = 37;
    public static final int LightStyle3Accent4 = 38;
    public static final int LightStyle3Accent5 = 39;
    public static final int LightStyle3Accent6 = 40;
    /**
     * MediumStyle1 AccentN equals 41 + N for every N from 1 to 6, e.g. Accent3 = 44.
     */
    public static final int MediumStyle1 = 41;
    public static final int MediumStyle1Accent1 = 42;
    public static final int MediumStyle1Accent2 = 43;
    public static final int MediumStyle1Accent3 = 44;
    public static final int MediumStyle1Accent4 = 45;
    public static final int MediumStyle1Accent5 = 46;
    public static final int MediumStyle1Accent6 = 47;
    /**
     * MediumStyle2Accent6 at 48 sits between the MediumStyle1 and MediumStyle3 runs.
     */
    public static final int MediumStyle2Accent6 = 48;
    /**
     * MediumStyle3 AccentN equals 49 + N, e.g. Accent2 = 51, and MediumStyle4 below follows 56 +
     * N, e.g. Accent5 = 61.
     */
    public static final int MediumStyle3 = 49;
    public static final int MediumStyle3Accent1 = 50;
    public static final int MediumStyle3Accent2 = 51;
    public static final int MediumStyle3Accent3 = 52;
    public static final int MediumStyle3Accent4 = 53;
    public static final int MediumStyle3Accent5 = 54;
    public static final int MediumStyle3Accent6 = 55;
    public static final int MediumStyle4 = 56;
    public static final int MediumStyle4Accent1 = 57;
    public static final int MediumStyle4Accent2 = 58;
    public static final int MediumStyle4Accent3 = 59;
    public static final int MediumStyle4Accent4 = 60;
    public static final int MediumStyle4Accent5 = 61;
    public static final int MediumStyle4Accent6 = 62;
    /**
     * DarkStyle1 AccentN equals 63 + N, e.g. Accent6 = 69.
     */
    public static final int DarkStyle1 = 63;
    public static final int DarkStyle1Accent1 = 64;
    public static final int DarkStyle1Accent2 = 65;
    public static final int DarkStyle1Accent3 = 66;
    public static final int DarkStyle1Accent4 = 67;
    public static final int DarkStyle1Accent5 = 68;
    public static final int DarkStyle1Accent6 = 69;
    /**
     * DarkStyle2 is 70, and the three presets after it each name two accents at 71 to 73, so they
     * carry no single accent number.
     */
    public static final int DarkStyle2 = 70;
    public static final int DarkStyle2Accent1Accent2 = 71;
    public static final int DarkStyle2Accent3Accent4 = 72;
    public static final int DarkStyle2Accent5Accent6 = 73;
    /**
     * LightStyle1Accent5 holds the highest code, 74, apart from the rest of its family at 17 to
     * 23.
     */
    public static final int LightStyle1Accent5 = 74;
    /**
     * The private constructor leaves the class with no instances; it exists only for its static
     * constants and registration.
     */
    private TableStylePreset() {
    }

    static {
        // Runs once when the class initializes. The anonymous ValueInfo subclass, for this class
        // with Integer values, fills in its pairs in its instance initializer, which finishes
        // before the inherited register call receives it.
        register(new ValueInfo(TableStylePreset.class, Integer.class) {
            {
                // Each addConstant pairs a field's own name, as a string, with its value, so
                // renaming a field needs the string changed too, and a new constant with no line
                // here is left out of this registration.
                addConstant("Custom", TableStylePreset.Custom);
                addConstant("None", TableStylePreset.None);
                addConstant("MediumStyle2Accent1", TableStylePreset.MediumStyle2Accent1);
                addConstant("MediumStyle2", TableStylePreset.MediumStyle2);
                addConstant("NoStyleNoGrid", TableStylePreset.NoStyleNoGrid);
                addConstant("ThemedStyle1Accent1", TableStylePreset.ThemedStyle1Accent1);
                addConstant("ThemedStyle1Accent2", TableStylePreset.ThemedStyle1Accent2);
                addConstant("ThemedStyle1Accent3", TableStylePreset.ThemedStyle1Accent3);
                addConstant("ThemedStyle1Accent4", TableStylePreset.ThemedStyle1Accent4);
                addConstant("ThemedStyle1Accent5", TableStylePreset.ThemedStyle1Accent5);
                addConstant("ThemedStyle1Accent6", TableStylePreset.ThemedStyle1Accent6);
                addConstant("NoStyleTableGrid", TableStylePreset.NoStyleTableGrid);
                addConstant("ThemedStyle2Accent1", TableStylePreset.ThemedStyle2Accent1);
                addConstant("ThemedStyle2Accent2", TableStylePreset.ThemedStyle2Accent2);
                addConstant("ThemedStyle2Accent3", TableStylePreset.ThemedStyle2Accent3);
                addConstant("ThemedStyle2Accent4", TableStylePreset.ThemedStyle2Accent4);
                addConstant("ThemedStyle2Accent5", TableStylePreset.ThemedStyle2Accent5);
                addConstant("ThemedStyle2Accent6", TableStylePreset.ThemedStyle2Accent6);
                addConstant("LightStyle1", TableStylePreset.LightStyle1);
                addConstant("LightStyle1Accent1", TableStylePreset.LightStyle1Accent1);
                addConstant("LightStyle1Accent2", TableStylePreset.LightStyle1Accent2);
                addConstant("LightStyle1Accent3", TableStylePreset.LightStyle1Accent3);
                addConstant("LightStyle1Accent4", TableStylePreset.LightStyle1Accent4);
                addConstant("LightStyle2Accent5", TableStylePreset.LightStyle2Accent5);
                addConstant("LightStyle1Accent6", TableStylePreset.LightStyle1Accent6);
                addConstant("LightStyle2", TableStylePreset.LightStyle2);
                addConstant("LightStyle2Accent1", TableStylePreset.LightStyle2Accent1);
                addConstant("LightStyle2Accent2", TableStylePreset.LightStyle2Accent2);
                addConstant("LightStyle2Accent3", TableStylePreset.LightStyle2Accent3);
                addConstant("MediumStyle2Accent3", TableStylePreset.MediumStyle2Accent3);
                addConstant("MediumStyle2Accent4", TableStylePreset.MediumStyle2Accent4);
                addConstant("MediumStyle2Accent5", TableStylePreset.MediumStyle2Accent5);
                addConstant("LightStyle2Accent6", TableStylePreset.LightStyle2Accent6);
                addConstant("LightStyle2Accent4", TableStylePreset.LightStyle2Accent4);
                addConstant("LightStyle3", TableStylePreset.LightStyle3);
                addConstant("LightStyle3Accent1", TableStylePreset.LightStyle3Accent1);
                addConstant("MediumStyle2Accent2", TableStylePreset.MediumStyle2Accent2);
                addConstant("LightStyle3Accent2", TableStylePreset.LightStyle3Accent2);
                addConstant("LightStyle3Accent3", TableStylePreset.LightStyle3Accent3);
                addConstant("LightStyle3Accent4", TableStylePreset.LightStyle3Accent4);
                addConstant("LightStyle3Accent5", TableStylePreset.LightStyle3Accent5);
                addConstant("LightStyle3Accent6", TableStylePreset.LightStyle3Accent6);
                addConstant("MediumStyle1", TableStylePreset.MediumStyle1);
                addConstant("MediumStyle1Accent1", TableStylePreset.MediumStyle1Accent1);
                addConstant("MediumStyle1Accent2", TableStylePreset.MediumStyle1Accent2);
                addConstant("MediumStyle1Accent3", TableStylePreset.MediumStyle1Accent3);
                addConstant("MediumStyle1Accent4", TableStylePreset.MediumStyle1Accent4);
                addConstant("MediumStyle1Accent5", TableStylePreset.MediumStyle1Accent5);
                addConstant("MediumStyle1Accent6", TableStylePreset.MediumStyle1Accent6);
                addConstant("MediumStyle2Accent6", TableStylePreset.MediumStyle2Accent6);
                addConstant("MediumStyle3", TableStylePreset.MediumStyle3);
                addConstant("MediumStyle3Accent1", TableStylePreset.MediumStyle3Accent1);
                addConstant("MediumStyle3Accent2", TableStylePreset.MediumStyle3Accent2);
                addConstant("MediumStyle3Accent3", TableStylePreset.MediumStyle3Accent3);
                addConstant("MediumStyle3Accent4", TableStylePreset.MediumStyle3Accent4);
                addConstant("MediumStyle3Accent5", TableStylePreset.MediumStyle3Accent5);
                addConstant("MediumStyle3Accent6", TableStylePreset.MediumStyle3Accent6);
                addConstant("MediumStyle4", TableStylePreset.MediumStyle4);
                addConstant("MediumStyle4Accent1", TableStylePreset.MediumStyle4Accent1);
                addConstant("MediumStyle4Accent2", TableStylePreset.MediumStyle4Accent2);
                addConstant("MediumStyle4Accent3", TableStylePreset.MediumStyle4Accent3);
                addConstant("MediumStyle4Accent4", TableStylePreset.MediumStyle4Accent4);
                addConstant("MediumStyle4Accent5", TableStylePreset.MediumStyle4Accent5);
                addConstant("MediumStyle4Accent6", TableStylePreset.MediumStyle4Accent6);
                addConstant("DarkStyle1", TableStylePreset.DarkStyle1);
                addConstant("DarkStyle1Accent1", TableStylePreset.DarkStyle1Accent1);
                addConstant("DarkStyle1Accent2", TableStylePreset.DarkStyle1Accent2);
                addConstant("DarkStyle1Accent3", TableStylePreset.DarkStyle1Accent3);
                addConstant("DarkStyle1Accent4", TableStylePreset.DarkStyle1Accent4);
                addConstant("DarkStyle1Accent5", TableStylePreset.DarkStyle1Accent5);
                addConstant("DarkStyle1Accent6", TableStylePreset.DarkStyle1Accent6);
                addConstant("DarkStyle2", TableStylePreset.DarkStyle2);
                addConstant("DarkStyle2Accent1Accent2", TableStylePreset.DarkStyle2Accent1Accent2);
                addConstant("DarkStyle2Accent3Accent4", TableStylePreset.DarkStyle2Accent3Accent4);
                addConstant("DarkStyle2Accent5Accent6", TableStylePreset.DarkStyle2Accent5Accent6);
                // The order of these calls follows the field declarations, ending with
                // LightStyle1Accent5.
                addConstant("LightStyle1Accent5", TableStylePreset.LightStyle1Accent5);
            }
        });
    }
}
