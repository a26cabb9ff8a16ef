package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Static accessors that map fixed slots of the Element2 color table to colors. Nothing is cached,
 * so each call indexes the table afresh.
 */
public final class SystemColors {
    private SystemColors() {
    }

    /**
     * Every getter indexes this array, so it must hold at least 175 entries; slot 174 is the
     * highest one read.
     */
    static Color2[] colors() {
        return Element2.getColors();
    }

    /**
     * getSystemColorN reads slot N - 1, so getSystemColor2 reads slot 1; slot 0 is never read
     * here. The entry's getColor() is returned, not the entry.
     */
    public static Color2 getSystemColor2() {
        return colors()[1].getColor();
    }

    public static Color2 getSystemColor3() {
        return colors()[2].getColor();
    }

    public static Color2 getSystemColor4() {
        return colors()[3].getColor();
    }

    public static Color2 getSystemColor5() {
        return colors()[4].getColor();
    }

    public static Color2 getSystemColor6() {
        return colors()[5].getColor();
    }

    public static Color2 getSystemColor7() {
        return colors()[6].getColor();
    }

    public static Color2 getSystemColor8() {
        return colors()[7].getColor();
    }

    public static Color2 getSystemColor9() {
        return colors()[8].getColor();
    }

    public static Color2 getSystemColor10() {
        return colors()[9].getColor();
    }

    public static Color2 getSystemColor11() {
        return colors()[10].getColor();
    }

    public static Color2 getSystemColor12() {
        return colors()[11].getColor();
    }

    public static Color2 getSystemColor13() {
        return colors()[12].getColor();
    }

    public static Color2 getSystemColor14() {
        return colors()[13].getColor();
    }

    public static Color2 getSystemColor15() {
        return colors()[14].getColor();
    }

    public static Color2 getSystemColor16() {
        return colors()[15].getColor();
    }

    public static Color2 getSystemColor17() {
        return colors()[16].getColor();
    }

    public static Color2 getSystemColor18() {
        return colors()[17].getColor();
    }

    public static Color2 getSystemColor19() {
        return colors()[18].getColor();
    }

    public static Color2 getSystemColor20() {
        return colors()[19].getColor();
    }

    public static Color2 getSystemColor21() {
        return colors()[20].getColor();
    }

    public static Color2 getSystemColor22() {
        return colors()[21].getColor();
    }

    public static Color2 getSystemColor23() {
        return colors()[22].getColor();
    }

    public static Color2 getSystemColor24() {
        return colors()[23].getColor();
    }

    public static Color2 getSystemColor25() {
        return colors()[24].getColor();
    }

    public static Color2 getSystemColor26() {
        return colors()[25].getColor();
    }

    public static Color2 getSystemColor27() {
        return colors()[26].getColor();
    }

    /**
     * The slots jump from 26 to 168 here. getSystemColor28 through getSystemColor34 read slots 168
     * to 174, and slots 27 to 167 are not reached from this class.
     */
    public static Color2 getSystemColor28() {
        return colors()[168].getColor();
    }

    public static Color2 getSystemColor29() {
        return colors()[169].getColor();
    }

    public static Color2 getSystemColor30() {
        return colors()[170].getColor();
    }

    public static Color2 getSystemColor31() {
        return colors()[171].getColor();
    }

    public static Color2 getSystemColor32() {
        return colors()[172].getColor();
    }

    public static Color2 getSystemColor33() {
        return colors()[173].getColor();
    }

    public static Color2 getSystemColor34() {
        return colors()[174].getColor();
    }
}
