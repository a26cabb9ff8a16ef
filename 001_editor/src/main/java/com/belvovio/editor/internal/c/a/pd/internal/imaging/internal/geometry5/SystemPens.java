/*
 * Hands out Pen2 instances built from SystemColors, one per accessor, created on first call and
 * cached in a static field, then returned as the same instance on later calls. Each cached pen is
 * marked mutable = false before it is stored. Pen numbers do not follow color numbers: each of the
 * 33 getSystemColor accessors in SystemColors backs exactly one pen here, in a shuffled order.
 * penFromColor is the one uncached path and accepts only colors that report isSystemColor. Caching
 * uses plain static fields with a null check and no locking.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * The class cannot be instantiated; all access goes through static methods.
 */
public final class SystemPens {
    /**
     * Each field stays null until its accessor first runs; afterwards the accessor returns the
     * stored pen.
     */
    private static Pen2 systemPen1;
    private static Pen2 systemPen2;
    private static Pen2 systemPen3;
    private static Pen2 systemPen4;
    private static Pen2 systemPen5;
    private static Pen2 systemPen6;
    private static Pen2 systemPen7;
    private static Pen2 systemPen8;
    private static Pen2 systemPen9;
    private static Pen2 systemPen10;
    private static Pen2 systemPen11;
    private static Pen2 systemPen12;
    private static Pen2 systemPen13;
    private static Pen2 systemPen14;
    private static Pen2 systemPen15;
    private static Pen2 systemPen16;
    private static Pen2 systemPen17;
    private static Pen2 systemPen18;
    private static Pen2 systemPen19;
    private static Pen2 systemPen20;
    private static Pen2 systemPen21;
    private static Pen2 systemPen22;
    private static Pen2 systemPen23;
    private static Pen2 systemPen24;
    private static Pen2 systemPen25;
    private static Pen2 systemPen26;
    private static Pen2 systemPen27;
    private static Pen2 systemPen28;
    private static Pen2 systemPen29;
    private static Pen2 systemPen30;
    private static Pen2 systemPen31;
    private static Pen2 systemPen32;
    private static Pen2 systemPen33;

    private SystemPens() {
    }

    /**
     * The first pen reads color 4, i.e. table slot 3, not slot 0 or 1.
     */
    public static Pen2 getSystemPen() {
        if (systemPen1 == null) {
            systemPen1 = new Pen2(SystemColors.getSystemColor4());
            systemPen1.mutable = false;
        }
        return systemPen1;
    }

    /**
     * Reads color 6 (slot 5); color 5 belongs to getSystemPen18.
     */
    public static Pen2 getSystemPen2() {
        if (systemPen2 == null) {
            systemPen2 = new Pen2(SystemColors.getSystemColor6());
            systemPen2.mutable = false;
        }
        return systemPen2;
    }

    public static Pen2 getSystemPen3() {
        if (systemPen3 == null) {
            systemPen3 = new Pen2(SystemColors.getSystemColor7());
            systemPen3.mutable = false;
        }
        return systemPen3;
    }

    public static Pen2 getSystemPen4() {
        if (systemPen4 == null) {
            systemPen4 = new Pen2(SystemColors.getSystemColor8());
            systemPen4.mutable = false;
        }
        return systemPen4;
    }

    public static Pen2 getSystemPen5() {
        if (systemPen5 == null) {
            systemPen5 = new Pen2(SystemColors.getSystemColor9());
            systemPen5.mutable = false;
        }
        return systemPen5;
    }

    public static Pen2 getSystemPen6() {
        if (systemPen6 == null) {
            systemPen6 = new Pen2(SystemColors.getSystemColor10());
            systemPen6.mutable = false;
        }
        return systemPen6;
    }

    public static Pen2 getSystemPen7() {
        if (systemPen7 == null) {
            systemPen7 = new Pen2(SystemColors.getSystemColor11());
            systemPen7.mutable = false;
        }
        return systemPen7;
    }

