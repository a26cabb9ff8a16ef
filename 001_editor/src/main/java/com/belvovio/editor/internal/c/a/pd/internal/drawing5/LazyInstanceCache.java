/*
 * Hands out one shared Pen2 for each predefined Color2 color, building it on first request and
 * reusing it after that. Each getCachedN checks its own static field cachedN. When that field is
 * null, it converts Color2.getColorN() with toColor(), wraps the result in a new Pen2, clears the
 * pen's modifiable flag and stores it, so later calls return that same object. The getters share
 * no state, so they can be called in any order, and a pen is made only for the colors actually
 * asked for. No method clears a field, so each pen keeps the color it was given at creation for as
 * long as the class stays loaded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Lazily created, non-modifiable pens for the predefined colors.
 */
public final class LazyInstanceCache
{
    /**
     * Holds the pen for Color2.getColor1(), or null until getCached1 first runs. The number in
     * each cachedN field matches the getColorN index its getter uses to fill it, and this holds
     * for every field from here through cached141.
     */
    private static Pen2 cached1;
    private static Pen2 cached2;
    private static Pen2 cached3;
    private static Pen2 cached4;
    private static Pen2 cached5;
    private static Pen2 cached6;
    private static Pen2 cached7;
    private static Pen2 cached8;
    private static Pen2 cached9;
    private static Pen2 cached10;
    private static Pen2 cached11;
    private static Pen2 cached12;
    private static Pen2 cached13;
    private static Pen2 cached14;
    private static Pen2 cached15;
    private static Pen2 cached16;
    private static Pen2 cached17;
    private static Pen2 cached18;
    private static Pen2 cached19;
    private static Pen2 cached20;
    private static Pen2 cached21;
    private static Pen2 cached22;
    private static Pen2 cached23;
    private static Pen2 cached24;
    private static Pen2 cached25;
    private static Pen2 cached26;
    private static Pen2 cached27;
    private static Pen2 cached28;
    private static Pen2 cached29;
    private static Pen2 cached30;
    private static Pen2 cached31;
    private static Pen2 cached32;
    private static Pen2 cached33;
    private static Pen2 cached34;
    private static Pen2 cached35;
    private static Pen2 cached36;
    private static Pen2 cached37;
    private static Pen2 cached38;
    private static Pen2 cached39;
    private static Pen2 cached40;
    private static Pen2 cached41;
    private static Pen2 cached42;
    private static Pen2 cached43;
    private static Pen2 cached44;
    private static Pen2 cached45;
    private static Pen2 cached46;
    private static Pen2 cached47;
    private static Pen2 cached48;
    private static Pen2 cached49;
    private static Pen2 cached50;
    private static Pen2 cached51;
    private static Pen2 cached52;
    private static Pen2 cached53;
    private static Pen2 cached54;
    private static Pen2 cached55;
    private static Pen2 cached56;
    private static Pen2 cached57;
    private static Pen2 cached58;
    private static Pen2 cached59;
    private static Pen2 cached60;
    private static Pen2 cached61;
    private static Pen2 cached62;
    private static Pen2 cached63;
    private static Pen2 cached64;
    private static Pen2 cached65;
    private static Pen2 cached66;
    private static Pen2 cached67;
    private static Pen2 cached68;
    private static Pen2 cached69;
    private static Pen2 cached70;
    private static Pen2 cached71;
    private static Pen2 cached72;
    private static Pen2 cached73;
    private static Pen2 cached74;
    private static Pen2 cached75;
    private static Pen2 cached76;
    private static Pen2 cached77;
    private static Pen2 cached78;
    private static Pen2 cached79;
    private static Pen2 cached80;
    private static Pen2 cached81;
    private static Pen2 cached82;
    private static Pen2 cached83;
    private static Pen2 cached84;
    private static Pen2 cached85;
    private static Pen2 cached86;
    private static Pen2 cached87;
    private static Pen2 cached88;
    private static Pen2 cached89;
    private static Pen2 cached90;
    private static Pen2 cached91;
    private static Pen2 cached92;
    private static Pen2 cached93;
    private static Pen2 cached94;
    private static Pen2 cached95;
    private static Pen2 cached96;
    private static Pen2 cached97;
    private static Pen2 cached98;
    private static Pen2 cached99;
    private static Pen2 cached100;
    private static Pen2 cached101;
    private static Pen2 cached102;
    private static Pen2 cached103;
    private static Pen2 cached104;
    private static Pen2 cached105;
    private static Pen2 cached106;
    private static Pen2 cached107;
    private static Pen2 cached108;
    private static Pen2 cached109;
    private static Pen2 cached110;
    private static Pen2 cached111;
    private static Pen2 cached112;
    private static Pen2 cached113;
    private static Pen2 cached114;
    private static Pen2 cached115;
    private static Pen2 cached116;
    private static Pen2 cached117;
    private static Pen2 cached118;
    private static Pen2 cached119;
    private static Pen2 cached120;
    private static Pen2 cached121;
    private static Pen2 cached122;
    private static Pen2 cached123;
    private static Pen2 cached124;
    private static Pen2 cached125;
    private static Pen2 cached126;
    private static Pen2 cached127;
    private static Pen2 cached128;
    private static Pen2 cached129;
    private static Pen2 cached130;
    /**
     * Last of the 141 slots. A new predefined pen needs a field here and a matching getter that
     * reads the Color2 method with the same number.
     */
    private static Pen2 cached131;
    private static Pen2 cached132;
    private static Pen2 cached133;
    private static Pen2 cached134;
    private static Pen2 cached135;
    private static Pen2 cached136;
    private static Pen2 cached137;
    private static Pen2 cached138;
    private static Pen2 cached139;
    private static Pen2 cached140;
    private static Pen2 cached141;

    /**
     * Private and empty, so no instance can be made. Every pen is reached through the static
     * getters and held in static fields.
     */
    private LazyInstanceCache()
    {
    }

