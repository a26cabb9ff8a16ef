/*
 * Returns copies of fixed entries from KnownColorTable, fetching the table array on every call and
 * indexing it directly. Accessors 2 to 27 read contiguous slots 1 to 26 and accessors 28 to 34
 * read slots 168 to 174, so the table needs at least 175 entries or the Java array access throws
 * ArrayIndexOutOfBoundsException. Returning copies means a caller that changes the result leaves
 * the table entry untouched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.KnownColorTable;

/**
 * Static accessors that map fixed slots of the known color table to colors. Nothing is cached,
 * so each call indexes the table afresh.
 */
public final class SystemColors {
    /**
     * Not instantiable; everything is static.
     */
    private SystemColors() {
    }

    /**
     * Package-private so every accessor shares one lookup; the array comes straight from
     * KnownColorTable.getColors() with no caching here.
     */
    static Color2[] colors() {
        return KnownColorTable.getColors();
    }

    /**
     * getSystemColorN reads slot N - 1, so getSystemColor2 reads slot 1; slot 0 is never read
     * here. A copy of the entry is returned, not the entry.
     */
    public static Color2 getSystemColor2() {
        return colors()[1].copy();
    }

    public static Color2 getSystemColor3() {
        return colors()[2].copy();
    }

    public static Color2 getSystemColor4() {
        return colors()[3].copy();
    }

    public static Color2 getSystemColor5() {
        return colors()[4].copy();
    }

    public static Color2 getSystemColor6() {
        return colors()[5].copy();
    }

    public static Color2 getSystemColor7() {
        return colors()[6].copy();
    }

    public static Color2 getSystemColor8() {
        return colors()[7].copy();
    }

    public static Color2 getSystemColor9() {
        return colors()[8].copy();
    }

    public static Color2 getSystemColor10() {
        return colors()[9].copy();
    }

    public static Color2 getSystemColor11() {
        return colors()[10].copy();
    }

    public static Color2 getSystemColor12() {
        return colors()[11].copy();
    }

    public static Color2 getSystemColor13() {
        return colors()[12].copy();
    }

    public static Color2 getSystemColor14() {
        return colors()[13].copy();
    }

    public static Color2 getSystemColor15() {
        return colors()[14].copy();
    }

    public static Color2 getSystemColor16() {
        return colors()[15].copy();
    }

    public static Color2 getSystemColor17() {
        return colors()[16].copy();
    }

    public static Color2 getSystemColor18() {
        return colors()[17].copy();
    }

    public static Color2 getSystemColor19() {
        return colors()[18].copy();
    }

    public static Color2 getSystemColor20() {
        return colors()[19].copy();
    }

    public static Color2 getSystemColor21() {
        return colors()[20].copy();
    }

    public static Color2 getSystemColor22() {
        return colors()[21].copy();
    }

    public static Color2 getSystemColor23() {
        return colors()[22].copy();
    }

    public static Color2 getSystemColor24() {
        return colors()[23].copy();
    }

    public static Color2 getSystemColor25() {
        return colors()[24].copy();
    }

    public static Color2 getSystemColor26() {
        return colors()[25].copy();
    }

    public static Color2 getSystemColor27() {
        return colors()[26].copy();
    }

    /**
     * The slots jump here: getSystemColor28 to getSystemColor34 read slots 168 to 174, not N - 1.
     */
    public static Color2 getSystemColor28() {
        return colors()[168].copy();
    }

    public static Color2 getSystemColor29() {
        return colors()[169].copy();
    }

    public static Color2 getSystemColor30() {
        return colors()[170].copy();
    }

    public static Color2 getSystemColor31() {
        return colors()[171].copy();
    }

    public static Color2 getSystemColor32() {
        return colors()[172].copy();
    }

    public static Color2 getSystemColor33() {
        return colors()[173].copy();
    }

    public static Color2 getSystemColor34() {
        return colors()[174].copy();
    }
}