    /**
     * Reads color 13 (slot 12); color 12, skipped here, belongs to getSystemPen22.
     */
    public static Pen2 getSystemPen8() {
        if (systemPen8 == null) {
            systemPen8 = new Pen2(SystemColors.getSystemColor13());
            systemPen8.mutable = false;
        }
        return systemPen8;
    }

    public static Pen2 getSystemPen9() {
        if (systemPen9 == null) {
            systemPen9 = new Pen2(SystemColors.getSystemColor14());
            systemPen9.mutable = false;
        }
        return systemPen9;
    }

    public static Pen2 getSystemPen10() {
        if (systemPen10 == null) {
            systemPen10 = new Pen2(SystemColors.getSystemColor15());
            systemPen10.mutable = false;
        }
        return systemPen10;
    }

    /**
     * Reads color 19 (slot 18); colors 16 to 18 belong to pens 25 to 27.
     */
    public static Pen2 getSystemPen11() {
        if (systemPen11 == null) {
            systemPen11 = new Pen2(SystemColors.getSystemColor19());
            systemPen11.mutable = false;
        }
        return systemPen11;
    }

    /**
     * Reads color 21 (slot 20); color 20 belongs to getSystemPen28.
     */
    public static Pen2 getSystemPen12() {
        if (systemPen12 == null) {
            systemPen12 = new Pen2(SystemColors.getSystemColor21());
            systemPen12.mutable = false;
        }
        return systemPen12;
    }

    /**
     * Reads color 23 (slot 22); color 22 belongs to getSystemPen29.
     */
    public static Pen2 getSystemPen13() {
        if (systemPen13 == null) {
            systemPen13 = new Pen2(SystemColors.getSystemColor23());
            systemPen13.mutable = false;
        }
        return systemPen13;
    }

    /**
     * Reads color 26 (slot 25); colors 24 and 25 belong to pens 32 and 33.
     */
    public static Pen2 getSystemPen14() {
        if (systemPen14 == null) {
            systemPen14 = new Pen2(SystemColors.getSystemColor26());
            systemPen14.mutable = false;
        }
        return systemPen14;
    }

    public static Pen2 getSystemPen15() {
        if (systemPen15 == null) {
            systemPen15 = new Pen2(SystemColors.getSystemColor27());
            systemPen15.mutable = false;
        }
        return systemPen15;
    }

    /**
     * Not cached: builds a new pen from color.copy() on every call, marked mutable = false.
     * Throws ArgumentException when isSystemColor() is false.
     */
    public static Pen2 penFromColor(Color2 color) {
        // The pen wraps a copy, so later changes to the caller's color do not reach the pen.
        if (color.isSystemColor()) {
            Pen2 pen = new Pen2(color.copy());
            pen.mutable = false;
            return pen;
        } else {
            // The message is formatted with a copy of the color in place of {0}; no pen is built
            // on this path.
            throw new ArgumentException(StringUtils.format("The color {0} is not a system color.", new Object[]{color.copy()}));
        }
    }

    /**
     * Reads color 2 (slot 1), the lowest slot any pen uses.
     */
    public static Pen2 getSystemPen16() {
        if (systemPen16 == null) {
            systemPen16 = new Pen2(SystemColors.getSystemColor2());
            systemPen16.mutable = false;
        }
        return systemPen16;
    }

    /**
     * Reads color 3 (slot 2).
     */
    public static Pen2 getSystemPen17() {
        if (systemPen17 == null) {
            systemPen17 = new Pen2(SystemColors.getSystemColor3());
            systemPen17.mutable = false;
        }
        return systemPen17;
    }

    /**
     * Reads color 5 (slot 4), filling the gap left between pens 1 and 2.
     */
    public static Pen2 getSystemPen18() {
        if (systemPen18 == null) {
            systemPen18 = new Pen2(SystemColors.getSystemColor5());
            systemPen18.mutable = false;
        }
        return systemPen18;
    }

    /**
     * Reads color 28, which SystemColors maps to slot 168 rather than 27.
     */
    public static Pen2 getSystemPen19() {
        if (systemPen19 == null) {
            systemPen19 = new Pen2(SystemColors.getSystemColor28());
            systemPen19.mutable = false;
        }
        return systemPen19;
    }

