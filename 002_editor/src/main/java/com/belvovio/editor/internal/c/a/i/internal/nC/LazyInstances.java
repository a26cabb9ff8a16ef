/*
 * Holds 141 LazyHandle objects in private static fields and hands each one out through its own
 * numbered getter. getInstanceN checks instanceN for null, and only in that case calls
 * InstanceFactory.getValueN, wraps the result in a new LazyHandle, sets that handle's cached flag
 * to false and stores it; every later call returns the stored object. The fields are the only
 * state and are shared by every caller of the class. Each getter reads and writes just its own
 * field, so the getters can be called in any order, and creating one handle never creates another.
 */
package com.belvovio.editor.internal.c.a.i.internal.nC;

/**
 * Shared handles, each created on first access from its factory value and marked as not cached.
 */
public final class LazyInstances {
    /**
     * Null until getInstance1 first completes. Only getInstance1 writes it, and nothing in this
     * class sets it back to null, so once filled it keeps the same handle for as long as the class
     * stays loaded.
     */
    private static LazyHandle instance1;
    private static LazyHandle instance2;
    private static LazyHandle instance3;
    private static LazyHandle instance4;
    private static LazyHandle instance5;
    private static LazyHandle instance6;
    private static LazyHandle instance7;
    private static LazyHandle instance8;
    private static LazyHandle instance9;
    private static LazyHandle instance10;
    private static LazyHandle instance11;
    private static LazyHandle instance12;
    private static LazyHandle instance13;
    private static LazyHandle instance14;
    private static LazyHandle instance15;
    private static LazyHandle instance16;
    private static LazyHandle instance17;
    private static LazyHandle instance18;
    private static LazyHandle instance19;
    private static LazyHandle instance20;
    private static LazyHandle instance21;
    private static LazyHandle instance22;
    private static LazyHandle instance23;
    private static LazyHandle instance24;
    private static LazyHandle instance25;
    private static LazyHandle instance26;
    private static LazyHandle instance27;
    private static LazyHandle instance28;
    private static LazyHandle instance29;
    private static LazyHandle instance30;
    private static LazyHandle instance31;
    private static LazyHandle instance32;
    /**
     * Java gives a static reference field the default value null, and nothing in its declaration
     * here changes that. That default is what makes the first getInstance33 call take the creating
     * branch.
     */
    private static LazyHandle instance33;
    private static LazyHandle instance34;
    private static LazyHandle instance35;
    private static LazyHandle instance36;
    private static LazyHandle instance37;
    private static LazyHandle instance38;
    private static LazyHandle instance39;
    private static LazyHandle instance40;
    private static LazyHandle instance41;
    private static LazyHandle instance42;
    private static LazyHandle instance43;
    private static LazyHandle instance44;
    private static LazyHandle instance45;
    private static LazyHandle instance46;
    private static LazyHandle instance47;
    private static LazyHandle instance48;
    private static LazyHandle instance49;
    private static LazyHandle instance50;
    private static LazyHandle instance51;
    private static LazyHandle instance52;
    private static LazyHandle instance53;
    private static LazyHandle instance54;
    private static LazyHandle instance55;
    private static LazyHandle instance56;
    private static LazyHandle instance57;
    private static LazyHandle instance58;
    private static LazyHandle instance59;
    private static LazyHandle instance60;
    private static LazyHandle instance61;
    private static LazyHandle instance62;
    private static LazyHandle instance63;
    private static LazyHandle instance64;
    private static LazyHandle instance65;
    private static LazyHandle instance66;
    private static LazyHandle instance67;
    private static LazyHandle instance68;
    private static LazyHandle instance69;
    /**
     * Private and static, like every field here. A single handle is stored for the whole class
     * rather than one per object, and callers reach it only through getInstance70.
     */
    private static LazyHandle instance70;
    private static LazyHandle instance71;
    private static LazyHandle instance72;
    private static LazyHandle instance73;
    private static LazyHandle instance74;
    private static LazyHandle instance75;
    private static LazyHandle instance76;
    private static LazyHandle instance77;
    private static LazyHandle instance78;
    private static LazyHandle instance79;
    private static LazyHandle instance80;
    private static LazyHandle instance81;
    private static LazyHandle instance82;
    private static LazyHandle instance83;
    private static LazyHandle instance84;
    private static LazyHandle instance85;
    private static LazyHandle instance86;
    private static LazyHandle instance87;
    private static LazyHandle instance88;
    private static LazyHandle instance89;
    private static LazyHandle instance90;
    private static LazyHandle instance91;
    private static LazyHandle instance92;
    private static LazyHandle instance93;
    private static LazyHandle instance94;
    private static LazyHandle instance95;
    private static LazyHandle instance96;
    private static LazyHandle instance97;
    private static LazyHandle instance98;
    private static LazyHandle instance99;
    private static LazyHandle instance100;
    private static LazyHandle instance101;
    private static LazyHandle instance102;
    private static LazyHandle instance103;
    private static LazyHandle instance104;
    private static LazyHandle instance105;
    private static LazyHandle instance106;
    private static LazyHandle instance107;
    private static LazyHandle instance108;
    private static LazyHandle instance109;
    private static LazyHandle instance110;
    private static LazyHandle instance111;
    private static LazyHandle instance112;
    private static LazyHandle instance113;
    private static LazyHandle instance114;
    private static LazyHandle instance115;
    private static LazyHandle instance116;
    private static LazyHandle instance117;
    private static LazyHandle instance118;
    private static LazyHandle instance119;
    private static LazyHandle instance120;
    private static LazyHandle instance121;
    private static LazyHandle instance122;
    private static LazyHandle instance123;
    private static LazyHandle instance124;
    private static LazyHandle instance125;
    private static LazyHandle instance126;
    private static LazyHandle instance127;
    private static LazyHandle instance128;
    private static LazyHandle instance129;
    private static LazyHandle instance130;
    private static LazyHandle instance131;
    private static LazyHandle instance132;
    private static LazyHandle instance133;
    private static LazyHandle instance134;
    private static LazyHandle instance135;
    private static LazyHandle instance136;
    private static LazyHandle instance137;
    private static LazyHandle instance138;
    private static LazyHandle instance139;
    private static LazyHandle instance140;
    /**
     * Last of the fields: the numbers run from 1 to 141 with no gaps. Field N is touched only by
     * getInstanceN, and getInstanceN calls only InstanceFactory.getValueN, so renumbering one of
     * the three names means renumbering all three together.
     */
    private static LazyHandle instance141;