    /**
     * Returns the one pen for Color2.getColor1(). The first call builds and stores it, and every
     * later call returns that stored object, so two calls yield the same reference and callers may
     * compare pens with ==.
     */
    public static Pen2 getCached1()
    {
        // Null is the only sign that the pen is not yet built. If creation below throws, the field
        // is never assigned and stays null, so the next call starts over.
        if (cached1 == null)
        {
            // The color is fetched and converted only here, on first use. If Color2.getColor1()
            // returned null, the toColor() call would throw and nothing would be stored.
            cached1 = new Pen2(Color2.getColor1().toColor());
            // Set right after construction and before the reference leaves this method, so callers
            // get the pen with the flag already cleared. The field is written directly rather than
            // through a Pen2 method.
            cached1.modifiable = false;
        }

        // Returns the stored pen, whether it was made just now or on an earlier call.
        return cached1;
    }

    /**
     * Pairs cached2 with Color2.getColor2(). It runs independently of getCached1, so calling one
     * getter never builds another getter's pen.
     */
    public static Pen2 getCached2()
    {
        if (cached2 == null)
        {
            cached2 = new Pen2(Color2.getColor2().toColor());
            cached2.modifiable = false;
        }

        return cached2;
    }

    /**
     * Color2.getColor3() is read only on the first call. Later calls skip it and return cached3 as
     * stored.
     */
    public static Pen2 getCached3()
    {
        if (cached3 == null)
        {
            cached3 = new Pen2(Color2.getColor3().toColor());
            cached3.modifiable = false;
        }

        return cached3;
    }

    /**
     * Touches only cached4, so it never creates or alters any other cached pen.
     */
    public static Pen2 getCached4()
    {
        if (cached4 == null)
        {
            cached4 = new Pen2(Color2.getColor4().toColor());
            cached4.modifiable = false;
        }

        return cached4;
    }