    /**
     * Reads color 29 (slot 169).
     */
    public static Pen2 getSystemPen20() {
        if (systemPen20 == null) {
            systemPen20 = new Pen2(SystemColors.getSystemColor29());
            systemPen20.mutable = false;
        }
        return systemPen20;
    }

    /**
     * Reads color 30 (slot 170).
     */
    public static Pen2 getSystemPen21() {
        if (systemPen21 == null) {
            systemPen21 = new Pen2(SystemColors.getSystemColor30());
            systemPen21.mutable = false;
        }
        return systemPen21;
    }

    /**
     * Reads color 12 (slot 11), the gap left by getSystemPen8.
     */
    public static Pen2 getSystemPen22() {
        if (systemPen22 == null) {
            systemPen22 = new Pen2(SystemColors.getSystemColor12());
            systemPen22.mutable = false;
        }
        return systemPen22;
    }

    /**
     * Reads color 31 (slot 171).
     */
    public static Pen2 getSystemPen23() {
        if (systemPen23 == null) {
            systemPen23 = new Pen2(SystemColors.getSystemColor31());
            systemPen23.mutable = false;
        }
        return systemPen23;
    }

    /**
     * Reads color 32 (slot 172).
     */
    public static Pen2 getSystemPen24() {
        if (systemPen24 == null) {
            systemPen24 = new Pen2(SystemColors.getSystemColor32());
            systemPen24.mutable = false;
        }
        return systemPen24;
    }

    /**
     * Reads colors 16 to 18 (slots 15 to 17) across this and the next two accessors.
     */
    public static Pen2 getSystemPen25() {
        if (systemPen25 == null) {
            systemPen25 = new Pen2(SystemColors.getSystemColor16());
            systemPen25.mutable = false;
        }
        return systemPen25;
    }

    public static Pen2 getSystemPen26() {
        if (systemPen26 == null) {
            systemPen26 = new Pen2(SystemColors.getSystemColor17());
            systemPen26.mutable = false;
        }
        return systemPen26;
    }

    public static Pen2 getSystemPen27() {
        if (systemPen27 == null) {
            systemPen27 = new Pen2(SystemColors.getSystemColor18());
            systemPen27.mutable = false;
        }
        return systemPen27;
    }

    /**
     * Reads color 20 (slot 19).
     */
    public static Pen2 getSystemPen28() {
        if (systemPen28 == null) {
            systemPen28 = new Pen2(SystemColors.getSystemColor20());
            systemPen28.mutable = false;
        }
        return systemPen28;
    }

    /**
     * Reads color 22 (slot 21).
     */
    public static Pen2 getSystemPen29() {
        if (systemPen29 == null) {
            systemPen29 = new Pen2(SystemColors.getSystemColor22());
            systemPen29.mutable = false;
        }
        return systemPen29;
    }

    /**
     * Reads color 33 (slot 173).
     */
    public static Pen2 getSystemPen30() {
        if (systemPen30 == null) {
            systemPen30 = new Pen2(SystemColors.getSystemColor33());
            systemPen30.mutable = false;
        }
        return systemPen30;
    }

    /**
     * Reads color 34 (slot 174), the highest slot any pen uses.
     */
    public static Pen2 getSystemPen31() {
        if (systemPen31 == null) {
            systemPen31 = new Pen2(SystemColors.getSystemColor34());
            systemPen31.mutable = false;
        }
        return systemPen31;
    }

    /**
     * Reads color 24 (slot 23).
     */
    public static Pen2 getSystemPen32() {
        if (systemPen32 == null) {
            systemPen32 = new Pen2(SystemColors.getSystemColor24());
            systemPen32.mutable = false;
        }
        return systemPen32;
    }

    /**
     * Reads color 25 (slot 24), completing the set of 33 colors.
     */
    public static Pen2 getSystemPen33() {
        if (systemPen33 == null) {
            systemPen33 = new Pen2(SystemColors.getSystemColor25());
            systemPen33.mutable = false;
        }
        return systemPen33;
    }
}