    /**
     * The constructor is empty and private, and the class is final. No instance or subclass can be
     * made, so the static getters are the only way to reach the handles.
     */
    private LazyInstances() {
    }

    /**
     * Pairs field instance1 with InstanceFactory.getValue1 and with nothing else. Two calls in a
     * row return the identical object, and getValue1 runs only during a call that finds the field
     * still null.
     */
    public static LazyHandle getInstance1() {
        // A null field is the only sign that the handle hasn't been made yet; there is no separate
        // flag. Any call that finds null goes on to create a handle.
        if (instance1 == null) {
            // getValue1 is evaluated first, then the constructor runs, and the assignment comes
            // last. If getValue1 or the LazyHandle constructor throws, instance1 stays null and
            // the next call starts again from the factory call.
            instance1 = new LazyHandle(InstanceFactory.getValue1());
            // This is written after construction, so it replaces whatever value the LazyHandle
            // constructor may have given cached. It runs only on the creating call: if other code
            // later changes cached on the shared handle, later calls return the handle with that
            // changed value and do not reset it.
            instance1.cached = false;
        }
        // Returns the stored reference, not a copy made here. Every caller gets the same object
        // and sees changes that any other caller makes through it.
        return instance1;
    }

    /**
     * Works on instance2 and getValue2 alone. Calling it neither needs nor triggers getInstance1,
     * so handles can be requested in any order, and a getter that is never called never calls its
     * factory method.
     */
    public static LazyHandle getInstance2() {
        if (instance2 == null) {
            instance2 = new LazyHandle(InstanceFactory.getValue2());
            instance2.cached = false;
        }
        return instance2;
    }

    public static LazyHandle getInstance3() {
        if (instance3 == null) {
            instance3 = new LazyHandle(InstanceFactory.getValue3());
            instance3.cached = false;
        }
        return instance3;
    }

    public static LazyHandle getInstance4() {
        if (instance4 == null) {
            instance4 = new LazyHandle(InstanceFactory.getValue4());
            instance4.cached = false;
        }
        return instance4;
    }

    public static LazyHandle getInstance5() {
        // Trace: the first call finds instance5 null, calls getValue5 once, stores a handle H with
        // cached set to false and returns H. A second call finds H here and returns it straight
        // away, without calling getValue5 again.
        if (instance5 == null) {
            instance5 = new LazyHandle(InstanceFactory.getValue5());
            instance5.cached = false;
        }
        return instance5;
    }

    public static LazyHandle getInstance6() {
        if (instance6 == null) {
            instance6 = new LazyHandle(InstanceFactory.getValue6());
            instance6.cached = false;
        }
        return instance6;
    }

    public static LazyHandle getInstance7() {
        if (instance7 == null) {
            instance7 = new LazyHandle(InstanceFactory.getValue7());
            instance7.cached = false;
        }
        return instance7;
    }

    public static LazyHandle getInstance8() {
        if (instance8 == null) {
            instance8 = new LazyHandle(InstanceFactory.getValue8());
            instance8.cached = false;
        }
        return instance8;
    }

    /**
     * The return value is never null on a normal return. Either the field was already non-null, or
     * it was just assigned the result of new, which cannot be null.
     */
    public static LazyHandle getInstance9() {
        if (instance9 == null) {
            instance9 = new LazyHandle(InstanceFactory.getValue9());
            instance9.cached = false;
        }
        return instance9;
    }

    public static LazyHandle getInstance10() {
        if (instance10 == null) {
            instance10 = new LazyHandle(InstanceFactory.getValue10());
            instance10.cached = false;
        }
        return instance10;
    }

    public static LazyHandle getInstance11() {
        if (instance11 == null) {
            instance11 = new LazyHandle(InstanceFactory.getValue11());
            instance11.cached = false;
        }
        return instance11;
    }