    /**
     * Pairs field cached5 with Color2.getColor5(). The two numbers must stay equal for the getter
     * to return the pen of its own color.
     */
    public static Pen2 getCached5()
    {
        if (cached5 == null)
        {
            cached5 = new Pen2(Color2.getColor5().toColor());
            cached5.modifiable = false;
        }

        return cached5;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor6() and then reuses it from cached6.
     */
    public static Pen2 getCached6()
    {
        if (cached6 == null)
        {
            cached6 = new Pen2(Color2.getColor6().toColor());
            cached6.modifiable = false;
        }

        return cached6;
    }

    /**
     * Returns the same pen object on every call once Color2.getColor7() has been converted and
     * wrapped.
     */
    public static Pen2 getCached7()
    {
        if (cached7 == null)
        {
            cached7 = new Pen2(Color2.getColor7().toColor());
            cached7.modifiable = false;
        }

        return cached7;
    }

    /**
     * Color2.getColor8() is read only on the first call. Later calls return cached8 directly.
     */
    public static Pen2 getCached8()
    {
        if (cached8 == null)
        {
            cached8 = new Pen2(Color2.getColor8().toColor());
            cached8.modifiable = false;
        }

        return cached8;
    }

    /**
     * Touches only cached9 and leaves the other 140 fields as they are.
     */
    public static Pen2 getCached9()
    {
        if (cached9 == null)
        {
            cached9 = new Pen2(Color2.getColor9().toColor());
            cached9.modifiable = false;
        }

        return cached9;
    }

    /**
     * Pairs cached10 with Color2.getColor10(). A throw during creation leaves cached10 null for a
     * retry.
     */
    public static Pen2 getCached10()
    {
        if (cached10 == null)
        {
            cached10 = new Pen2(Color2.getColor10().toColor());
            cached10.modifiable = false;
        }

        return cached10;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor11() and keeps it in cached11.
     */
    public static Pen2 getCached11()
    {
        if (cached11 == null)
        {
            cached11 = new Pen2(Color2.getColor11().toColor());
            cached11.modifiable = false;
        }

        return cached11;
    }

    /**
     * Returns one shared pen for Color2.getColor12() and creates it at most once while no earlier
     * attempt has succeeded.
     */
    public static Pen2 getCached12()
    {
        if (cached12 == null)
        {
            cached12 = new Pen2(Color2.getColor12().toColor());
            cached12.modifiable = false;
        }

        return cached12;
    }

    /**
     * Color2.getColor13() is converted with toColor() before Pen2 is constructed. Later calls skip
     * both steps.
     */
    public static Pen2 getCached13()
    {
        if (cached13 == null)
        {
            cached13 = new Pen2(Color2.getColor13().toColor());
            cached13.modifiable = false;
        }

        return cached13;
    }

    /**
     * Touches only cached14, so the order of calls across getters does not matter.
     */
    public static Pen2 getCached14()
    {
        if (cached14 == null)
        {
            cached14 = new Pen2(Color2.getColor14().toColor());
            cached14.modifiable = false;
        }

        return cached14;
    }

    /**
     * Pairs field cached15 with Color2.getColor15(), following the same null check, build, flag
     * and store steps as getCached1.
     */
    public static Pen2 getCached15()
    {
        if (cached15 == null)
        {
            cached15 = new Pen2(Color2.getColor15().toColor());
            cached15.modifiable = false;
        }

        return cached15;
    }

    /**
     * Lazily builds the pen for Color2.getColor16() and then reuses it from cached16.
     */
    public static Pen2 getCached16()
    {
        if (cached16 == null)
        {
            cached16 = new Pen2(Color2.getColor16().toColor());
            cached16.modifiable = false;
        }

        return cached16;
    }

    /**
     * Returns the same reference on every call after the pen for Color2.getColor17() exists.
     */
    public static Pen2 getCached17()
    {
        if (cached17 == null)
        {
            cached17 = new Pen2(Color2.getColor17().toColor());
            cached17.modifiable = false;
        }

        return cached17;
    }

    /**
     * Color2.getColor18() is read only on the first call. Later calls return cached18.
     */
    public static Pen2 getCached18()
    {
        if (cached18 == null)
        {
            cached18 = new Pen2(Color2.getColor18().toColor());
            cached18.modifiable = false;
        }

        return cached18;
    }

    /**
     * Touches only cached19 and creates nothing when it is never called.
     */
    public static Pen2 getCached19()
    {
        if (cached19 == null)
        {
            cached19 = new Pen2(Color2.getColor19().toColor());
            cached19.modifiable = false;
        }

        return cached19;
    }

    /**
     * Pairs cached20 with Color2.getColor20(), keeping the field number and color index equal.
     */
    public static Pen2 getCached20()
    {
        if (cached20 == null)
        {
            cached20 = new Pen2(Color2.getColor20().toColor());
            cached20.modifiable = false;
        }

        return cached20;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor21() and keeps it in cached21.
     */
    public static Pen2 getCached21()
    {
        if (cached21 == null)
        {
            cached21 = new Pen2(Color2.getColor21().toColor());
            cached21.modifiable = false;
        }

        return cached21;
    }

    /**
     * Returns one shared pen for Color2.getColor22(), built on the first call that gets past the
     * null check.
     */
    public static Pen2 getCached22()
    {
        if (cached22 == null)
        {
            cached22 = new Pen2(Color2.getColor22().toColor());
            cached22.modifiable = false;
        }

        return cached22;
    }

    /**
     * Color2.getColor23() is read once and captured in the pen. Later calls return cached23
     * unchanged.
     */
    public static Pen2 getCached23()
    {
        if (cached23 == null)
        {
            cached23 = new Pen2(Color2.getColor23().toColor());
            cached23.modifiable = false;
        }

        return cached23;
    }

    /**
     * Touches only cached24 and is independent of every other getter.
     */
    public static Pen2 getCached24()
    {
        if (cached24 == null)
        {
            cached24 = new Pen2(Color2.getColor24().toColor());
            cached24.modifiable = false;
        }

        return cached24;
    }

    /**
     * Pairs field cached25 with Color2.getColor25(), using the same pattern as getCached1.
     */
    public static Pen2 getCached25()
    {
        if (cached25 == null)
        {
            cached25 = new Pen2(Color2.getColor25().toColor());
            cached25.modifiable = false;
        }

        return cached25;
    }

    /**
     * Lazily builds the pen for Color2.getColor26() and then reuses it from cached26.
     */
    public static Pen2 getCached26()
    {
        if (cached26 == null)
        {
            cached26 = new Pen2(Color2.getColor26().toColor());
            cached26.modifiable = false;
        }

        return cached26;
    }

    /**
     * Returns the same pen object on every call once Color2.getColor27() has been wrapped.
     */
    public static Pen2 getCached27()
    {
        if (cached27 == null)
        {
            cached27 = new Pen2(Color2.getColor27().toColor());
            cached27.modifiable = false;
        }

        return cached27;
    }

    /**
     * Color2.getColor28() is read only on the first call. Later calls return cached28.
     */
    public static Pen2 getCached28()
    {
        if (cached28 == null)
        {
            cached28 = new Pen2(Color2.getColor28().toColor());
            cached28.modifiable = false;
        }

        return cached28;
    }

    /**
     * Touches only cached29, leaving every other cached pen unbuilt until its own getter runs.
     */
    public static Pen2 getCached29()
    {
        if (cached29 == null)
        {
            cached29 = new Pen2(Color2.getColor29().toColor());
            cached29.modifiable = false;
        }

        return cached29;
    }

    /**
     * Pairs cached30 with Color2.getColor30(). A failed first attempt leaves the field null for a
     * retry.
     */
    public static Pen2 getCached30()
    {
        if (cached30 == null)
        {
            cached30 = new Pen2(Color2.getColor30().toColor());
            cached30.modifiable = false;
        }

        return cached30;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor31() and keeps it in cached31.
     */
    public static Pen2 getCached31()
    {
        if (cached31 == null)
        {
            cached31 = new Pen2(Color2.getColor31().toColor());
            cached31.modifiable = false;
        }

        return cached31;
    }

    /**
     * Returns one shared pen for Color2.getColor32(), made at most once after a successful build.
     */
    public static Pen2 getCached32()
    {
        if (cached32 == null)
        {
            cached32 = new Pen2(Color2.getColor32().toColor());
            cached32.modifiable = false;
        }

        return cached32;
    }

    /**
     * Color2.getColor33() is converted on the first call only. Later calls return cached33.
     */
    public static Pen2 getCached33()
    {
        if (cached33 == null)
        {
            cached33 = new Pen2(Color2.getColor33().toColor());
            cached33.modifiable = false;
        }

        return cached33;
    }

    /**
     * Touches only cached34, so the order of calls across getters does not matter.
     */
    public static Pen2 getCached34()
    {
        if (cached34 == null)
        {
            cached34 = new Pen2(Color2.getColor34().toColor());
            cached34.modifiable = false;
        }

        return cached34;
    }

    /**
     * Pairs field cached35 with Color2.getColor35(). Their numbers must stay equal.
     */
    public static Pen2 getCached35()
    {
        if (cached35 == null)
        {
            cached35 = new Pen2(Color2.getColor35().toColor());
            cached35.modifiable = false;
        }

        return cached35;
    }

    /**
     * Lazily builds the pen for Color2.getColor36() and then reuses it from cached36.
     */
    public static Pen2 getCached36()
    {
        if (cached36 == null)
        {
            cached36 = new Pen2(Color2.getColor36().toColor());
            cached36.modifiable = false;
        }

        return cached36;
    }

    /**
     * Returns the same reference on every call after the pen for Color2.getColor37() exists.
     */
    public static Pen2 getCached37()
    {
        if (cached37 == null)
        {
            cached37 = new Pen2(Color2.getColor37().toColor());
            cached37.modifiable = false;
        }

        return cached37;
    }

    /**
     * Color2.getColor38() is read only on the first call. Later calls return cached38.
     */
    public static Pen2 getCached38()
    {
        if (cached38 == null)
        {
            cached38 = new Pen2(Color2.getColor38().toColor());
            cached38.modifiable = false;
        }

        return cached38;
    }

    /**
     * Touches only cached39 and no other field.
     */
    public static Pen2 getCached39()
    {
        if (cached39 == null)
        {
            cached39 = new Pen2(Color2.getColor39().toColor());
            cached39.modifiable = false;
        }

        return cached39;
    }

    /**
     * Pairs cached40 with Color2.getColor40() and flags the pen before storing the reference is
     * complete.
     */
    public static Pen2 getCached40()
    {
        if (cached40 == null)
        {
            cached40 = new Pen2(Color2.getColor40().toColor());
            cached40.modifiable = false;
        }

        return cached40;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor41() and keeps it in cached41.
     */
    public static Pen2 getCached41()
    {
        if (cached41 == null)
        {
            cached41 = new Pen2(Color2.getColor41().toColor());
            cached41.modifiable = false;
        }

        return cached41;
    }

    /**
     * Returns one shared pen for Color2.getColor42(), using the same steps as getCached1.
     */
    public static Pen2 getCached42()
    {
        if (cached42 == null)
        {
            cached42 = new Pen2(Color2.getColor42().toColor());
            cached42.modifiable = false;
        }

        return cached42;
    }

    /**
     * Color2.getColor43() is captured once. Later calls return cached43 unchanged.
     */
    public static Pen2 getCached43()
    {
        if (cached43 == null)
        {
            cached43 = new Pen2(Color2.getColor43().toColor());
            cached43.modifiable = false;
        }

        return cached43;
    }

    /**
     * Touches only cached44 and is independent of the other getters.
     */
    public static Pen2 getCached44()
    {
        if (cached44 == null)
        {
            cached44 = new Pen2(Color2.getColor44().toColor());
            cached44.modifiable = false;
        }

        return cached44;
    }

    /**
     * Pairs field cached45 with Color2.getColor45(), keeping the field number and color index
     * equal.
     */
    public static Pen2 getCached45()
    {
        if (cached45 == null)
        {
            cached45 = new Pen2(Color2.getColor45().toColor());
            cached45.modifiable = false;
        }

        return cached45;
    }

    /**
     * Lazily builds the pen for Color2.getColor46() and then reuses it from cached46.
     */
    public static Pen2 getCached46()
    {
        if (cached46 == null)
        {
            cached46 = new Pen2(Color2.getColor46().toColor());
            cached46.modifiable = false;
        }

        return cached46;
    }

    /**
     * Returns the same pen object on every call once Color2.getColor47() has been wrapped.
     */
    public static Pen2 getCached47()
    {
        if (cached47 == null)
        {
            cached47 = new Pen2(Color2.getColor47().toColor());
            cached47.modifiable = false;
        }

        return cached47;
    }

    /**
     * Color2.getColor48() is read only on the first call. Later calls return cached48.
     */
    public static Pen2 getCached48()
    {
        if (cached48 == null)
        {
            cached48 = new Pen2(Color2.getColor48().toColor());
            cached48.modifiable = false;
        }

        return cached48;
    }

    /**
     * Touches only cached49, so it never builds a pen for another color.
     */
    public static Pen2 getCached49()
    {
        if (cached49 == null)
        {
            cached49 = new Pen2(Color2.getColor49().toColor());
            cached49.modifiable = false;
        }

        return cached49;
    }

    /**
     * Pairs cached50 with Color2.getColor50(). A throw during creation leaves cached50 null.
     */
    public static Pen2 getCached50()
    {
        if (cached50 == null)
        {
            cached50 = new Pen2(Color2.getColor50().toColor());
            cached50.modifiable = false;
        }

        return cached50;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor51() and keeps it in cached51.
     */
    public static Pen2 getCached51()
    {
        if (cached51 == null)
        {
            cached51 = new Pen2(Color2.getColor51().toColor());
            cached51.modifiable = false;
        }

        return cached51;
    }

    /**
     * Returns one shared pen for Color2.getColor52(), built only on first need.
     */
    public static Pen2 getCached52()
    {
        if (cached52 == null)
        {
            cached52 = new Pen2(Color2.getColor52().toColor());
            cached52.modifiable = false;
        }

        return cached52;
    }

    /**
     * Color2.getColor53() is converted on the first call only. Later calls return cached53.
     */
    public static Pen2 getCached53()
    {
        if (cached53 == null)
        {
            cached53 = new Pen2(Color2.getColor53().toColor());
            cached53.modifiable = false;
        }

        return cached53;
    }

    /**
     * Touches only cached54, so the order of calls across getters does not matter.
     */
    public static Pen2 getCached54()
    {
        if (cached54 == null)
        {
            cached54 = new Pen2(Color2.getColor54().toColor());
            cached54.modifiable = false;
        }

        return cached54;
    }

    /**
     * Pairs field cached55 with Color2.getColor55(), using the same pattern as getCached1.
     */
    public static Pen2 getCached55()
    {
        if (cached55 == null)
        {
            cached55 = new Pen2(Color2.getColor55().toColor());
            cached55.modifiable = false;
        }

        return cached55;
    }

    /**
     * Lazily builds the pen for Color2.getColor56() and then reuses it from cached56.
     */
    public static Pen2 getCached56()
    {
        if (cached56 == null)
        {
            cached56 = new Pen2(Color2.getColor56().toColor());
            cached56.modifiable = false;
        }

        return cached56;
    }

    /**
     * Returns the same reference on every call after the pen for Color2.getColor57() exists.
     */
    public static Pen2 getCached57()
    {
        if (cached57 == null)
        {
            cached57 = new Pen2(Color2.getColor57().toColor());
            cached57.modifiable = false;
        }

        return cached57;
    }

    /**
     * Color2.getColor58() is read only on the first call. Later calls return cached58.
     */
    public static Pen2 getCached58()
    {
        if (cached58 == null)
        {
            cached58 = new Pen2(Color2.getColor58().toColor());
            cached58.modifiable = false;
        }

        return cached58;
    }

    /**
     * Touches only cached59 and no other field.
     */
    public static Pen2 getCached59()
    {
        if (cached59 == null)
        {
            cached59 = new Pen2(Color2.getColor59().toColor());
            cached59.modifiable = false;
        }

        return cached59;
    }

    /**
     * Pairs cached60 with Color2.getColor60(), keeping the field number and color index equal.
     */
    public static Pen2 getCached60()
    {
        if (cached60 == null)
        {
            cached60 = new Pen2(Color2.getColor60().toColor());
            cached60.modifiable = false;
        }

        return cached60;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor61() and keeps it in cached61.
     */
    public static Pen2 getCached61()
    {
        if (cached61 == null)
        {
            cached61 = new Pen2(Color2.getColor61().toColor());
            cached61.modifiable = false;
        }

        return cached61;
    }

    /**
     * Returns one shared pen for Color2.getColor62(), created at most once after a successful
     * build.
     */
    public static Pen2 getCached62()
    {
        if (cached62 == null)
        {
            cached62 = new Pen2(Color2.getColor62().toColor());
            cached62.modifiable = false;
        }

        return cached62;
    }

    /**
     * Color2.getColor63() is captured once. Later calls return cached63 unchanged.
     */
    public static Pen2 getCached63()
    {
        if (cached63 == null)
        {
            cached63 = new Pen2(Color2.getColor63().toColor());
            cached63.modifiable = false;
        }

        return cached63;
    }

    /**
     * Touches only cached64 and is independent of every other getter.
     */
    public static Pen2 getCached64()
    {
        if (cached64 == null)
        {
            cached64 = new Pen2(Color2.getColor64().toColor());
            cached64.modifiable = false;
        }

        return cached64;
    }

    /**
     * Pairs field cached65 with Color2.getColor65(). Their numbers must stay equal.
     */
    public static Pen2 getCached65()
    {
        if (cached65 == null)
        {
            cached65 = new Pen2(Color2.getColor65().toColor());
            cached65.modifiable = false;
        }

        return cached65;
    }

    /**
     * Lazily builds the pen for Color2.getColor66() and then reuses it from cached66.
     */
    public static Pen2 getCached66()
    {
        if (cached66 == null)
        {
            cached66 = new Pen2(Color2.getColor66().toColor());
            cached66.modifiable = false;
        }

        return cached66;
    }

    /**
     * Returns the same pen object on every call once Color2.getColor67() has been wrapped.
     */
    public static Pen2 getCached67()
    {
        if (cached67 == null)
        {
            cached67 = new Pen2(Color2.getColor67().toColor());
            cached67.modifiable = false;
        }

        return cached67;
    }

    /**
     * Color2.getColor68() is read only on the first call. Later calls return cached68.
     */
    public static Pen2 getCached68()
    {
        if (cached68 == null)
        {
            cached68 = new Pen2(Color2.getColor68().toColor());
            cached68.modifiable = false;
        }

        return cached68;
    }

    /**
     * Touches only cached69, leaving the other pens unbuilt until their own getters run.
     */
    public static Pen2 getCached69()
    {
        if (cached69 == null)
        {
            cached69 = new Pen2(Color2.getColor69().toColor());
            cached69.modifiable = false;
        }

        return cached69;
    }

    /**
     * Pairs cached70 with Color2.getColor70(). A failed first attempt leaves the field null for a
     * retry.
     */
    public static Pen2 getCached70()
    {
        if (cached70 == null)
        {
            cached70 = new Pen2(Color2.getColor70().toColor());
            cached70.modifiable = false;
        }

        return cached70;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor71() and keeps it in cached71.
     */
    public static Pen2 getCached71()
    {
        if (cached71 == null)
        {
            cached71 = new Pen2(Color2.getColor71().toColor());
            cached71.modifiable = false;
        }

        return cached71;
    }

    /**
     * Returns one shared pen for Color2.getColor72(), using the same steps as getCached1.
     */
    public static Pen2 getCached72()
    {
        if (cached72 == null)
        {
            cached72 = new Pen2(Color2.getColor72().toColor());
            cached72.modifiable = false;
        }

        return cached72;
    }

    /**
     * Color2.getColor73() is converted on the first call only. Later calls return cached73.
     */
    public static Pen2 getCached73()
    {
        if (cached73 == null)
        {
            cached73 = new Pen2(Color2.getColor73().toColor());
            cached73.modifiable = false;
        }

        return cached73;
    }

    /**
     * Touches only cached74, so the order of calls across getters does not matter.
     */
    public static Pen2 getCached74()
    {
        if (cached74 == null)
        {
            cached74 = new Pen2(Color2.getColor74().toColor());
            cached74.modifiable = false;
        }

        return cached74;
    }

    /**
     * Pairs field cached75 with Color2.getColor75(), keeping the field number and color index
     * equal.
     */
    public static Pen2 getCached75()
    {
        if (cached75 == null)
        {
            cached75 = new Pen2(Color2.getColor75().toColor());
            cached75.modifiable = false;
        }

        return cached75;
    }

    /**
     * Lazily builds the pen for Color2.getColor76() and then reuses it from cached76.
     */
    public static Pen2 getCached76()
    {
        if (cached76 == null)
        {
            cached76 = new Pen2(Color2.getColor76().toColor());
            cached76.modifiable = false;
        }

        return cached76;
    }

    /**
     * Returns the same reference on every call after the pen for Color2.getColor77() exists.
     */
    public static Pen2 getCached77()
    {
        if (cached77 == null)
        {
            cached77 = new Pen2(Color2.getColor77().toColor());
            cached77.modifiable = false;
        }

        return cached77;
    }

    /**
     * Color2.getColor78() is read only on the first call. Later calls return cached78.
     */
    public static Pen2 getCached78()
    {
        if (cached78 == null)
        {
            cached78 = new Pen2(Color2.getColor78().toColor());
            cached78.modifiable = false;
        }

        return cached78;
    }

    /**
     * Touches only cached79 and no other field.
     */
    public static Pen2 getCached79()
    {
        if (cached79 == null)
        {
            cached79 = new Pen2(Color2.getColor79().toColor());
            cached79.modifiable = false;
        }

        return cached79;
    }

    /**
     * Pairs cached80 with Color2.getColor80(), using the same pattern as getCached1.
     */
    public static Pen2 getCached80()
    {
        if (cached80 == null)
        {
            cached80 = new Pen2(Color2.getColor80().toColor());
            cached80.modifiable = false;
        }

        return cached80;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor81() and keeps it in cached81.
     */
    public static Pen2 getCached81()
    {
        if (cached81 == null)
        {
            cached81 = new Pen2(Color2.getColor81().toColor());
            cached81.modifiable = false;
        }

        return cached81;
    }

    /**
     * Returns one shared pen for Color2.getColor82(), built only on first need.
     */
    public static Pen2 getCached82()
    {
        if (cached82 == null)
        {
            cached82 = new Pen2(Color2.getColor82().toColor());
            cached82.modifiable = false;
        }

        return cached82;
    }

    /**
     * Color2.getColor83() is captured once. Later calls return cached83 unchanged.
     */
    public static Pen2 getCached83()
    {
        if (cached83 == null)
        {
            cached83 = new Pen2(Color2.getColor83().toColor());
            cached83.modifiable = false;
        }

        return cached83;
    }

    /**
     * Touches only cached84 and is independent of the other getters.
     */
    public static Pen2 getCached84()
    {
        if (cached84 == null)
        {
            cached84 = new Pen2(Color2.getColor84().toColor());
            cached84.modifiable = false;
        }

        return cached84;
    }

    /**
     * Pairs field cached85 with Color2.getColor85(). Their numbers must stay equal.
     */
    public static Pen2 getCached85()
    {
        if (cached85 == null)
        {
            cached85 = new Pen2(Color2.getColor85().toColor());
            cached85.modifiable = false;
        }

        return cached85;
    }

    /**
     * Lazily builds the pen for Color2.getColor86() and then reuses it from cached86.
     */
    public static Pen2 getCached86()
    {
        if (cached86 == null)
        {
            cached86 = new Pen2(Color2.getColor86().toColor());
            cached86.modifiable = false;
        }

        return cached86;
    }

    /**
     * Returns the same pen object on every call once Color2.getColor87() has been wrapped.
     */
    public static Pen2 getCached87()
    {
        if (cached87 == null)
        {
            cached87 = new Pen2(Color2.getColor87().toColor());
            cached87.modifiable = false;
        }

        return cached87;
    }

    /**
     * Color2.getColor88() is read only on the first call. Later calls return cached88.
     */
    public static Pen2 getCached88()
    {
        if (cached88 == null)
        {
            cached88 = new Pen2(Color2.getColor88().toColor());
            cached88.modifiable = false;
        }

        return cached88;
    }

    /**
     * Touches only cached89, so it never builds a pen for another color.
     */
    public static Pen2 getCached89()
    {
        if (cached89 == null)
        {
            cached89 = new Pen2(Color2.getColor89().toColor());
            cached89.modifiable = false;
        }

        return cached89;
    }

    /**
     * Pairs cached90 with Color2.getColor90(). A throw during creation leaves cached90 null.
     */
    public static Pen2 getCached90()
    {
        if (cached90 == null)
        {
            cached90 = new Pen2(Color2.getColor90().toColor());
            cached90.modifiable = false;
        }

        return cached90;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor91() and keeps it in cached91.
     */
    public static Pen2 getCached91()
    {
        if (cached91 == null)
        {
            cached91 = new Pen2(Color2.getColor91().toColor());
            cached91.modifiable = false;
        }

        return cached91;
    }

    /**
     * Returns one shared pen for Color2.getColor92(), created at most once after a successful
     * build.
     */
    public static Pen2 getCached92()
    {
        if (cached92 == null)
        {
            cached92 = new Pen2(Color2.getColor92().toColor());
            cached92.modifiable = false;
        }

        return cached92;
    }

    /**
     * Color2.getColor93() is converted on the first call only. Later calls return cached93.
     */
    public static Pen2 getCached93()
    {
        if (cached93 == null)
        {
            cached93 = new Pen2(Color2.getColor93().toColor());
            cached93.modifiable = false;
        }

        return cached93;
    }

    /**
     * Touches only cached94, so the order of calls across getters does not matter.
     */
    public static Pen2 getCached94()
    {
        if (cached94 == null)
        {
            cached94 = new Pen2(Color2.getColor94().toColor());
            cached94.modifiable = false;
        }

        return cached94;
    }

    /**
     * Pairs field cached95 with Color2.getColor95(), keeping the field number and color index
     * equal.
     */
    public static Pen2 getCached95()
    {
        if (cached95 == null)
        {
            cached95 = new Pen2(Color2.getColor95().toColor());
            cached95.modifiable = false;
        }

        return cached95;
    }

    /**
     * Lazily builds the pen for Color2.getColor96() and then reuses it from cached96.
     */
    public static Pen2 getCached96()
    {
        if (cached96 == null)
        {
            cached96 = new Pen2(Color2.getColor96().toColor());
            cached96.modifiable = false;
        }

        return cached96;
    }

    /**
     * Returns the same reference on every call after the pen for Color2.getColor97() exists.
     */
    public static Pen2 getCached97()
    {
        if (cached97 == null)
        {
            cached97 = new Pen2(Color2.getColor97().toColor());
            cached97.modifiable = false;
        }

        return cached97;
    }

    /**
     * Color2.getColor98() is read only on the first call. Later calls return cached98.
     */
    public static Pen2 getCached98()
    {
        if (cached98 == null)
        {
            cached98 = new Pen2(Color2.getColor98().toColor());
            cached98.modifiable = false;
        }

        return cached98;
    }

    /**
     * Touches only cached99 and no other field.
     */
    public static Pen2 getCached99()
    {
        if (cached99 == null)
        {
            cached99 = new Pen2(Color2.getColor99().toColor());
            cached99.modifiable = false;
        }

        return cached99;
    }

    /**
     * Pairs cached100 with Color2.getColor100(), using the same pattern as getCached1.
     */
    public static Pen2 getCached100()
    {
        if (cached100 == null)
        {
            cached100 = new Pen2(Color2.getColor100().toColor());
            cached100.modifiable = false;
        }

        return cached100;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor101() and keeps it in cached101.
     */
    public static Pen2 getCached101()
    {
        if (cached101 == null)
        {
            cached101 = new Pen2(Color2.getColor101().toColor());
            cached101.modifiable = false;
        }

        return cached101;
    }

    /**
     * Returns one shared pen for Color2.getColor102(), built only on first need.
     */
    public static Pen2 getCached102()
    {
        if (cached102 == null)
        {
            cached102 = new Pen2(Color2.getColor102().toColor());
            cached102.modifiable = false;
        }

        return cached102;
    }

    /**
     * Color2.getColor103() is captured once. Later calls return cached103 unchanged.
     */
    public static Pen2 getCached103()
    {
        if (cached103 == null)
        {
            cached103 = new Pen2(Color2.getColor103().toColor());
            cached103.modifiable = false;
        }

        return cached103;
    }

    /**
     * Touches only cached104 and is independent of every other getter.
     */
    public static Pen2 getCached104()
    {
        if (cached104 == null)
        {
            cached104 = new Pen2(Color2.getColor104().toColor());
            cached104.modifiable = false;
        }

        return cached104;
    }

    /**
     * Pairs field cached105 with Color2.getColor105(). Their numbers must stay equal.
     */
    public static Pen2 getCached105()
    {
        if (cached105 == null)
        {
            cached105 = new Pen2(Color2.getColor105().toColor());
            cached105.modifiable = false;
        }

        return cached105;
    }

    /**
     * Lazily builds the pen for Color2.getColor106() and then reuses it from cached106.
     */
    public static Pen2 getCached106()
    {
        if (cached106 == null)
        {
            cached106 = new Pen2(Color2.getColor106().toColor());
            cached106.modifiable = false;
        }

        return cached106;
    }

    /**
     * Returns the same pen object on every call once Color2.getColor107() has been wrapped.
     */
    public static Pen2 getCached107()
    {
        if (cached107 == null)
        {
            cached107 = new Pen2(Color2.getColor107().toColor());
            cached107.modifiable = false;
        }

        return cached107;
    }

    /**
     * Color2.getColor108() is read only on the first call. Later calls return cached108.
     */
    public static Pen2 getCached108()
    {
        if (cached108 == null)
        {
            cached108 = new Pen2(Color2.getColor108().toColor());
            cached108.modifiable = false;
        }

        return cached108;
    }

    /**
     * Touches only cached109, leaving the other pens unbuilt until their own getters run.
     */
    public static Pen2 getCached109()
    {
        if (cached109 == null)
        {
            cached109 = new Pen2(Color2.getColor109().toColor());
            cached109.modifiable = false;
        }

        return cached109;
    }

    /**
     * Pairs cached110 with Color2.getColor110(). A failed first attempt leaves the field null for
     * a retry.
     */
    public static Pen2 getCached110()
    {
        if (cached110 == null)
        {
            cached110 = new Pen2(Color2.getColor110().toColor());
            cached110.modifiable = false;
        }

        return cached110;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor111() and keeps it in cached111.
     */
    public static Pen2 getCached111()
    {
        if (cached111 == null)
        {
            cached111 = new Pen2(Color2.getColor111().toColor());
            cached111.modifiable = false;
        }

        return cached111;
    }

    /**
     * Returns one shared pen for Color2.getColor112(), using the same steps as getCached1.
     */
    public static Pen2 getCached112()
    {
        if (cached112 == null)
        {
            cached112 = new Pen2(Color2.getColor112().toColor());
            cached112.modifiable = false;
        }

        return cached112;
    }

    /**
     * Color2.getColor113() is converted on the first call only. Later calls return cached113.
     */
    public static Pen2 getCached113()
    {
        if (cached113 == null)
        {
            cached113 = new Pen2(Color2.getColor113().toColor());
            cached113.modifiable = false;
        }

        return cached113;
    }

    /**
     * Touches only cached114, so the order of calls across getters does not matter.
     */
    public static Pen2 getCached114()
    {
        if (cached114 == null)
        {
            cached114 = new Pen2(Color2.getColor114().toColor());
            cached114.modifiable = false;
        }

        return cached114;
    }

    /**
     * Pairs field cached115 with Color2.getColor115(), keeping the field number and color index
     * equal.
     */
    public static Pen2 getCached115()
    {
        if (cached115 == null)
        {
            cached115 = new Pen2(Color2.getColor115().toColor());
            cached115.modifiable = false;
        }

        return cached115;
    }

    /**
     * Lazily builds the pen for Color2.getColor116() and then reuses it from cached116.
     */
    public static Pen2 getCached116()
    {
        if (cached116 == null)
        {
            cached116 = new Pen2(Color2.getColor116().toColor());
            cached116.modifiable = false;
        }

        return cached116;
    }

    /**
     * Returns the same reference on every call after the pen for Color2.getColor117() exists.
     */
    public static Pen2 getCached117()
    {
        if (cached117 == null)
        {
            cached117 = new Pen2(Color2.getColor117().toColor());
            cached117.modifiable = false;
        }

        return cached117;
    }

    /**
     * Color2.getColor118() is read only on the first call. Later calls return cached118.
     */
    public static Pen2 getCached118()
    {
        if (cached118 == null)
        {
            cached118 = new Pen2(Color2.getColor118().toColor());
            cached118.modifiable = false;
        }

        return cached118;
    }

    /**
     * Touches only cached119 and no other field.
     */
    public static Pen2 getCached119()
    {
        if (cached119 == null)
        {
            cached119 = new Pen2(Color2.getColor119().toColor());
            cached119.modifiable = false;
        }

        return cached119;
    }

    /**
     * Pairs cached120 with Color2.getColor120(), using the same pattern as getCached1.
     */
    public static Pen2 getCached120()
    {
        if (cached120 == null)
        {
            cached120 = new Pen2(Color2.getColor120().toColor());
            cached120.modifiable = false;
        }

        return cached120;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor121() and keeps it in cached121.
     */
    public static Pen2 getCached121()
    {
        if (cached121 == null)
        {
            cached121 = new Pen2(Color2.getColor121().toColor());
            cached121.modifiable = false;
        }

        return cached121;
    }

    /**
     * Returns one shared pen for Color2.getColor122(), created at most once after a successful
     * build.
     */
    public static Pen2 getCached122()
    {
        if (cached122 == null)
        {
            cached122 = new Pen2(Color2.getColor122().toColor());
            cached122.modifiable = false;
        }

        return cached122;
    }

    /**
     * Color2.getColor123() is captured once. Later calls return cached123 unchanged.
     */
    public static Pen2 getCached123()
    {
        if (cached123 == null)
        {
            cached123 = new Pen2(Color2.getColor123().toColor());
            cached123.modifiable = false;
        }

        return cached123;
    }

    /**
     * Touches only cached124 and is independent of the other getters.
     */
    public static Pen2 getCached124()
    {
        if (cached124 == null)
        {
            cached124 = new Pen2(Color2.getColor124().toColor());
            cached124.modifiable = false;
        }

        return cached124;
    }

    /**
     * Pairs field cached125 with Color2.getColor125(). Their numbers must stay equal.
     */
    public static Pen2 getCached125()
    {
        if (cached125 == null)
        {
            cached125 = new Pen2(Color2.getColor125().toColor());
            cached125.modifiable = false;
        }

        return cached125;
    }

    /**
     * Lazily builds the pen for Color2.getColor126() and then reuses it from cached126.
     */
    public static Pen2 getCached126()
    {
        if (cached126 == null)
        {
            cached126 = new Pen2(Color2.getColor126().toColor());
            cached126.modifiable = false;
        }

        return cached126;
    }

    /**
     * Returns the same pen object on every call once Color2.getColor127() has been wrapped.
     */
    public static Pen2 getCached127()
    {
        if (cached127 == null)
        {
            cached127 = new Pen2(Color2.getColor127().toColor());
            cached127.modifiable = false;
        }

        return cached127;
    }

    /**
     * Color2.getColor128() is read only on the first call. Later calls return cached128.
     */
    public static Pen2 getCached128()
    {
        if (cached128 == null)
        {
            cached128 = new Pen2(Color2.getColor128().toColor());
            cached128.modifiable = false;
        }

        return cached128;
    }

    /**
     * Touches only cached129, so it never builds a pen for another color.
     */
    public static Pen2 getCached129()
    {
        if (cached129 == null)
        {
            cached129 = new Pen2(Color2.getColor129().toColor());
            cached129.modifiable = false;
        }

        return cached129;
    }

    /**
     * Pairs cached130 with Color2.getColor130(). A throw during creation leaves cached130 null.
     */
    public static Pen2 getCached130()
    {
        if (cached130 == null)
        {
            cached130 = new Pen2(Color2.getColor130().toColor());
            cached130.modifiable = false;
        }

        return cached130;
    }

    /**
     * Lazily builds the flagged pen for Color2.getColor131() and keeps it in cached131.
     */
    public static Pen2 getCached131()
    {
        if (cached131 == null)
        {
            cached131 = new Pen2(Color2.getColor131().toColor());
            cached131.modifiable = false;
        }

        return cached131;
    }

    /**
     * Returns one shared pen for Color2.getColor132(), built only on first need.
     */
    public static Pen2 getCached132()
    {
        if (cached132 == null)
        {
            cached132 = new Pen2(Color2.getColor132().toColor());
            cached132.modifiable = false;
        }

        return cached132;
    }

    /**
     * Color2.getColor133() is converted on the first call only. Later calls return cached133.
     */
    public static Pen2 getCached133()
    {
        if (cached133 == null)
        {
            cached133 = new Pen2(Color2.getColor133().toColor());
            cached133.modifiable = false;
        }

        return cached133;
    }

    /**
     * Touches only cached134, so the order of calls across getters does not matter.
     */
    public static Pen2 getCached134()
    {
        if (cached134 == null)
        {
            cached134 = new Pen2(Color2.getColor134().toColor());
            cached134.modifiable = false;
        }

        return cached134;
    }

    /**
     * Pairs field cached135 with Color2.getColor135(), keeping the field number and color index
     * equal.
     */
    public static Pen2 getCached135()
    {
        if (cached135 == null)
        {
            cached135 = new Pen2(Color2.getColor135().toColor());
            cached135.modifiable = false;
        }

        return cached135;
    }

    /**
     * Lazily builds the pen for Color2.getColor136() and then reuses it from cached136.
     */
    public static Pen2 getCached136()
    {
        if (cached136 == null)
        {
            cached136 = new Pen2(Color2.getColor136().toColor());
            cached136.modifiable = false;
        }

        return cached136;
    }

    /**
     * Returns the same reference on every call after the pen for Color2.getColor137() exists.
     */
    public static Pen2 getCached137()
    {
        if (cached137 == null)
        {
            cached137 = new Pen2(Color2.getColor137().toColor());
            cached137.modifiable = false;
        }

        return cached137;
    }

    /**
     * Color2.getColor138() is read only on the first call. Later calls return cached138.
     */
    public static Pen2 getCached138()
    {
        if (cached138 == null)
        {
            cached138 = new Pen2(Color2.getColor138().toColor());
            cached138.modifiable = false;
        }

        return cached138;
    }

    /**
     * Touches only cached139 and no other field.
     */
    public static Pen2 getCached139()
    {
        if (cached139 == null)
        {
            cached139 = new Pen2(Color2.getColor139().toColor());
            cached139.modifiable = false;
        }

        return cached139;
    }

    /**
     * Pairs cached140 with Color2.getColor140(), using the same pattern as getCached1.
     */
    public static Pen2 getCached140()
    {
        if (cached140 == null)
        {
            cached140 = new Pen2(Color2.getColor140().toColor());
            cached140.modifiable = false;
        }

        return cached140;
    }

    /**
     * Last getter, pairing the final slot cached141 with Color2.getColor141(). Once it has run, it
     * returns that pen on every later call.
     */
    public static Pen2 getCached141()
    {
        if (cached141 == null)
        {
            cached141 = new Pen2(Color2.getColor141().toColor());
            cached141.modifiable = false;
        }

        return cached141;
    }
}
