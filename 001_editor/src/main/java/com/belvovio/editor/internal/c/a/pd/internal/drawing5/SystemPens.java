/*
 * Hands out read-only pens for the system colors, building each one on first request and caching
 * it in the static field with the same number as its getter. Each getter wraps one SystemColors
 * color in a Pen2, clears its modifiable flag and returns that shared instance from then on.
 * Across the thirty-three getters, each system color appears exactly once, but in a different
 * order from SystemBrushes. As a result, pen N and brush N use different colors except for N = 30
 * and 31. getSystemPen(Color2) checks the color and builds a new pen on every call without
 * caching.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class SystemPens {
    /**
     * All fields are private, so only the getters below read or fill them, and each stays null
     * until its getter is first called.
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
     * Pen 1 takes system color 3, not color 1. Pens 1 to 15 take colors 3, 5, 8, 9, 6, 7, 10, 27,
     * 11, 12, 28, 29, 32, 33 and 14, so check the getSystemColor call rather than assume the
     * numbers match.
     */
    public static Pen2 getSystemPen1() {
        if (systemPen1 == null) {
            systemPen1 = new Pen2(SystemColors.getSystemColor3());
            // Cleared before the pen is returned, so the single shared instance is never handed
            // out while modifiable; every getter here does the same.
            systemPen1.modifiable = false;
        }
        return systemPen1;
    }

    public static Pen2 getSystemPen2() {
        if (systemPen2 == null) {
            systemPen2 = new Pen2(SystemColors.getSystemColor5());
            systemPen2.modifiable = false;
        }
        return systemPen2;
    }

    public static Pen2 getSystemPen3() {
        if (systemPen3 == null) {
            systemPen3 = new Pen2(SystemColors.getSystemColor8());
            systemPen3.modifiable = false;
        }
        return systemPen3;
    }

    public static Pen2 getSystemPen4() {
        if (systemPen4 == null) {
            systemPen4 = new Pen2(SystemColors.getSystemColor9());
            systemPen4.modifiable = false;
        }
        return systemPen4;
    }

    public static Pen2 getSystemPen5() {
        if (systemPen5 == null) {
            systemPen5 = new Pen2(SystemColors.getSystemColor6());
            systemPen5.modifiable = false;
        }
        return systemPen5;
    }

    public static Pen2 getSystemPen6() {
        if (systemPen6 == null) {
            systemPen6 = new Pen2(SystemColors.getSystemColor7());
            systemPen6.modifiable = false;
        }
        return systemPen6;
    }

    public static Pen2 getSystemPen7() {
        if (systemPen7 == null) {
            systemPen7 = new Pen2(SystemColors.getSystemColor10());
            systemPen7.modifiable = false;
        }
        return systemPen7;
    }

    /**
     * Jumps to system color 27. Colors 27 to 29, 32 and 33 all appear among the first fifteen
     * pens, so the pen order does not follow the color order.
     */
    public static Pen2 getSystemPen8() {
        if (systemPen8 == null) {
            systemPen8 = new Pen2(SystemColors.getSystemColor27());
            systemPen8.modifiable = false;
        }
        return systemPen8;
    }

    public static Pen2 getSystemPen9() {
        if (systemPen9 == null) {
            systemPen9 = new Pen2(SystemColors.getSystemColor11());
            systemPen9.modifiable = false;
        }
        return systemPen9;
    }

    public static Pen2 getSystemPen10() {
        if (systemPen10 == null) {
            systemPen10 = new Pen2(SystemColors.getSystemColor12());
            systemPen10.modifiable = false;
        }
        return systemPen10;
    }

    public static Pen2 getSystemPen11() {
        if (systemPen11 == null) {
            systemPen11 = new Pen2(SystemColors.getSystemColor28());
            systemPen11.modifiable = false;
        }
        return systemPen11;
    }

    public static Pen2 getSystemPen12() {
        if (systemPen12 == null) {
            systemPen12 = new Pen2(SystemColors.getSystemColor29());
            systemPen12.modifiable = false;
        }
        return systemPen12;
    }

    public static Pen2 getSystemPen13() {
        if (systemPen13 == null) {
            systemPen13 = new Pen2(SystemColors.getSystemColor32());
            systemPen13.modifiable = false;
        }
        return systemPen13;
    }

    public static Pen2 getSystemPen14() {
        if (systemPen14 == null) {
            systemPen14 = new Pen2(SystemColors.getSystemColor33());
            systemPen14.modifiable = false;
        }
        return systemPen14;
    }

    public static Pen2 getSystemPen15() {
        if (systemPen15 == null) {
            systemPen15 = new Pen2(SystemColors.getSystemColor14());
            systemPen15.modifiable = false;
        }
        return systemPen15;
    }

    /**
     * Builds a new, uncached pen on each call from color.copy(). A color whose isSystemColor
     * returns false gets ArgumentException2, and a null color gets a NullPointerException from
     * that first call.
     */
    public static Pen2 getSystemPen(Color2 color) {
        if (color.isSystemColor()) {
            Pen2 pen = new Pen2(color.copy());
            pen.modifiable = false;
            return pen;
        }
        throw new ArgumentException2(StringUtil.format("The color {0} is not a system color.", new Object[]{color.copy()}));
    }

    /**
     * Pens 16 to 33 take the remaining colors in the order 1, 2, 4, 22, 23, 24, 16, 25, 26, 17,
     * 15, 18, 19, 20, 30, 31, 21 and 13. Pens 30 and 31 are the only pens whose color number
     * equals their own.
     */
    public static Pen2 getSystemPen16() {
        if (systemPen16 == null) {
            systemPen16 = new Pen2(SystemColors.getSystemColor1());
            systemPen16.modifiable = false;
        }
        return systemPen16;
    }

    public static Pen2 getSystemPen17() {
        if (systemPen17 == null) {
            systemPen17 = new Pen2(SystemColors.getSystemColor2());
            systemPen17.modifiable = false;
        }
        return systemPen17;
    }

    public static Pen2 getSystemPen18() {
        if (systemPen18 == null) {
            systemPen18 = new Pen2(SystemColors.getSystemColor4());
            systemPen18.modifiable = false;
        }
        return systemPen18;
    }

    public static Pen2 getSystemPen19() {
        if (systemPen19 == null) {
            systemPen19 = new Pen2(SystemColors.getSystemColor22());
            systemPen19.modifiable = false;
        }
        return systemPen19;
    }

    public static Pen2 getSystemPen20() {
        if (systemPen20 == null) {
            systemPen20 = new Pen2(SystemColors.getSystemColor23());
            systemPen20.modifiable = false;
        }
        return systemPen20;
    }

    public static Pen2 getSystemPen21() {
        if (systemPen21 == null) {
            systemPen21 = new Pen2(SystemColors.getSystemColor24());
            systemPen21.modifiable = false;
        }
        return systemPen21;
    }

    /**
     * Pen 22 takes color 16, the same color that brush 16 uses.
     */
    public static Pen2 getSystemPen22() {
        if (systemPen22 == null) {
            systemPen22 = new Pen2(SystemColors.getSystemColor16());
            systemPen22.modifiable = false;
        }
        return systemPen22;
    }

    public static Pen2 getSystemPen23() {
        if (systemPen23 == null) {
            systemPen23 = new Pen2(SystemColors.getSystemColor25());
            systemPen23.modifiable = false;
        }
        return systemPen23;
    }

    public static Pen2 getSystemPen24() {
        if (systemPen24 == null) {
            systemPen24 = new Pen2(SystemColors.getSystemColor26());
            systemPen24.modifiable = false;
        }
        return systemPen24;
    }

    public static Pen2 getSystemPen25() {
        if (systemPen25 == null) {
            systemPen25 = new Pen2(SystemColors.getSystemColor17());
            systemPen25.modifiable = false;
        }
        return systemPen25;
    }

    public static Pen2 getSystemPen26() {
        if (systemPen26 == null) {
            systemPen26 = new Pen2(SystemColors.getSystemColor15());
            systemPen26.modifiable = false;
        }
        return systemPen26;
    }

    public static Pen2 getSystemPen27() {
        if (systemPen27 == null) {
            systemPen27 = new Pen2(SystemColors.getSystemColor18());
            systemPen27.modifiable = false;
        }
        return systemPen27;
    }

    public static Pen2 getSystemPen28() {
        if (systemPen28 == null) {
            systemPen28 = new Pen2(SystemColors.getSystemColor19());
            systemPen28.modifiable = false;
        }
        return systemPen28;
    }

    public static Pen2 getSystemPen29() {
        if (systemPen29 == null) {
            systemPen29 = new Pen2(SystemColors.getSystemColor20());
            systemPen29.modifiable = false;
        }
        return systemPen29;
    }

    public static Pen2 getSystemPen30() {
        if (systemPen30 == null) {
            systemPen30 = new Pen2(SystemColors.getSystemColor30());
            systemPen30.modifiable = false;
        }
        return systemPen30;
    }

    public static Pen2 getSystemPen31() {
        if (systemPen31 == null) {
            systemPen31 = new Pen2(SystemColors.getSystemColor31());
            systemPen31.modifiable = false;
        }
        return systemPen31;
    }

    public static Pen2 getSystemPen32() {
        if (systemPen32 == null) {
            systemPen32 = new Pen2(SystemColors.getSystemColor21());
            systemPen32.modifiable = false;
        }
        return systemPen32;
    }

    public static Pen2 getSystemPen33() {
        if (systemPen33 == null) {
            systemPen33 = new Pen2(SystemColors.getSystemColor13());
            systemPen33.modifiable = false;
        }
        return systemPen33;
    }
}