    public static LazyHandle getInstance12() {
        if (instance12 == null) {
            // Whatever getValue12 returns is passed unchanged to the LazyHandle constructor. This
            // class does not inspect the value, so its meaning lies with InstanceFactory and
            // LazyHandle.
            instance12 = new LazyHandle(InstanceFactory.getValue12());
            instance12.cached = false;
        }
        return instance12;
    }

    public static LazyHandle getInstance13() {
        if (instance13 == null) {
            instance13 = new LazyHandle(InstanceFactory.getValue13());
            instance13.cached = false;
        }
        return instance13;
    }

    public static LazyHandle getInstance14() {
        if (instance14 == null) {
            instance14 = new LazyHandle(InstanceFactory.getValue14());
            instance14.cached = false;
        }
        return instance14;
    }

    public static LazyHandle getInstance15() {
        if (instance15 == null) {
            instance15 = new LazyHandle(InstanceFactory.getValue15());
            // The flag is set through the field, after the handle has been stored. The object
            // whose flag is cleared is therefore the same one that is returned below and kept for
            // later calls.
            instance15.cached = false;
        }
        return instance15;
    }

    public static LazyHandle getInstance16() {
        if (instance16 == null) {
            instance16 = new LazyHandle(InstanceFactory.getValue16());
            instance16.cached = false;
        }
        return instance16;
    }

    public static LazyHandle getInstance17() {
        if (instance17 == null) {
            instance17 = new LazyHandle(InstanceFactory.getValue17());
            instance17.cached = false;
        }
        return instance17;
    }

    public static LazyHandle getInstance18() {
        if (instance18 == null) {
            instance18 = new LazyHandle(InstanceFactory.getValue18());
            instance18.cached = false;
        }
        return instance18;
    }

    public static LazyHandle getInstance19() {
        if (instance19 == null) {
            instance19 = new LazyHandle(InstanceFactory.getValue19());
            instance19.cached = false;
        }
        // Both paths end here. On the creating call it returns the handle built just above; on
        // every later call it returns the handle built back then.
        return instance19;
    }

    public static LazyHandle getInstance20() {
        if (instance20 == null) {
            instance20 = new LazyHandle(InstanceFactory.getValue20());
            instance20.cached = false;
        }
        return instance20;
    }

    public static LazyHandle getInstance21() {
        if (instance21 == null) {
            instance21 = new LazyHandle(InstanceFactory.getValue21());
            instance21.cached = false;
        }
        return instance21;
    }

    public static LazyHandle getInstance22() {
        if (instance22 == null) {
            instance22 = new LazyHandle(InstanceFactory.getValue22());
            instance22.cached = false;
        }
        return instance22;
    }

    /**
     * Count of factory calls: if the first call succeeds, ten calls to getInstance23 run
     * getValue23 exactly once. If the first two attempts throw and the third succeeds, getValue23
     * has been attempted three times in total.
     */
    public static LazyHandle getInstance23() {
        if (instance23 == null) {
            instance23 = new LazyHandle(InstanceFactory.getValue23());
            instance23.cached = false;
        }
        return instance23;
    }

    public static LazyHandle getInstance24() {
        if (instance24 == null) {
            instance24 = new LazyHandle(InstanceFactory.getValue24());
            instance24.cached = false;
        }
        return instance24;
    }

    public static LazyHandle getInstance25() {
        if (instance25 == null) {
            instance25 = new LazyHandle(InstanceFactory.getValue25());
            instance25.cached = false;
        }
        return instance25;
    }

    public static LazyHandle getInstance26() {
        if (instance26 == null) {
            instance26 = new LazyHandle(InstanceFactory.getValue26());
            instance26.cached = false;
        }
        return instance26;
    }

    public static LazyHandle getInstance27() {
        // Once this test has failed a single time, it fails on every later call, because no code
        // here writes null back to instance27. The handle is never rebuilt, so a different value
        // that getValue27 might give later would not be picked up.
        if (instance27 == null) {
            instance27 = new LazyHandle(InstanceFactory.getValue27());
            instance27.cached = false;
        }
        return instance27;
    }

    public static LazyHandle getInstance28() {
        if (instance28 == null) {
            instance28 = new LazyHandle(InstanceFactory.getValue28());
            instance28.cached = false;
        }
        return instance28;
    }

    public static LazyHandle getInstance29() {
        if (instance29 == null) {
            instance29 = new LazyHandle(InstanceFactory.getValue29());
            instance29.cached = false;
        }
        return instance29;
    }

    public static LazyHandle getInstance30() {
        if (instance30 == null) {
            instance30 = new LazyHandle(InstanceFactory.getValue30());
            instance30.cached = false;
        }
        return instance30;
    }

    /**
     * Same shape as getInstance1, bound to instance31 and getValue31. Calling getInstance30 or
     * getInstance32 has no effect on this handle.
     */
    public static LazyHandle getInstance31() {
        if (instance31 == null) {
            instance31 = new LazyHandle(InstanceFactory.getValue31());
            instance31.cached = false;
        }
        return instance31;
    }

    public static LazyHandle getInstance32() {
        if (instance32 == null) {
            instance32 = new LazyHandle(InstanceFactory.getValue32());
            instance32.cached = false;
        }
        return instance32;
    }

