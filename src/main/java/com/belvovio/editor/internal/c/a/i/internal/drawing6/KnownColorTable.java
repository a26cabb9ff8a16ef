package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Fixed-index views into the known color array (by KnownColor id). Only indexes 1 to 26 and 168 to 174 are
 * read; index 0 and indexes 27 to 167 are never touched here.
 */
public final class KnownColorTable {

    private KnownColorTable() {
        // forbid construction
    }

    /**
     * Returns the color array.
     *
     * @return the color array.
     */
    static Color2[] knownColorArray() {
        // Called again by every accessor; nothing is stored in this class. Whether the caller gets
        // a shared array or a fresh copy is decided by the known color table.
        return com.belvovio.editor.internal.c.a.pd.internal.drawing5.KnownColorTable.getColors();
    }

    public static Color2 knownColor1() {
        // Returns a copy of the entry rather than the entry itself. If the array has
        // fewer entries than the index asked for, the call throws ArrayIndexOutOfBoundsException.
        return knownColorArray()[1].copy();
    }

    public static Color2 knownColor2() {
        return knownColorArray()[2].copy();
    }

    public static Color2 knownColor3() {
        return knownColorArray()[3].copy();
    }

    public static Color2 knownColor4() {
        return knownColorArray()[4].copy();
    }

    public static Color2 knownColor5() {
        return knownColorArray()[5].copy();
    }

    public static Color2 knownColor6() {
        return knownColorArray()[6].copy();
    }

    public static Color2 knownColor7() {
        return knownColorArray()[7].copy();
    }

    public static Color2 knownColor8() {
        return knownColorArray()[8].copy();
    }

    public static Color2 knownColor9() {
        return knownColorArray()[9].copy();
    }

    public static Color2 knownColor10() {
        return knownColorArray()[10].copy();
    }

    public static Color2 knownColor11() {
        return knownColorArray()[11].copy();
    }

    public static Color2 knownColor12() {
        return knownColorArray()[12].copy();
    }

    public static Color2 knownColor13() {
        return knownColorArray()[13].copy();
    }

    public static Color2 knownColor14() {
        return knownColorArray()[14].copy();
    }

    public static Color2 knownColor15() {
        return knownColorArray()[15].copy();
    }

    public static Color2 knownColor16() {
        return knownColorArray()[16].copy();
    }

    public static Color2 knownColor17() {
        return knownColorArray()[17].copy();
    }

    public static Color2 knownColor18() {
        return knownColorArray()[18].copy();
    }

    public static Color2 knownColor19() {
        return knownColorArray()[19].copy();
    }

    public static Color2 knownColor20() {
        return knownColorArray()[20].copy();
    }

    public static Color2 knownColor21() {
        return knownColorArray()[21].copy();
    }

    public static Color2 knownColor22() {
        return knownColorArray()[22].copy();
    }

    public static Color2 knownColor23() {
        return knownColorArray()[23].copy();
    }

    public static Color2 knownColor24() {
        return knownColorArray()[24].copy();
    }

    public static Color2 knownColor25() {
        return knownColorArray()[25].copy();
    }

    public static Color2 knownColor26() {
        return knownColorArray()[26].copy();
    }

    /**
     * Needs an array of at least 175 entries, because 174 is the highest index read.
     */
    public static Color2 knownColor168() {
        return knownColorArray()[168].copy();
    }

    public static Color2 knownColor169() {
        return knownColorArray()[169].copy();
    }

    public static Color2 knownColor170() {
        return knownColorArray()[170].copy();
    }

    public static Color2 knownColor171() {
        return knownColorArray()[171].copy();
    }

    public static Color2 knownColor172() {
        return knownColorArray()[172].copy();
    }

    public static Color2 knownColor173() {
        return knownColorArray()[173].copy();
    }

    public static Color2 knownColor174() {
        return knownColorArray()[174].copy();
    }
}
