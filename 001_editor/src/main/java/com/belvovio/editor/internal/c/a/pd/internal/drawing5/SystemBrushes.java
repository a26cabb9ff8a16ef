/*
 * Hands out read-only solid brushes for the system colors, building each one on first request and
 * reusing it afterwards. Each numbered getter reads the SystemColors color with its own number and
 * wraps it in a SolidBrush2. It then clears the brush's modifiable flag and stores it in a static
 * field, so later calls return the same instance. getSystemBrush(Color2) works differently: it
 * accepts any color that reports itself as a system color, builds a new brush on each call and
 * caches nothing. Nothing in this class clears a cached field once it is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class SystemBrushes {
    // Static fields with cache 
    static SolidBrush2 systemBrush1;
    /**
     * Each field backs exactly one getter, but the numbers differ for fourteen getters.
     * getSystemBrush6 to 9 use fields 8, 9, 6 and 7; getters 11 to 14 use fields 12, 13, 20 and
     * 21; getters 16 to 21 use fields 11, 14, 16, 17, 18 and 19. The fields are package-visible,
     * not private.
     */
    static SolidBrush2 systemBrush2;
    static SolidBrush2 systemBrush3;
    static SolidBrush2 systemBrush4;
    static SolidBrush2 systemBrush5;
    static SolidBrush2 systemBrush6;
    static SolidBrush2 systemBrush7;
    static SolidBrush2 systemBrush8;
    static SolidBrush2 systemBrush9;
    static SolidBrush2 systemBrush10;
    static SolidBrush2 systemBrush11;
    static SolidBrush2 systemBrush12;
    static SolidBrush2 systemBrush13;
    static SolidBrush2 systemBrush14;
    static SolidBrush2 systemBrush15;
    static SolidBrush2 systemBrush16;
    static SolidBrush2 systemBrush17;
    static SolidBrush2 systemBrush18;
    static SolidBrush2 systemBrush19;
    static SolidBrush2 systemBrush20;
    static SolidBrush2 systemBrush21;
    static SolidBrush2 systemBrush22;
    static SolidBrush2 systemBrush23;
    static SolidBrush2 systemBrush24;
    static SolidBrush2 systemBrush25;
    static SolidBrush2 systemBrush26;
    static SolidBrush2 systemBrush27;
    static SolidBrush2 systemBrush28;
    static SolidBrush2 systemBrush29;
    static SolidBrush2 systemBrush30;
    static SolidBrush2 systemBrush31;
    static SolidBrush2 systemBrush32;
    static SolidBrush2 systemBrush33;

    private SystemBrushes() {
    }

    /**
     * The color is read only while the field is null, so any later change in what SystemColors
     * returns would not reach an already cached brush. All numbered getters follow this same
     * pattern.
     */
    public static BasePaint getSystemBrush1() {
        if (systemBrush1 == null) {
            systemBrush1 = new SolidBrush2(SystemColors.getSystemColor1());
            // Cleared before the first return, so the shared instance is never handed to any
            // caller while it is still modifiable.
            systemBrush1.modifiable = false;
        }
        return systemBrush1;
    }

    public static BasePaint getSystemBrush2() {
        if (systemBrush2 == null) {
            systemBrush2 = new SolidBrush2(SystemColors.getSystemColor2());
            systemBrush2.modifiable = false;
        }
        return systemBrush2;
    }

    public static BasePaint getSystemBrush3() {
        if (systemBrush3 == null) {
            systemBrush3 = new SolidBrush2(SystemColors.getSystemColor3());
            systemBrush3.modifiable = false;
        }
        return systemBrush3;
    }

    public static BasePaint getSystemBrush4() {
        if (systemBrush4 == null) {
            systemBrush4 = new SolidBrush2(SystemColors.getSystemColor4());
            systemBrush4.modifiable = false;
        }
        return systemBrush4;
    }

    public static BasePaint getSystemBrush5() {
        if (systemBrush5 == null) {
            systemBrush5 = new SolidBrush2(SystemColors.getSystemColor5());
            systemBrush5.modifiable = false;
        }
        return systemBrush5;
    }

    /**
     * Cached in systemBrush8, not systemBrush6. The field named systemBrush6 belongs to
     * getSystemBrush8, so when editing either getter, follow the field the code uses rather than
     * the number.
     */
    public static BasePaint getSystemBrush6() {
        if (systemBrush8 == null) {
            systemBrush8 = new SolidBrush2(SystemColors.getSystemColor6());
            systemBrush8.modifiable = false;
        }
        return systemBrush8;
    }

    /**
     * Caches in systemBrush9, while getSystemBrush9 uses systemBrush7.
     */
    public static BasePaint getSystemBrush7() {
        if (systemBrush9 == null) {
            systemBrush9 = new SolidBrush2(SystemColors.getSystemColor7());
            systemBrush9.modifiable = false;
        }
        return systemBrush9;
    }

    /**
     * Caches in systemBrush6, swapped with getSystemBrush6 above.
     */
    public static BasePaint getSystemBrush8() {
        if (systemBrush6 == null) {
            systemBrush6 = new SolidBrush2(SystemColors.getSystemColor8());
            systemBrush6.modifiable = false;
        }
        return systemBrush6;
    }

    public static BasePaint getSystemBrush9() {
        if (systemBrush7 == null) {
            systemBrush7 = new SolidBrush2(SystemColors.getSystemColor9());
            systemBrush7.modifiable = false;
        }
        return systemBrush7;
    }

    public static BasePaint getSystemBrush10() {
        if (systemBrush10 == null) {
            systemBrush10 = new SolidBrush2(SystemColors.getSystemColor10());
            systemBrush10.modifiable = false;
        }
        return systemBrush10;
    }

    /**
     * Field and getter numbers part again from here to getSystemBrush21. This getter caches in
     * systemBrush12, and systemBrush11 belongs to getSystemBrush16.
     */
    public static BasePaint getSystemBrush11() {
        if (systemBrush12 == null) {
            systemBrush12 = new SolidBrush2(SystemColors.getSystemColor11());
            systemBrush12.modifiable = false;
        }
        return systemBrush12;
    }

    public static BasePaint getSystemBrush12() {
        if (systemBrush13 == null) {
            systemBrush13 = new SolidBrush2(SystemColors.getSystemColor12());
            systemBrush13.modifiable = false;
        }
        return systemBrush13;
    }

    /**
     * Caches in systemBrush20; getSystemBrush20 in turn uses systemBrush18.
     */
    public static BasePaint getSystemBrush13() {
        if (systemBrush20 == null) {
            systemBrush20 = new SolidBrush2(SystemColors.getSystemColor13());
            systemBrush20.modifiable = false;
        }
        return systemBrush20;
    }

    /**
     * Caches in systemBrush21; getSystemBrush21 in turn uses systemBrush19.
     */
    public static BasePaint getSystemBrush14() {
        if (systemBrush21 == null) {
            systemBrush21 = new SolidBrush2(SystemColors.getSystemColor14());
            systemBrush21.modifiable = false;
        }
        return systemBrush21;
    }

    public static BasePaint getSystemBrush15() {
        if (systemBrush15 == null) {
            systemBrush15 = new SolidBrush2(SystemColors.getSystemColor15());
            systemBrush15.modifiable = false;
        }
        return systemBrush15;
    }

    /**
     * Caches in systemBrush11. getSystemBrush17 then uses systemBrush14, and getters 18 to 21 each
     * use the field numbered two below their own.
     */
    public static BasePaint getSystemBrush16() {
        if (systemBrush11 == null) {
            systemBrush11 = new SolidBrush2(SystemColors.getSystemColor16());
            systemBrush11.modifiable = false;
        }
        return systemBrush11;
    }

    public static BasePaint getSystemBrush17() {
        if (systemBrush14 == null) {
            systemBrush14 = new SolidBrush2(SystemColors.getSystemColor17());
            systemBrush14.modifiable = false;
        }
        return systemBrush14;
    }

    public static BasePaint getSystemBrush18() {
        if (systemBrush16 == null) {
            systemBrush16 = new SolidBrush2(SystemColors.getSystemColor18());
            systemBrush16.modifiable = false;
        }
        return systemBrush16;
    }

    public static BasePaint getSystemBrush19() {
        if (systemBrush17 == null) {
            systemBrush17 = new SolidBrush2(SystemColors.getSystemColor19());
            systemBrush17.modifiable = false;
        }
        return systemBrush17;
    }

    public static BasePaint getSystemBrush20() {
        if (systemBrush18 == null) {
            systemBrush18 = new SolidBrush2(SystemColors.getSystemColor20());
            systemBrush18.modifiable = false;
        }
        return systemBrush18;
    }

    public static BasePaint getSystemBrush21() {
        if (systemBrush19 == null) {
            systemBrush19 = new SolidBrush2(SystemColors.getSystemColor21());
            systemBrush19.modifiable = false;
        }
        return systemBrush19;
    }

    /**
     * Unlike the numbered getters, this one caches nothing and returns a new brush on every call.
     * The brush is built from color.copy() rather than from the argument itself, and it is marked
     * read-only like the cached ones.
     */
    public static BasePaint getSystemBrush(Color2 color) {
        if (color.isSystemColor()) {
            SolidBrush2 brush = new SolidBrush2(color.copy());
            brush.modifiable = false;
            return brush;
        }
        // A non-system color is rejected with ArgumentException2, whose message embeds the color
        // through StringUtil.format. A null color fails earlier, at isSystemColor, with a
        // NullPointerException.
        throw new ArgumentException2(StringUtil.format("The color {0} is not a system color.", new Object[]{color.copy()}));
    }

    /**
     * From getSystemBrush22 through getSystemBrush33, the getter number, field number and color
     * number all match.
     */
    public static BasePaint getSystemBrush22() {
        if (systemBrush22 == null) {
            systemBrush22 = new SolidBrush2(SystemColors.getSystemColor22());
            systemBrush22.modifiable = false;
        }
        return systemBrush22;
    }

    public static BasePaint getSystemBrush23() {
        if (systemBrush23 == null) {
            systemBrush23 = new SolidBrush2(SystemColors.getSystemColor23());
            systemBrush23.modifiable = false;
        }
        return systemBrush23;
    }

    public static BasePaint getSystemBrush24() {
        if (systemBrush24 == null) {
            systemBrush24 = new SolidBrush2(SystemColors.getSystemColor24());
            systemBrush24.modifiable = false;
        }
        return systemBrush24;
    }

    public static BasePaint getSystemBrush25() {
        if (systemBrush25 == null) {
            systemBrush25 = new SolidBrush2(SystemColors.getSystemColor25());
            systemBrush25.modifiable = false;
        }
        return systemBrush25;
    }

    public static BasePaint getSystemBrush26() {
        if (systemBrush26 == null) {
            systemBrush26 = new SolidBrush2(SystemColors.getSystemColor26());
            systemBrush26.modifiable = false;
        }
        return systemBrush26;
    }

    public static BasePaint getSystemBrush27() {
        if (systemBrush27 == null) {
            systemBrush27 = new SolidBrush2(SystemColors.getSystemColor27());
            systemBrush27.modifiable = false;
        }
        return systemBrush27;
    }

    public static BasePaint getSystemBrush28() {
        if (systemBrush28 == null) {
            systemBrush28 = new SolidBrush2(SystemColors.getSystemColor28());
            systemBrush28.modifiable = false;
        }
        return systemBrush28;
    }

    public static BasePaint getSystemBrush29() {
        if (systemBrush29 == null) {
            systemBrush29 = new SolidBrush2(SystemColors.getSystemColor29());
            systemBrush29.modifiable = false;
        }
        return systemBrush29;
    }

    public static BasePaint getSystemBrush30() {
        if (systemBrush30 == null) {
            systemBrush30 = new SolidBrush2(SystemColors.getSystemColor30());
            systemBrush30.modifiable = false;
        }
        return systemBrush30;
    }

    public static BasePaint getSystemBrush31() {
        if (systemBrush31 == null) {
            systemBrush31 = new SolidBrush2(SystemColors.getSystemColor31());
            systemBrush31.modifiable = false;
        }
        return systemBrush31;
    }

    public static BasePaint getSystemBrush32() {
        if (systemBrush32 == null) {
            systemBrush32 = new SolidBrush2(SystemColors.getSystemColor32());
            systemBrush32.modifiable = false;
        }
        return systemBrush32;
    }

    public static BasePaint getSystemBrush33() {
        if (systemBrush33 == null) {
            systemBrush33 = new SolidBrush2(SystemColors.getSystemColor33());
            systemBrush33.modifiable = false;
        }
        return systemBrush33;
    }
}