    public static LazyHandle getInstance33() {
        if (instance33 == null) {
            instance33 = new LazyHandle(InstanceFactory.getValue33());
            instance33.cached = false;
        }
        return instance33;
    }

    public static LazyHandle getInstance34() {
        if (instance34 == null) {
            instance34 = new LazyHandle(InstanceFactory.getValue34());
            instance34.cached = false;
        }
        return instance34;
    }

    public static LazyHandle getInstance35() {
        if (instance35 == null) {
            // The field changes only after the constructor finishes. A failure inside getValue35
            // or the constructor leaves no partly built handle stored.
            instance35 = new LazyHandle(InstanceFactory.getValue35());
            instance35.cached = false;
        }
        return instance35;
    }

    public static LazyHandle getInstance36() {
        if (instance36 == null) {
            instance36 = new LazyHandle(InstanceFactory.getValue36());
            instance36.cached = false;
        }
        return instance36;
    }

    public static LazyHandle getInstance37() {
        if (instance37 == null) {
            instance37 = new LazyHandle(InstanceFactory.getValue37());
            instance37.cached = false;
        }
        return instance37;
    }

    public static LazyHandle getInstance38() {
        if (instance38 == null) {
            instance38 = new LazyHandle(InstanceFactory.getValue38());
            instance38.cached = false;
        }
        return instance38;
    }

    public static LazyHandle getInstance39() {
        if (instance39 == null) {
            instance39 = new LazyHandle(InstanceFactory.getValue39());
            instance39.cached = false;
        }
        return instance39;
    }

    /**
     * Adding handle 142 would take three matching pieces: a new field, a new getter in this
     * pattern, and a getValue142 method on InstanceFactory. No table or loop ties the numbers
     * together.
     */
    public static LazyHandle getInstance40() {
        if (instance40 == null) {
            instance40 = new LazyHandle(InstanceFactory.getValue40());
            instance40.cached = false;
        }
        return instance40;
    }

    public static LazyHandle getInstance41() {
        if (instance41 == null) {
            instance41 = new LazyHandle(InstanceFactory.getValue41());
            instance41.cached = false;
        }
        return instance41;
    }

    public static LazyHandle getInstance42() {
        if (instance42 == null) {
            instance42 = new LazyHandle(InstanceFactory.getValue42());
            instance42.cached = false;
        }
        return instance42;
    }

    public static LazyHandle getInstance43() {
        if (instance43 == null) {
            instance43 = new LazyHandle(InstanceFactory.getValue43());
            instance43.cached = false;
        }
        return instance43;
    }

    public static LazyHandle getInstance44() {
        if (instance44 == null) {
            instance44 = new LazyHandle(InstanceFactory.getValue44());
            // Whatever the constructor does to cached, the handle first seen by callers of
            // getInstance44 has cached equal to false.
            instance44.cached = false;
        }
        return instance44;
    }

    public static LazyHandle getInstance45() {
        if (instance45 == null) {
            instance45 = new LazyHandle(InstanceFactory.getValue45());
            instance45.cached = false;
        }
        return instance45;
    }

    public static LazyHandle getInstance46() {
        if (instance46 == null) {
            instance46 = new LazyHandle(InstanceFactory.getValue46());
            instance46.cached = false;
        }
        return instance46;
    }

    public static LazyHandle getInstance47() {
        if (instance47 == null) {
            instance47 = new LazyHandle(InstanceFactory.getValue47());
            instance47.cached = false;
        }
        return instance47;
    }

    /**
     * Getting handle 48 does not create handles 1 through 47, and it does not depend on them
     * having been created.
     */
    public static LazyHandle getInstance48() {
        if (instance48 == null) {
            instance48 = new LazyHandle(InstanceFactory.getValue48());
            instance48.cached = false;
        }
        return instance48;
    }

    public static LazyHandle getInstance49() {
        if (instance49 == null) {
            instance49 = new LazyHandle(InstanceFactory.getValue49());
            instance49.cached = false;
        }
        return instance49;
    }

    public static LazyHandle getInstance50() {
        if (instance50 == null) {
            instance50 = new LazyHandle(InstanceFactory.getValue50());
            instance50.cached = false;
        }
        return instance50;
    }

    public static LazyHandle getInstance51() {
        if (instance51 == null) {
            instance51 = new LazyHandle(InstanceFactory.getValue51());
            instance51.cached = false;
        }
        return instance51;
    }

    public static LazyHandle getInstance52() {
        if (instance52 == null) {
            instance52 = new LazyHandle(InstanceFactory.getValue52());
            instance52.cached = false;
        }
        // A caller that keeps this reference and a caller that fetches it again later hold the
        // same object, as long as the field has not been replaced, and no code in this class
        // replaces it.
        return instance52;
    }

    public static LazyHandle getInstance53() {
        if (instance53 == null) {
            instance53 = new LazyHandle(InstanceFactory.getValue53());
            instance53.cached = false;
        }
        return instance53;
    }

    public static LazyHandle getInstance54() {
        if (instance54 == null) {
            instance54 = new LazyHandle(InstanceFactory.getValue54());
            instance54.cached = false;
        }
        return instance54;
    }

