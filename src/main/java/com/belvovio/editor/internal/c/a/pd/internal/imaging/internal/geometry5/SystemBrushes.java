/*
 * Hands out unmodifiable solid brushes for the system colors supplied by SystemColors. Each
 * numbered getter builds its brush on first use, marks it unmodifiable and caches it in one static
 * field, so later calls return the same instance. Each of the 33 fields serves exactly one getter,
 * and each getter uses a different color. Getter, field and color numbers often differ, so the
 * mapping has to be read from each getter. getSystemBrushFor instead builds a new, uncached brush
 * for any Color2 that reports itself as a system color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class SystemBrushes {
    /**
     * Package-private cache slots, null until their getter first runs; code in this package can
     * read or replace them directly.
     */
    static SolidBrush2 systemBrush6;
    static SolidBrush2 systemBrush5;
    static SolidBrush2 systemBrush28;
    static SolidBrush2 systemBrush26;
    static SolidBrush2 systemBrush33;
    static SolidBrush2 systemBrush4;
    static SolidBrush2 systemBrush8;
    static SolidBrush2 systemBrush7;
    static SolidBrush2 systemBrush13;
    static SolidBrush2 systemBrush23;
    static SolidBrush2 systemBrush20;
    static SolidBrush2 systemBrush1;
    static SolidBrush2 systemBrush32;
    static SolidBrush2 systemBrush17;
    static SolidBrush2 systemBrush16;
    static SolidBrush2 systemBrush27;
    static SolidBrush2 systemBrush3;
    static SolidBrush2 systemBrush11;
    static SolidBrush2 systemBrush10;
    static SolidBrush2 systemBrush9;
    static SolidBrush2 systemBrush2;
    static SolidBrush2 systemBrush24;
    static SolidBrush2 systemBrush15;
    static SolidBrush2 systemBrush14;
    static SolidBrush2 systemBrush30;
    static SolidBrush2 systemBrush22;
    static SolidBrush2 systemBrush29;
    static SolidBrush2 systemBrush19;
    static SolidBrush2 systemBrush18;
    static SolidBrush2 systemBrush12;
    static SolidBrush2 systemBrush31;
    static SolidBrush2 systemBrush25;
    static SolidBrush2 systemBrush21;

    private SystemBrushes() {
    }

    /**
     * For getters 1 to 5 the slot matches the getter and the color number is one higher: this one
     * caches getSystemColor2 in systemBrush1.
     */
    public static Brush2 getSystemBrush1() {
        if (systemBrush1 == null) {
            systemBrush1 = new SolidBrush2(SystemColors.getSystemColor2());
            // Every caller receives this one instance, so it is marked unmodifiable before it is
            // first returned.
            systemBrush1.modifiable = false;
        }

        return systemBrush1;
    }

    public static Brush2 getSystemBrush2() {
        if (systemBrush2 == null) {
            systemBrush2 = new SolidBrush2(SystemColors.getSystemColor3());
            systemBrush2.modifiable = false;
        }

        return systemBrush2;
    }

    public static Brush2 getSystemBrush3() {
        if (systemBrush3 == null) {
            systemBrush3 = new SolidBrush2(SystemColors.getSystemColor4());
            systemBrush3.modifiable = false;
        }

        return systemBrush3;
    }

    public static Brush2 getSystemBrush4() {
        if (systemBrush4 == null) {
            systemBrush4 = new SolidBrush2(SystemColors.getSystemColor5());
            systemBrush4.modifiable = false;
        }

        return systemBrush4;
    }

    public static Brush2 getSystemBrush5() {
        if (systemBrush5 == null) {
            systemBrush5 = new SolidBrush2(SystemColors.getSystemColor6());
            systemBrush5.modifiable = false;
        }

        return systemBrush5;
    }

    /**
     * Caches in systemBrush8 with getSystemColor9, while getSystemBrush8 uses systemBrush6.
     */
    public static Brush2 getSystemBrush6() {
        if (systemBrush8 == null) {
            systemBrush8 = new SolidBrush2(SystemColors.getSystemColor9());
            systemBrush8.modifiable = false;
        }

        return systemBrush8;
    }

    /**
     * Caches in systemBrush9 with getSystemColor10.
     */
    public static Brush2 getSystemBrush7() {
        if (systemBrush9 == null) {
            systemBrush9 = new SolidBrush2(SystemColors.getSystemColor10());
            systemBrush9.modifiable = false;
        }

        return systemBrush9;
    }

    /**
     * Caches in systemBrush6 with getSystemColor7.
     */
    public static Brush2 getSystemBrush8() {
        if (systemBrush6 == null) {
            systemBrush6 = new SolidBrush2(SystemColors.getSystemColor7());
            systemBrush6.modifiable = false;
        }

        return systemBrush6;
    }

    /**
     * Caches in systemBrush7 with getSystemColor8.
     */
    public static Brush2 getSystemBrush9() {
        if (systemBrush7 == null) {
            systemBrush7 = new SolidBrush2(SystemColors.getSystemColor8());
            systemBrush7.modifiable = false;
        }

        return systemBrush7;
    }

    /**
     * The slot matches the getter; the color is getSystemColor11.
     */
    public static Brush2 getSystemBrush10() {
        if (systemBrush10 == null) {
            systemBrush10 = new SolidBrush2(SystemColors.getSystemColor11());
            systemBrush10.modifiable = false;
        }

        return systemBrush10;
    }

    /**
     * Caches in systemBrush12 with getSystemColor14.
     */
    public static Brush2 getSystemBrush11() {
        if (systemBrush12 == null) {
            systemBrush12 = new SolidBrush2(SystemColors.getSystemColor14());
            systemBrush12.modifiable = false;
        }

        return systemBrush12;
    }

    /**
     * Caches in systemBrush13 with getSystemColor15.
     */
    public static Brush2 getSystemBrush12() {
        if (systemBrush13 == null) {
            systemBrush13 = new SolidBrush2(SystemColors.getSystemColor15());
            systemBrush13.modifiable = false;
        }

        return systemBrush13;
    }

    /**
     * Caches in systemBrush20 with getSystemColor25.
     */
    public static Brush2 getSystemBrush13() {
        if (systemBrush20 == null) {
            systemBrush20 = new SolidBrush2(SystemColors.getSystemColor25());
            systemBrush20.modifiable = false;
        }

        return systemBrush20;
    }

    /**
     * Caches in systemBrush21 with getSystemColor27.
     */
    public static Brush2 getSystemBrush14() {
        if (systemBrush21 == null) {
            systemBrush21 = new SolidBrush2(SystemColors.getSystemColor27());
            systemBrush21.modifiable = false;
        }

        return systemBrush21;
    }

    /**
     * The slot matches the getter; the color is getSystemColor17.
     */
    public static Brush2 getSystemBrush15() {
        if (systemBrush15 == null) {
            systemBrush15 = new SolidBrush2(SystemColors.getSystemColor17());
            systemBrush15.modifiable = false;
        }

        return systemBrush15;
    }

    /**
     * Caches in systemBrush11 with getSystemColor12.
     */
    public static Brush2 getSystemBrush16() {
        if (systemBrush11 == null) {
            systemBrush11 = new SolidBrush2(SystemColors.getSystemColor12());
            systemBrush11.modifiable = false;
        }

        return systemBrush11;
    }

    /**
     * Caches in systemBrush14 with getSystemColor16.
     */
    public static Brush2 getSystemBrush17() {
        if (systemBrush14 == null) {
            systemBrush14 = new SolidBrush2(SystemColors.getSystemColor16());
            systemBrush14.modifiable = false;
        }

        return systemBrush14;
    }

    /**
     * Caches in systemBrush16 with getSystemColor18.
     */
    public static Brush2 getSystemBrush18() {
        if (systemBrush16 == null) {
            systemBrush16 = new SolidBrush2(SystemColors.getSystemColor18());
            systemBrush16.modifiable = false;
        }

        return systemBrush16;
    }

    /**
     * Caches in systemBrush17 with getSystemColor20.
     */
    public static Brush2 getSystemBrush19() {
        if (systemBrush17 == null) {
            systemBrush17 = new SolidBrush2(SystemColors.getSystemColor20());
            systemBrush17.modifiable = false;
        }

        return systemBrush17;
    }

    /**
     * Caches in systemBrush18 with getSystemColor22.
     */
    public static Brush2 getSystemBrush20() {
        if (systemBrush18 == null) {
            systemBrush18 = new SolidBrush2(SystemColors.getSystemColor22());
            systemBrush18.modifiable = false;
        }

        return systemBrush18;
    }

    /**
     * Caches in systemBrush19 with getSystemColor24.
     */
    public static Brush2 getSystemBrush21() {
        if (systemBrush19 == null) {
            systemBrush19 = new SolidBrush2(SystemColors.getSystemColor24());
            systemBrush19.modifiable = false;
        }

        return systemBrush19;
    }

    /**
     * Not cached: every call returns a new unmodifiable brush. A Color2 that is not a system color
     * throws ArgumentException naming the color, and a null color fails on the isSystemColor call
     * with NullPointerException.
     */
    public static Brush2 getSystemBrushFor(Color2 color) {
        if (color.isSystemColor()) {
            SolidBrush2 result = new SolidBrush2(color.copy());
            result.modifiable = false;
            return result;
        } else {
            throw new ArgumentException(StringUtils.format("The color {0} is not a system color.", new Object[]{color.copy()}));
        }
    }

    /**
     * Getters 22 to 26 keep matching slots and use colors 28 to 32 in order.
     */
    public static Brush2 getSystemBrush22() {
        if (systemBrush22 == null) {
            systemBrush22 = new SolidBrush2(SystemColors.getSystemColor28());
            systemBrush22.modifiable = false;
        }

        return systemBrush22;
    }

    public static Brush2 getSystemBrush23() {
        if (systemBrush23 == null) {
            systemBrush23 = new SolidBrush2(SystemColors.getSystemColor29());
            systemBrush23.modifiable = false;
        }

        return systemBrush23;
    }

    public static Brush2 getSystemBrush24() {
        if (systemBrush24 == null) {
            systemBrush24 = new SolidBrush2(SystemColors.getSystemColor30());
            systemBrush24.modifiable = false;
        }

        return systemBrush24;
    }

    public static Brush2 getSystemBrush25() {
        if (systemBrush25 == null) {
            systemBrush25 = new SolidBrush2(SystemColors.getSystemColor31());
            systemBrush25.modifiable = false;
        }

        return systemBrush25;
    }

    public static Brush2 getSystemBrush26() {
        if (systemBrush26 == null) {
            systemBrush26 = new SolidBrush2(SystemColors.getSystemColor32());
            systemBrush26.modifiable = false;
        }

        return systemBrush26;
    }

    /**
     * Caches in systemBrush27 with getSystemColor13.
     */
    public static Brush2 getSystemBrush27() {
        if (systemBrush27 == null) {
            systemBrush27 = new SolidBrush2(SystemColors.getSystemColor13());
            systemBrush27.modifiable = false;
        }

        return systemBrush27;
    }

    /**
     * Caches in systemBrush28 with getSystemColor19.
     */
    public static Brush2 getSystemBrush28() {
        if (systemBrush28 == null) {
            systemBrush28 = new SolidBrush2(SystemColors.getSystemColor19());
            systemBrush28.modifiable = false;
        }

        return systemBrush28;
    }

    /**
     * Caches in systemBrush29 with getSystemColor21.
     */
    public static Brush2 getSystemBrush29() {
        if (systemBrush29 == null) {
            systemBrush29 = new SolidBrush2(SystemColors.getSystemColor21());
            systemBrush29.modifiable = false;
        }

        return systemBrush29;
    }

    /**
     * Caches in systemBrush30 with getSystemColor33.
     */
    public static Brush2 getSystemBrush30() {
        if (systemBrush30 == null) {
            systemBrush30 = new SolidBrush2(SystemColors.getSystemColor33());
            systemBrush30.modifiable = false;
        }

        return systemBrush30;
    }

    /**
     * Caches in systemBrush31 with getSystemColor34, the highest color number used here.
     */
    public static Brush2 getSystemBrush31() {
        if (systemBrush31 == null) {
            systemBrush31 = new SolidBrush2(SystemColors.getSystemColor34());
            systemBrush31.modifiable = false;
        }

        return systemBrush31;
    }

    /**
     * Caches in systemBrush32 with getSystemColor23.
     */
    public static Brush2 getSystemBrush32() {
        if (systemBrush32 == null) {
            systemBrush32 = new SolidBrush2(SystemColors.getSystemColor23());
            systemBrush32.modifiable = false;
        }

        return systemBrush32;
    }

    /**
     * Caches in systemBrush33 with getSystemColor26.
     */
    public static Brush2 getSystemBrush33() {
        if (systemBrush33 == null) {
            systemBrush33 = new SolidBrush2(SystemColors.getSystemColor26());
            systemBrush33.modifiable = false;
        }

        return systemBrush33;
    }
}
