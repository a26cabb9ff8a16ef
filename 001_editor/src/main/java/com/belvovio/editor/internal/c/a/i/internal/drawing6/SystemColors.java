/*
 * Supplies shared SolidBrush2 objects, one for each of a fixed set of KnownColorTable colors, and
 * returns them typed as Brush2. Each getter builds its brush on the first request and stores it in
 * its own static slot, so later calls return the same instance. Each cached brush has its frozen
 * flag set to false before it is first returned. fromKnownColor uses no slot: it checks that a
 * Color2 is a system color, returns a new brush for it, and throws otherwise. These getters read
 * the same KnownColorTable accessors as the pen getters in SystemBrushes, but the pen and brush
 * caches hold separate objects.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class SystemColors {

    /**
     * The private constructor blocks instantiation, so the static slots below hold all of this
     * class's state.
     */
    private SystemColors() {

    }

    /**
     * These slots are package-private rather than private, so other classes in this package can
     * read or assign them directly. Inside this class each slot is written only by its one getter.
     * Slot numbers do not follow the suffixes: systemColor8 fills cachedColor6, and systemColor6
     * fills cachedColor8.
     */
    static SolidBrush2 cachedColor1;
    static SolidBrush2 cachedColor2;
    static SolidBrush2 cachedColor3;
    static SolidBrush2 cachedColor4;
    static SolidBrush2 cachedColor5;
    static SolidBrush2 cachedColor6;
    static SolidBrush2 cachedColor7;
    static SolidBrush2 cachedColor8;
    static SolidBrush2 cachedColor9;
    static SolidBrush2 cachedColor10;
    static SolidBrush2 cachedColor11;
    static SolidBrush2 cachedColor12;
    static SolidBrush2 cachedColor13;
    static SolidBrush2 cachedColor14;
    static SolidBrush2 cachedColor15;
    static SolidBrush2 cachedColor16;
    static SolidBrush2 cachedColor17;
    static SolidBrush2 cachedColor18;
    static SolidBrush2 cachedColor19;
    static SolidBrush2 cachedColor20;
    static SolidBrush2 cachedColor21;
    static SolidBrush2 cachedColor22;
    static SolidBrush2 cachedColor23;
    static SolidBrush2 cachedColor24;
    static SolidBrush2 cachedColor25;
    static SolidBrush2 cachedColor26;
    static SolidBrush2 cachedColor27;
    static SolidBrush2 cachedColor28;
    static SolidBrush2 cachedColor29;
    static SolidBrush2 cachedColor30;
    static SolidBrush2 cachedColor31;
    static SolidBrush2 cachedColor32;
    static SolidBrush2 cachedColor33;

    /**
     * The first call finds cachedColor1 null, builds a SolidBrush2 from knownColor1, stores it and
     * returns it as a Brush2. Later calls skip the block and return that same stored object.
     */
    public static Brush2 systemColor1() {
        if (cachedColor1 == null) {
            cachedColor1 = new SolidBrush2(KnownColorTable.knownColor1());
            // frozen is set on the cached instance before the first return, so every caller
            // sharing this brush, including the first, sees the flag already false.
            cachedColor1.frozen = false;
        }
        return cachedColor1;
    }

    public static Brush2 systemColor2() {
        if (cachedColor2 == null) {
            cachedColor2 = new SolidBrush2(KnownColorTable.knownColor2());
            cachedColor2.frozen = false;
        }
        return cachedColor2;
    }

    public static Brush2 systemColor3() {
        if (cachedColor3 == null) {
            cachedColor3 = new SolidBrush2(KnownColorTable.knownColor3());
            cachedColor3.frozen = false;
        }
        return cachedColor3;
    }

    public static Brush2 systemColor4() {
        if (cachedColor4 == null) {
            cachedColor4 = new SolidBrush2(KnownColorTable.knownColor4());
            cachedColor4.frozen = false;
        }
        return cachedColor4;
    }

    public static Brush2 systemColor5() {
        if (cachedColor5 == null) {
            cachedColor5 = new SolidBrush2(KnownColorTable.knownColor5());
            cachedColor5.frozen = false;
        }
        return cachedColor5;
    }

    /**
     * The declaration order is not the suffix order. systemColor8 and systemColor9 come before 6
     * and 7 and take slots 6 and 7. That is why suffix and slot stop matching from this getter
     * onward.
     */
    public static Brush2 systemColor8() {
        if (cachedColor6 == null) {
            cachedColor6 = new SolidBrush2(KnownColorTable.knownColor8());
            cachedColor6.frozen = false;
        }
        return cachedColor6;
    }

    public static Brush2 systemColor9() {
        if (cachedColor7 == null) {
            cachedColor7 = new SolidBrush2(KnownColorTable.knownColor9());
            cachedColor7.frozen = false;
        }
        return cachedColor7;
    }

    /**
     * systemColor6 reads knownColor6 but takes slot cachedColor8, because getters 8 and 9 already
     * claimed slots 6 and 7 above it.
     */
    public static Brush2 systemColor6() {
        if (cachedColor8 == null) {
            cachedColor8 = new SolidBrush2(KnownColorTable.knownColor6());
            cachedColor8.frozen = false;
        }
        return cachedColor8;
    }

    public static Brush2 systemColor7() {
        if (cachedColor9 == null) {
            cachedColor9 = new SolidBrush2(KnownColorTable.knownColor7());
            cachedColor9.frozen = false;
        }
        return cachedColor9;
    }

    public static Brush2 systemColor10() {
        if (cachedColor10 == null) {
            cachedColor10 = new SolidBrush2(KnownColorTable.knownColor10());
            cachedColor10.frozen = false;
        }
        return cachedColor10;
    }

    /**
     * Suffixes 11 and 12 are skipped here. systemColor11 appears later with cachedColor16, and
     * systemColor12 with cachedColor27, so this getter takes cachedColor11.
     */
    public static Brush2 systemColor13() {
        if (cachedColor11 == null) {
            cachedColor11 = new SolidBrush2(KnownColorTable.knownColor13());
            cachedColor11.frozen = false;
        }
        return cachedColor11;
    }

    public static Brush2 systemColor14() {
        if (cachedColor12 == null) {
            cachedColor12 = new SolidBrush2(KnownColorTable.knownColor14());
            cachedColor12.frozen = false;
        }
        return cachedColor12;
    }

    /**
     * This run jumps from suffix 14 to 24 and 26. The remaining suffixes in 15 to 25 are filled
     * later, each with a higher slot number.
     */
    public static Brush2 systemColor24() {
        if (cachedColor13 == null) {
            cachedColor13 = new SolidBrush2(KnownColorTable.knownColor24());
            cachedColor13.frozen = false;
        }
        return cachedColor13;
    }

    public static Brush2 systemColor26() {
        if (cachedColor14 == null) {
            cachedColor14 = new SolidBrush2(KnownColorTable.knownColor26());
            cachedColor14.frozen = false;
        }
        return cachedColor14;
    }

    public static Brush2 systemColor16() {
        if (cachedColor15 == null) {
            cachedColor15 = new SolidBrush2(KnownColorTable.knownColor16());
            cachedColor15.frozen = false;
        }
        return cachedColor15;
    }

    public static Brush2 systemColor11() {
        if (cachedColor16 == null) {
            cachedColor16 = new SolidBrush2(KnownColorTable.knownColor11());
            cachedColor16.frozen = false;
        }
        return cachedColor16;
    }

    public static Brush2 systemColor15() {
        if (cachedColor17 == null) {
            cachedColor17 = new SolidBrush2(KnownColorTable.knownColor15());
            cachedColor17.frozen = false;
        }
        return cachedColor17;
    }

    public static Brush2 systemColor17() {
        if (cachedColor18 == null) {
            cachedColor18 = new SolidBrush2(KnownColorTable.knownColor17());
            cachedColor18.frozen = false;
        }
        return cachedColor18;
    }

    public static Brush2 systemColor19() {
        if (cachedColor19 == null) {
            cachedColor19 = new SolidBrush2(KnownColorTable.knownColor19());
            cachedColor19.frozen = false;
        }
        return cachedColor19;
    }

    public static Brush2 systemColor21() {
        if (cachedColor20 == null) {
            cachedColor20 = new SolidBrush2(KnownColorTable.knownColor21());
            cachedColor20.frozen = false;
        }
        return cachedColor20;
    }

    public static Brush2 systemColor23() {
        if (cachedColor21 == null) {
            cachedColor21 = new SolidBrush2(KnownColorTable.knownColor23());
            cachedColor21.frozen = false;
        }
        return cachedColor21;
    }

    /**
     * This method sits among the getters but shares no cache with them. Each call makes a fresh
     * SolidBrush2 from color.getSystemColor(), with frozen set to false, so repeated calls with
     * one color give distinct brushes. A null color throws a NullPointerException at
     * isSystemColor().
     */
    public static Brush2 fromKnownColor(Color2 color) {
        if (color.isSystemColor()) {
            SolidBrush2 solidBrush = new SolidBrush2(color.getSystemColor());
            solidBrush.frozen = false;
            return solidBrush;
        }
        // This runs only for a color whose isSystemColor() is false, and no brush is built.
        // getSystemColor() supplies the single argument for the {0} placeholder in the message.
        throw new ArgumentException(StringHelper.format("The color {0} is not a system color.", new Object[] {color.getSystemColor()}));
    }

    /**
     * From here the getters fill slots 22 to 33. They cover the 168 to 174 group, apart from 173
     * and 174, which sit further down, plus suffixes 12, 18, 20, 22 and 25. For example,
     * systemColor168 reads knownColor168 into cachedColor22.
     */
    public static Brush2 systemColor168() {
        if (cachedColor22 == null) {
            cachedColor22 = new SolidBrush2(KnownColorTable.knownColor168());
            cachedColor22.frozen = false;
        }
        return cachedColor22;
    }

    public static Brush2 systemColor169() {
        if (cachedColor23 == null) {
            cachedColor23 = new SolidBrush2(KnownColorTable.knownColor169());
            cachedColor23.frozen = false;
        }
        return cachedColor23;
    }

    public static Brush2 systemColor170() {
        if (cachedColor24 == null) {
            cachedColor24 = new SolidBrush2(KnownColorTable.knownColor170());
            cachedColor24.frozen = false;
        }
        return cachedColor24;
    }

    public static Brush2 systemColor171() {
        if (cachedColor25 == null) {
            cachedColor25 = new SolidBrush2(KnownColorTable.knownColor171());
            cachedColor25.frozen = false;
        }
        return cachedColor25;
    }

    public static Brush2 systemColor172() {
        if (cachedColor26 == null) {
            cachedColor26 = new SolidBrush2(KnownColorTable.knownColor172());
            cachedColor26.frozen = false;
        }
        return cachedColor26;
    }

    /**
     * The missing suffix 12 is filled here, after the 168 to 172 group, and takes slot
     * cachedColor27.
     */
    public static Brush2 systemColor12() {
        if (cachedColor27 == null) {
            cachedColor27 = new SolidBrush2(KnownColorTable.knownColor12());
            cachedColor27.frozen = false;
        }
        return cachedColor27;
    }

    public static Brush2 systemColor18() {
        if (cachedColor28 == null) {
            cachedColor28 = new SolidBrush2(KnownColorTable.knownColor18());
            cachedColor28.frozen = false;
        }
        return cachedColor28;
    }

    public static Brush2 systemColor20() {
        if (cachedColor29 == null) {
            cachedColor29 = new SolidBrush2(KnownColorTable.knownColor20());
            cachedColor29.frozen = false;
        }
        return cachedColor29;
    }

    /**
     * Suffixes 173 and 174 take slots 30 and 31, after 12, 18 and 20. So the 168 to 174 group does
     * not occupy one unbroken block of slots.
     */
    public static Brush2 systemColor173() {
        if (cachedColor30 == null) {
            cachedColor30 = new SolidBrush2(KnownColorTable.knownColor173());
            cachedColor30.frozen = false;
        }
        return cachedColor30;
    }

    public static Brush2 systemColor174() {
        if (cachedColor31 == null) {
            cachedColor31 = new SolidBrush2(KnownColorTable.knownColor174());
            cachedColor31.frozen = false;
        }
        return cachedColor31;
    }

    public static Brush2 systemColor22() {
        if (cachedColor32 == null) {
            cachedColor32 = new SolidBrush2(KnownColorTable.knownColor22());
            cachedColor32.frozen = false;
        }
        return cachedColor32;
    }

    /**
     * This getter takes cachedColor33, the last declared slot. Each of the 33 slots is now owned
     * by one getter, so another cached getter needs its own new field.
     */
    public static Brush2 systemColor25() {
        if (cachedColor33 == null) {
            cachedColor33 = new SolidBrush2(KnownColorTable.knownColor25());
            cachedColor33.frozen = false;
        }
        return cachedColor33;
    }
}