    public static LazyHandle getInstance55() {
        if (instance55 == null) {
            instance55 = new LazyHandle(InstanceFactory.getValue55());
            instance55.cached = false;
        }
        return instance55;
    }

    public static LazyHandle getInstance56() {
        if (instance56 == null) {
            instance56 = new LazyHandle(InstanceFactory.getValue56());
            instance56.cached = false;
        }
        return instance56;
    }

    /**
     * The factory is reached only from here. Loading LazyInstances calls no getValue method, so
     * getValue57 first runs on the first getInstance57 call.
     */
    public static LazyHandle getInstance57() {
        if (instance57 == null) {
            instance57 = new LazyHandle(InstanceFactory.getValue57());
            instance57.cached = false;
        }
        return instance57;
    }

    public static LazyHandle getInstance58() {
        if (instance58 == null) {
            instance58 = new LazyHandle(InstanceFactory.getValue58());
            instance58.cached = false;
        }
        return instance58;
    }

    public static LazyHandle getInstance59() {
        if (instance59 == null) {
            instance59 = new LazyHandle(InstanceFactory.getValue59());
            instance59.cached = false;
        }
        return instance59;
    }

    public static LazyHandle getInstance60() {
        if (instance60 == null) {
            instance60 = new LazyHandle(InstanceFactory.getValue60());
            instance60.cached = false;
        }
        return instance60;
    }

    public static LazyHandle getInstance61() {
        // The field is the whole cache for index 61. It holds either null or the one handle built
        // from getValue61; there is no third state.
        if (instance61 == null) {
            instance61 = new LazyHandle(InstanceFactory.getValue61());
            instance61.cached = false;
        }
        return instance61;
    }

    public static LazyHandle getInstance62() {
        if (instance62 == null) {
            instance62 = new LazyHandle(InstanceFactory.getValue62());
            instance62.cached = false;
        }
        return instance62;
    }

    public static LazyHandle getInstance63() {
        if (instance63 == null) {
            instance63 = new LazyHandle(InstanceFactory.getValue63());
            instance63.cached = false;
        }
        return instance63;
    }

    public static LazyHandle getInstance64() {
        if (instance64 == null) {
            instance64 = new LazyHandle(InstanceFactory.getValue64());
            instance64.cached = false;
        }
        return instance64;
    }

    public static LazyHandle getInstance65() {
        if (instance65 == null) {
            instance65 = new LazyHandle(InstanceFactory.getValue65());
            instance65.cached = false;
        }
        return instance65;
    }

    /**
     * A handle with a different index is a separate object with its own cached flag. Changing
     * handle 66 leaves handle 65 and handle 67 as they were.
     */
    public static LazyHandle getInstance66() {
        if (instance66 == null) {
            instance66 = new LazyHandle(InstanceFactory.getValue66());
            instance66.cached = false;
        }
        return instance66;
    }

    public static LazyHandle getInstance67() {
        if (instance67 == null) {
            instance67 = new LazyHandle(InstanceFactory.getValue67());
            instance67.cached = false;
        }
        return instance67;
    }

    public static LazyHandle getInstance68() {
        if (instance68 == null) {
            instance68 = new LazyHandle(InstanceFactory.getValue68());
            instance68.cached = false;
        }
        return instance68;
    }

    public static LazyHandle getInstance69() {
        if (instance69 == null) {
            instance69 = new LazyHandle(InstanceFactory.getValue69());
            instance69.cached = false;
        }
        return instance69;
    }

    public static LazyHandle getInstance70() {
        if (instance70 == null) {
            // If the LazyHandle constructor throws after getValue70 has returned, getValue70 has
            // still been called once. The retry on the next call calls it again, because the
            // earlier result is not kept anywhere.
            instance70 = new LazyHandle(InstanceFactory.getValue70());
            instance70.cached = false;
        }
        return instance70;
    }

    public static LazyHandle getInstance71() {
        if (instance71 == null) {
            instance71 = new LazyHandle(InstanceFactory.getValue71());
            instance71.cached = false;
        }
        return instance71;
    }

    public static LazyHandle getInstance72() {
        if (instance72 == null) {
            instance72 = new LazyHandle(InstanceFactory.getValue72());
            instance72.cached = false;
        }
        return instance72;
    }

    public static LazyHandle getInstance73() {
        if (instance73 == null) {
            instance73 = new LazyHandle(InstanceFactory.getValue73());
            instance73.cached = false;
        }
        return instance73;
    }

    public static LazyHandle getInstance74() {
        if (instance74 == null) {
            instance74 = new LazyHandle(InstanceFactory.getValue74());
            instance74.cached = false;
        }
        return instance74;
    }

    /**
     * Trace across the class: calling getInstance75 and then getInstance1 makes exactly two
     * factory calls, getValue75 and then getValue1, and fills just instance75 and instance1. The
     * other 139 fields stay null.
     */
    public static LazyHandle getInstance75() {
        if (instance75 == null) {
            instance75 = new LazyHandle(InstanceFactory.getValue75());
            instance75.cached = false;
        }
        return instance75;
    }

    public static LazyHandle getInstance76() {
        if (instance76 == null) {
            instance76 = new LazyHandle(InstanceFactory.getValue76());
            instance76.cached = false;
        }
        return instance76;
    }

