/*
 * Supplies shared read-only Pen2 objects, one for each of a fixed set of KnownColorTable colors.
 * Each getter builds its pen on the first request and keeps it in its own private static slot, so
 * later calls return the same object. Every cached pen has its mutable flag cleared right after
 * construction, before any caller gets it. fromKnownColor is the one path that caches nothing: it
 * accepts only a Color2 that reports itself as a system color, builds a fresh pen from it, and
 * throws for any other color.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class SystemBrushes {

    /**
     * The private constructor blocks instantiation, so every piece of state in this class is one
     * of the static cache slots below.
     */
    private SystemBrushes() {

    }

    /**
     * There is one slot per getter, and each slot stays null until that getter first runs. Within
     * this class a slot is assigned only inside its own getter, so no two methods share a pen.
     * Slot numbers do not follow the method suffixes: solidBrush3 fills cachedBrush1, and
     * solidBrush1 fills cachedBrush16. When adding a getter, pick an unused slot rather than
     * matching numbers.
     */
    private static Pen2 cachedBrush1;
    private static Pen2 cachedBrush2;
    private static Pen2 cachedBrush3;
    private static Pen2 cachedBrush4;
    private static Pen2 cachedBrush5;
    private static Pen2 cachedBrush6;
    private static Pen2 cachedBrush7;
    private static Pen2 cachedBrush8;
    private static Pen2 cachedBrush9;
    private static Pen2 cachedBrush10;
    private static Pen2 cachedBrush11;
    private static Pen2 cachedBrush12;
    private static Pen2 cachedBrush13;
    private static Pen2 cachedBrush14;
    private static Pen2 cachedBrush15;
    private static Pen2 cachedBrush16;
    private static Pen2 cachedBrush17;
    private static Pen2 cachedBrush18;
    private static Pen2 cachedBrush19;
    private static Pen2 cachedBrush20;
    private static Pen2 cachedBrush21;
    private static Pen2 cachedBrush22;
    private static Pen2 cachedBrush23;
    private static Pen2 cachedBrush24;
    private static Pen2 cachedBrush25;
    private static Pen2 cachedBrush26;
    private static Pen2 cachedBrush27;
    private static Pen2 cachedBrush28;
    private static Pen2 cachedBrush29;
    private static Pen2 cachedBrush30;
    private static Pen2 cachedBrush31;
    private static Pen2 cachedBrush32;
    private static Pen2 cachedBrush33;

    /**
     * The first call finds cachedBrush1 null, builds the pen from knownColor3 and stores it. Every
     * later call skips the block and returns that same reference, so callers comparing by identity
     * see a single object.
     */
    public static Pen2 solidBrush3() {
        if (cachedBrush1 == null) {
            cachedBrush1 = new Pen2(KnownColorTable.knownColor3());
            // The flag is cleared before the first return, so even the first caller gets the pen
            // with mutable already false. All later callers share this instance, so dropping this
            // step would leave the shared pen in whatever state the constructor gave it.
            cachedBrush1.mutable = false;
        }
        return cachedBrush1;
    }

    public static Pen2 solidBrush5() {
        if (cachedBrush2 == null) {
            cachedBrush2 = new Pen2(KnownColorTable.knownColor5());
            cachedBrush2.mutable = false;
        }
        return cachedBrush2;
    }

    public static Pen2 solidBrush6() {
        if (cachedBrush3 == null) {
            cachedBrush3 = new Pen2(KnownColorTable.knownColor6());
            cachedBrush3.mutable = false;
        }
        return cachedBrush3;
    }

    public static Pen2 solidBrush7() {
        if (cachedBrush4 == null) {
            cachedBrush4 = new Pen2(KnownColorTable.knownColor7());
            cachedBrush4.mutable = false;
        }
        return cachedBrush4;
    }

    public static Pen2 solidBrush8() {
        if (cachedBrush5 == null) {
            cachedBrush5 = new Pen2(KnownColorTable.knownColor8());
            cachedBrush5.mutable = false;
        }
        return cachedBrush5;
    }

    public static Pen2 solidBrush9() {
        if (cachedBrush6 == null) {
            cachedBrush6 = new Pen2(KnownColorTable.knownColor9());
            cachedBrush6.mutable = false;
        }
        return cachedBrush6;
    }

    public static Pen2 solidBrush10() {
        if (cachedBrush7 == null) {
            cachedBrush7 = new Pen2(KnownColorTable.knownColor10());
            cachedBrush7.mutable = false;
        }
        return cachedBrush7;
    }

    /**
     * There is no solidBrush11 between 10 and 12 in this run; it appears further down and uses
     * cachedBrush22. This getter takes the next free slot, cachedBrush8.
     */
    public static Pen2 solidBrush12() {
        if (cachedBrush8 == null) {
            cachedBrush8 = new Pen2(KnownColorTable.knownColor12());
            cachedBrush8.mutable = false;
        }
        return cachedBrush8;
    }

    public static Pen2 solidBrush13() {
        if (cachedBrush9 == null) {
            cachedBrush9 = new Pen2(KnownColorTable.knownColor13());
            cachedBrush9.mutable = false;
        }
        return cachedBrush9;
    }

    public static Pen2 solidBrush14() {
        if (cachedBrush10 == null) {
            cachedBrush10 = new Pen2(KnownColorTable.knownColor14());
            cachedBrush10.mutable = false;
        }
        return cachedBrush10;
    }

    public static Pen2 solidBrush18() {
        if (cachedBrush11 == null) {
            cachedBrush11 = new Pen2(KnownColorTable.knownColor18());
            cachedBrush11.mutable = false;
        }
        return cachedBrush11;
    }

    public static Pen2 solidBrush20() {
        if (cachedBrush12 == null) {
            cachedBrush12 = new Pen2(KnownColorTable.knownColor20());
            cachedBrush12.mutable = false;
        }
        return cachedBrush12;
    }

    public static Pen2 solidBrush22() {
        if (cachedBrush13 == null) {
            cachedBrush13 = new Pen2(KnownColorTable.knownColor22());
            cachedBrush13.mutable = false;
        }
        return cachedBrush13;
    }

    public static Pen2 solidBrush25() {
        if (cachedBrush14 == null) {
            cachedBrush14 = new Pen2(KnownColorTable.knownColor25());
            cachedBrush14.mutable = false;
        }
        return cachedBrush14;
    }

    public static Pen2 solidBrush26() {
        if (cachedBrush15 == null) {
            cachedBrush15 = new Pen2(KnownColorTable.knownColor26());
            cachedBrush15.mutable = false;
        }
        return cachedBrush15;
    }

    /**
     * From here the getters fill slots 16 to 33. The suffix still picks the KnownColorTable
     * accessor: solidBrush1 reads knownColor1 but stores it in cachedBrush16.
     */
    public static Pen2 solidBrush1() {
        if (cachedBrush16 == null) {
            cachedBrush16 = new Pen2(KnownColorTable.knownColor1());
            cachedBrush16.mutable = false;
        }
        return cachedBrush16;
    }

    public static Pen2 solidBrush2() {
        if (cachedBrush17 == null) {
            cachedBrush17 = new Pen2(KnownColorTable.knownColor2());
            cachedBrush17.mutable = false;
        }
        return cachedBrush17;
    }

    public static Pen2 solidBrush4() {
        if (cachedBrush18 == null) {
            cachedBrush18 = new Pen2(KnownColorTable.knownColor4());
            cachedBrush18.mutable = false;
        }
        return cachedBrush18;
    }

    /**
     * This getter starts the 168 to 174 group, which is split across the list: solidBrush168 to
     * 170 use slots 19 to 21, and solidBrush171 to 174 use slots 23, 24, 30 and 31.
     */
    public static Pen2 solidBrush168() {
        if (cachedBrush19 == null) {
            cachedBrush19 = new Pen2(KnownColorTable.knownColor168());
            cachedBrush19.mutable = false;
        }
        return cachedBrush19;
    }

    public static Pen2 solidBrush169() {
        if (cachedBrush20 == null) {
            cachedBrush20 = new Pen2(KnownColorTable.knownColor169());
            cachedBrush20.mutable = false;
        }
        return cachedBrush20;
    }

    public static Pen2 solidBrush170() {
        if (cachedBrush21 == null) {
            cachedBrush21 = new Pen2(KnownColorTable.knownColor170());
            cachedBrush21.mutable = false;
        }
        return cachedBrush21;
    }

    /**
     * The missing suffix 11 is filled here and takes slot cachedBrush22, between solidBrush170 and
     * solidBrush171.
     */
    public static Pen2 solidBrush11() {
        if (cachedBrush22 == null) {
            cachedBrush22 = new Pen2(KnownColorTable.knownColor11());
            cachedBrush22.mutable = false;
        }
        return cachedBrush22;
    }

    public static Pen2 solidBrush171() {
        if (cachedBrush23 == null) {
            cachedBrush23 = new Pen2(KnownColorTable.knownColor171());
            cachedBrush23.mutable = false;
        }
        return cachedBrush23;
    }

    public static Pen2 solidBrush172() {
        if (cachedBrush24 == null) {
            cachedBrush24 = new Pen2(KnownColorTable.knownColor172());
            cachedBrush24.mutable = false;
        }
        return cachedBrush24;
    }

    public static Pen2 solidBrush15() {
        if (cachedBrush25 == null) {
            cachedBrush25 = new Pen2(KnownColorTable.knownColor15());
            cachedBrush25.mutable = false;
        }
        return cachedBrush25;
    }

    public static Pen2 solidBrush16() {
        if (cachedBrush26 == null) {
            cachedBrush26 = new Pen2(KnownColorTable.knownColor16());
            cachedBrush26.mutable = false;
        }
        return cachedBrush26;
    }

    public static Pen2 solidBrush17() {
        if (cachedBrush27 == null) {
            cachedBrush27 = new Pen2(KnownColorTable.knownColor17());
            cachedBrush27.mutable = false;
        }
        return cachedBrush27;
    }

    public static Pen2 solidBrush19() {
        if (cachedBrush28 == null) {
            cachedBrush28 = new Pen2(KnownColorTable.knownColor19());
            cachedBrush28.mutable = false;
        }
        return cachedBrush28;
    }

    public static Pen2 solidBrush21() {
        if (cachedBrush29 == null) {
            cachedBrush29 = new Pen2(KnownColorTable.knownColor21());
            cachedBrush29.mutable = false;
        }
        return cachedBrush29;
    }

    public static Pen2 solidBrush173() {
        if (cachedBrush30 == null) {
            cachedBrush30 = new Pen2(KnownColorTable.knownColor173());
            cachedBrush30.mutable = false;
        }
        return cachedBrush30;
    }

    public static Pen2 solidBrush174() {
        if (cachedBrush31 == null) {
            cachedBrush31 = new Pen2(KnownColorTable.knownColor174());
            cachedBrush31.mutable = false;
        }
        return cachedBrush31;
    }

    public static Pen2 solidBrush23() {
        if (cachedBrush32 == null) {
            cachedBrush32 = new Pen2(KnownColorTable.knownColor23());
            cachedBrush32.mutable = false;
        }
        return cachedBrush32;
    }

    /**
     * This getter takes cachedBrush33, the last declared slot. Each of the 33 slots now belongs to
     * exactly one getter, so another cached getter needs a new field.
     */
    public static Pen2 solidBrush24() {
        if (cachedBrush33 == null) {
            cachedBrush33 = new Pen2(KnownColorTable.knownColor24());
            cachedBrush33.mutable = false;
        }
        return cachedBrush33;
    }

    /**
     * Unlike the getters, this builds a new pen on every call and stores nothing, so two calls
     * with the same color return distinct objects. The pen is built from color.getSystemColor(),
     * not from the Color2 itself, and gets mutable set to false like the cached pens. A null color
     * fails with a NullPointerException at the isSystemColor() call.
     */
    public static Pen2 fromKnownColor(Color2 color) {
        if (color.isSystemColor()) {
            Pen2 pen = new Pen2(color.getSystemColor());
            pen.mutable = false;
            return pen;
        }
        // This runs only when isSystemColor() is false, and no pen is created. The value of
        // getSystemColor() is passed as the single argument filling the {0} placeholder in the
        // message.
        throw new ArgumentException(StringHelper.format("The color {0} is not a system color.", new Object[] {color.getSystemColor()}));
    }
}