    public static LazyHandle getInstance77() {
        if (instance77 == null) {
            instance77 = new LazyHandle(InstanceFactory.getValue77());
            instance77.cached = false;
        }
        return instance77;
    }

    public static LazyHandle getInstance78() {
        if (instance78 == null) {
            instance78 = new LazyHandle(InstanceFactory.getValue78());
            instance78.cached = false;
        }
        return instance78;
    }

    public static LazyHandle getInstance79() {
        if (instance79 == null) {
            instance79 = new LazyHandle(InstanceFactory.getValue79());
            // cached is assigned directly, without a setter, so LazyHandle must make that field
            // visible to this class. The value written is the fixed literal false, never one
            // derived from the factory result.
            instance79.cached = false;
        }
        return instance79;
    }

    public static LazyHandle getInstance80() {
        if (instance80 == null) {
            instance80 = new LazyHandle(InstanceFactory.getValue80());
            instance80.cached = false;
        }
        return instance80;
    }

    public static LazyHandle getInstance81() {
        if (instance81 == null) {
            instance81 = new LazyHandle(InstanceFactory.getValue81());
            instance81.cached = false;
        }
        return instance81;
    }

    public static LazyHandle getInstance82() {
        if (instance82 == null) {
            instance82 = new LazyHandle(InstanceFactory.getValue82());
            instance82.cached = false;
        }
        return instance82;
    }

    public static LazyHandle getInstance83() {
        if (instance83 == null) {
            instance83 = new LazyHandle(InstanceFactory.getValue83());
            instance83.cached = false;
        }
        return instance83;
    }

    /**
     * A caller that needs a handle rebuilt from a fresh getValue84 result has no way to get one
     * through this class. Every call after the first hands back the original.
     */
    public static LazyHandle getInstance84() {
        if (instance84 == null) {
            instance84 = new LazyHandle(InstanceFactory.getValue84());
            instance84.cached = false;
        }
        return instance84;
    }

    public static LazyHandle getInstance85() {
        if (instance85 == null) {
            instance85 = new LazyHandle(InstanceFactory.getValue85());
            instance85.cached = false;
        }
        return instance85;
    }

    public static LazyHandle getInstance86() {
        if (instance86 == null) {
            instance86 = new LazyHandle(InstanceFactory.getValue86());
            instance86.cached = false;
        }
        return instance86;
    }

    public static LazyHandle getInstance87() {
        if (instance87 == null) {
            instance87 = new LazyHandle(InstanceFactory.getValue87());
            instance87.cached = false;
        }
        return instance87;
    }

    public static LazyHandle getInstance88() {
        if (instance88 == null) {
            instance88 = new LazyHandle(InstanceFactory.getValue88());
            instance88.cached = false;
        }
        // The caller owns nothing exclusive here: the handle stays referenced by instance88 after
        // return, so the class keeps it reachable even if the caller drops its own reference.
        return instance88;
    }

    public static LazyHandle getInstance89() {
        if (instance89 == null) {
            instance89 = new LazyHandle(InstanceFactory.getValue89());
            instance89.cached = false;
        }
        return instance89;
    }

    public static LazyHandle getInstance90() {
        if (instance90 == null) {
            instance90 = new LazyHandle(InstanceFactory.getValue90());
            instance90.cached = false;
        }
        return instance90;
    }

    public static LazyHandle getInstance91() {
        if (instance91 == null) {
            instance91 = new LazyHandle(InstanceFactory.getValue91());
            instance91.cached = false;
        }
        return instance91;
    }

    public static LazyHandle getInstance92() {
        if (instance92 == null) {
            instance92 = new LazyHandle(InstanceFactory.getValue92());
            instance92.cached = false;
        }
        return instance92;
    }

    /**
     * Identical in shape to the other getters. Only the number changes, and it appears in the
     * field, in the factory method name, and in this method's name.
     */
    public static LazyHandle getInstance93() {
        if (instance93 == null) {
            instance93 = new LazyHandle(InstanceFactory.getValue93());
            instance93.cached = false;
        }
        return instance93;
    }

    public static LazyHandle getInstance94() {
        if (instance94 == null) {
            instance94 = new LazyHandle(InstanceFactory.getValue94());
            instance94.cached = false;
        }
        return instance94;
    }

    public static LazyHandle getInstance95() {
        if (instance95 == null) {
            instance95 = new LazyHandle(InstanceFactory.getValue95());
            instance95.cached = false;
        }
        return instance95;
    }

    public static LazyHandle getInstance96() {
        if (instance96 == null) {
            instance96 = new LazyHandle(InstanceFactory.getValue96());
            instance96.cached = false;
        }
        return instance96;
    }

    public static LazyHandle getInstance97() {
        // The comparison is by reference against null only. A handle whose contents are empty or
        // whose cached flag is true still counts as created and is returned as it is.
        if (instance97 == null) {
            instance97 = new LazyHandle(InstanceFactory.getValue97());
            instance97.cached = false;
        }
        return instance97;
    }

    public static LazyHandle getInstance98() {
        if (instance98 == null) {
            instance98 = new LazyHandle(InstanceFactory.getValue98());
            instance98.cached = false;
        }
        return instance98;
    }

    public static LazyHandle getInstance99() {
        if (instance99 == null) {
            instance99 = new LazyHandle(InstanceFactory.getValue99());
            instance99.cached = false;
        }
        return instance99;
    }

    public static LazyHandle getInstance100() {
        if (instance100 == null) {
            instance100 = new LazyHandle(InstanceFactory.getValue100());
            instance100.cached = false;
        }
        return instance100;
    }

    /**
     * Over any run, getValue101 is attempted on every call until the first successful creation,
     * and never after it.
     */
    public static LazyHandle getInstance101() {
        if (instance101 == null) {
            instance101 = new LazyHandle(InstanceFactory.getValue101());
            instance101.cached = false;
        }
        return instance101;
    }

    public static LazyHandle getInstance102() {
        if (instance102 == null) {
            instance102 = new LazyHandle(InstanceFactory.getValue102());
            instance102.cached = false;
        }
        return instance102;
    }

    public static LazyHandle getInstance103() {
        if (instance103 == null) {
            instance103 = new LazyHandle(InstanceFactory.getValue103());
            instance103.cached = false;
        }
        return instance103;
    }

    public static LazyHandle getInstance104() {
        if (instance104 == null) {
            instance104 = new LazyHandle(InstanceFactory.getValue104());
            instance104.cached = false;
        }
        return instance104;
    }

    public static LazyHandle getInstance105() {
        if (instance105 == null) {
            instance105 = new LazyHandle(InstanceFactory.getValue105());
            instance105.cached = false;
        }
        return instance105;
    }

    public static LazyHandle getInstance106() {
        if (instance106 == null) {
            // The new handle goes straight into the static field. There is no local variable, so
            // the field already holds the new handle when the flag is set on the next line.
            instance106 = new LazyHandle(InstanceFactory.getValue106());
            instance106.cached = false;
        }
        return instance106;
    }

    public static LazyHandle getInstance107() {
        if (instance107 == null) {
            instance107 = new LazyHandle(InstanceFactory.getValue107());
            instance107.cached = false;
        }
        return instance107;
    }

    public static LazyHandle getInstance108() {
        if (instance108 == null) {
            instance108 = new LazyHandle(InstanceFactory.getValue108());
            instance108.cached = false;
        }
        return instance108;
    }

    public static LazyHandle getInstance109() {
        if (instance109 == null) {
            instance109 = new LazyHandle(InstanceFactory.getValue109());
            instance109.cached = false;
        }
        return instance109;
    }

    /**
     * Whether handle 110 exists can be observed only by calling this method, and calling it
     * creates the handle if it is missing. The class offers no way to ask without creating.
     */
    public static LazyHandle getInstance110() {
        if (instance110 == null) {
            instance110 = new LazyHandle(InstanceFactory.getValue110());
            instance110.cached = false;
        }
        return instance110;
    }

    public static LazyHandle getInstance111() {
        if (instance111 == null) {
            instance111 = new LazyHandle(InstanceFactory.getValue111());
            instance111.cached = false;
        }
        return instance111;
    }

    public static LazyHandle getInstance112() {
        if (instance112 == null) {
            instance112 = new LazyHandle(InstanceFactory.getValue112());
            instance112.cached = false;
        }
        return instance112;
    }

    public static LazyHandle getInstance113() {
        if (instance113 == null) {
            instance113 = new LazyHandle(InstanceFactory.getValue113());
            instance113.cached = false;
        }
        return instance113;
    }

    public static LazyHandle getInstance114() {
        if (instance114 == null) {
            instance114 = new LazyHandle(InstanceFactory.getValue114());
            instance114.cached = false;
        }
        return instance114;
    }

    public static LazyHandle getInstance115() {
        if (instance115 == null) {
            instance115 = new LazyHandle(InstanceFactory.getValue115());
            // Setting the flag false here does not affect handles made elsewhere from the same
            // LazyHandle class. It changes only the object stored in instance115.
            instance115.cached = false;
        }
        return instance115;
    }

    public static LazyHandle getInstance116() {
        if (instance116 == null) {
            instance116 = new LazyHandle(InstanceFactory.getValue116());
            instance116.cached = false;
        }
        return instance116;
    }

    public static LazyHandle getInstance117() {
        if (instance117 == null) {
            instance117 = new LazyHandle(InstanceFactory.getValue117());
            instance117.cached = false;
        }
        return instance117;
    }

    public static LazyHandle getInstance118() {
        if (instance118 == null) {
            instance118 = new LazyHandle(InstanceFactory.getValue118());
            instance118.cached = false;
        }
        return instance118;
    }

    public static LazyHandle getInstance119() {
        if (instance119 == null) {
            instance119 = new LazyHandle(InstanceFactory.getValue119());
            instance119.cached = false;
        }
        return instance119;
    }

    /**
     * If getValue120 throws on every call, this method throws on every call, and instance120 stays
     * null the whole time.
     */
    public static LazyHandle getInstance120() {
        if (instance120 == null) {
            instance120 = new LazyHandle(InstanceFactory.getValue120());
            instance120.cached = false;
        }
        return instance120;
    }

    public static LazyHandle getInstance121() {
        if (instance121 == null) {
            instance121 = new LazyHandle(InstanceFactory.getValue121());
            instance121.cached = false;
        }
        return instance121;
    }

    public static LazyHandle getInstance122() {
        if (instance122 == null) {
            instance122 = new LazyHandle(InstanceFactory.getValue122());
            instance122.cached = false;
        }
        return instance122;
    }

    public static LazyHandle getInstance123() {
        if (instance123 == null) {
            instance123 = new LazyHandle(InstanceFactory.getValue123());
            instance123.cached = false;
        }
        return instance123;
    }

    public static LazyHandle getInstance124() {
        if (instance124 == null) {
            instance124 = new LazyHandle(InstanceFactory.getValue124());
            instance124.cached = false;
        }
        // Even if the caller ignores the result, the call has still filled instance124, so the
        // next call skips the factory.
        return instance124;
    }

    public static LazyHandle getInstance125() {
        if (instance125 == null) {
            instance125 = new LazyHandle(InstanceFactory.getValue125());
            instance125.cached = false;
        }
        return instance125;
    }

    public static LazyHandle getInstance126() {
        if (instance126 == null) {
            instance126 = new LazyHandle(InstanceFactory.getValue126());
            instance126.cached = false;
        }
        return instance126;
    }

    public static LazyHandle getInstance127() {
        if (instance127 == null) {
            instance127 = new LazyHandle(InstanceFactory.getValue127());
            instance127.cached = false;
        }
        return instance127;
    }

    /**
     * The getters form a flat set with no shared step. Nothing ensures that all 141 handles exist
     * together unless every getter has been called at least once.
     */
    public static LazyHandle getInstance128() {
        if (instance128 == null) {
            instance128 = new LazyHandle(InstanceFactory.getValue128());
            instance128.cached = false;
        }
        return instance128;
    }

    public static LazyHandle getInstance129() {
        if (instance129 == null) {
            instance129 = new LazyHandle(InstanceFactory.getValue129());
            instance129.cached = false;
        }
        return instance129;
    }

    public static LazyHandle getInstance130() {
        if (instance130 == null) {
            instance130 = new LazyHandle(InstanceFactory.getValue130());
            instance130.cached = false;
        }
        return instance130;
    }

    public static LazyHandle getInstance131() {
        if (instance131 == null) {
            instance131 = new LazyHandle(InstanceFactory.getValue131());
            instance131.cached = false;
        }
        return instance131;
    }

    public static LazyHandle getInstance132() {
        if (instance132 == null) {
            instance132 = new LazyHandle(InstanceFactory.getValue132());
            instance132.cached = false;
        }
        return instance132;
    }

    public static LazyHandle getInstance133() {
        // The test reads instance133 directly, and the field is private, so no other class can
        // replace this handle or clear it to force a rebuild.
        if (instance133 == null) {
            instance133 = new LazyHandle(InstanceFactory.getValue133());
            instance133.cached = false;
        }
        return instance133;
    }

    public static LazyHandle getInstance134() {
        if (instance134 == null) {
            instance134 = new LazyHandle(InstanceFactory.getValue134());
            instance134.cached = false;
        }
        return instance134;
    }

    public static LazyHandle getInstance135() {
        if (instance135 == null) {
            instance135 = new LazyHandle(InstanceFactory.getValue135());
            instance135.cached = false;
        }
        return instance135;
    }

    public static LazyHandle getInstance136() {
        if (instance136 == null) {
            instance136 = new LazyHandle(InstanceFactory.getValue136());
            instance136.cached = false;
        }
        return instance136;
    }

    /**
     * Trace: a caller sets cached to true on the handle from getInstance137; the next
     * getInstance137 call finds the field non-null, skips the creating block, and returns the same
     * handle with cached still true.
     */
    public static LazyHandle getInstance137() {
        if (instance137 == null) {
            instance137 = new LazyHandle(InstanceFactory.getValue137());
            instance137.cached = false;
        }
        return instance137;
    }

    public static LazyHandle getInstance138() {
        if (instance138 == null) {
            instance138 = new LazyHandle(InstanceFactory.getValue138());
            instance138.cached = false;
        }
        return instance138;
    }

    public static LazyHandle getInstance139() {
        if (instance139 == null) {
            instance139 = new LazyHandle(InstanceFactory.getValue139());
            instance139.cached = false;
        }
        return instance139;
    }

    public static LazyHandle getInstance140() {
        if (instance140 == null) {
            instance140 = new LazyHandle(InstanceFactory.getValue140());
            instance140.cached = false;
        }
        return instance140;
    }

    /**
     * Last getter, bound to instance141 and getValue141. Like every getter here, it returns the
     * same handle on every call after the first successful one.
     */
    public static LazyHandle getInstance141() {
        // Uses the highest factory index, 141. InstanceFactory therefore needs getValue1 through
        // getValue141 for this class to compile.
        if (instance141 == null) {
            instance141 = new LazyHandle(InstanceFactory.getValue141());
            instance141.cached = false;
        }
        // After this call returns normally, instance141 is non-null for as long as the class stays
        // loaded, so any later call returns without calling the factory.
        return instance141;
    }
}
