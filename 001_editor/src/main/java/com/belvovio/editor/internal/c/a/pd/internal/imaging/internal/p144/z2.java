/*
 * Holds static lookup tables that map an integer type code or a subclass name to a registered
 * instance, and returns the object that instance's m1() yields, or null when no entry matches. The
 * static initializer creates all five z11 maps and fills them through the no-argument m2() before
 * any lookup can run. Integer and string entity tables hold z134 instances, object tables hold
 * z135 instances, and the fifth table holds z106 instances. Lookups by type name first turn the
 * name into an integer code through lf.parse, rewriting three names beforehand, and then delegate
 * to the integer lookups.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p144;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.z34;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z10;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z100;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z101;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z102;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z103;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z104;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z105;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z106;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z107;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z108;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z109;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z110;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z111;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z112;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z113;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z114;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z115;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z116;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z117;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z118;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z119;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z12;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z120;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z121;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z122;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z123;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z124;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z125;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z126;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z127;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z128;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z129;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z13;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z130;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z131;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z132;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z133;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z134;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z135;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z136;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z137;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z138;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z139;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z14;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z140;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z141;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z142;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z143;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z144;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z145;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z146;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z147;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z148;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z149;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z15;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z150;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z151;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z152;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z153;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z154;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z155;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z156;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z157;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z158;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z16;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z17;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z18;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z19;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z20;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z21;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z22;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z23;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z24;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z25;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z26;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z27;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z28;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z29;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z30;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z31;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z33;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z35;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z36;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z37;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z38;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z39;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z40;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z41;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z42;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z43;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z44;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z45;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z46;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z47;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z49;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z5;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z50;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z51;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z52;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z53;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z54;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z55;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z56;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z57;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z58;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z59;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z60;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z61;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z62;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z63;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z64;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z65;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z67;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z68;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z69;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z70;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z71;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z72;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z73;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z74;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z75;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z76;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z77;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z78;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z79;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z80;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z81;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z82;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z83;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z84;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z85;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z86;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z87;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z88;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z89;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z9;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z90;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z91;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z92;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z93;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z94;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z95;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z96;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z97;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z98;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.z99;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.z6;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.z66;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.z7;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.z48;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.z11;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p826.z8;
import com.belvovio.editor.internal.c.a.pd.internal.l60l.lf;
import com.belvovio.editor.internal.c.a.pd.internal.l60l.lj;

/**
 * Only static members and a private constructor, so every caller in the process shares the same
 * five tables.
 */
public final class z2
{
    /**
     * Entity table keyed mostly by Integer codes; each value is cast to z134 on lookup, so
     * anything registered here must be a z134 or the cast throws ClassCastException. Public and
     * non-final, so other code can replace or refill it.
     */
    public static z11 m1;
    /**
     * Object table keyed by Integer codes; values are cast to z135 and their m1() result is
     * returned as z6 by m3(int).
     */
    public static z11 m2;
    /**
     * Entity table keyed by subclass name strings; read by m3(String) and m5(String), values cast
     * to z134.
     */
    public static z11 m3;
    /**
     * Object table keyed by subclass name strings; read by m4(String) and m5(String), values cast
     * to z135.
     */
    public static z11 m4;
    /**
     * Table keyed by Integer codes 1 to 3 whose values are cast to z106; read only by m4(int).
     */
    public static z11 m5;
    /**
     * Holds the three entity names that m1(String) rewrites; its position-based result picks the
     * switch case there.
     */
    public static final z8 m6;

    static
    {
        // The maps must exist before m2() runs, because each fill method starts by calling clear()
        // on its map.
        m1 = new z11();
        m2 = new z11();
        m3 = new z11();
        m4 = new z11();
        m5 = new z11();
        // Fills all five tables once at class load, so the lookups that do not refill (m3(int),
        // m4(int), m4(String), m5(String)) find populated maps on first use.
        m2();
        // Assigned after the tables are filled; none of the fill methods read m6, so this order is
        // harmless.
        m6 = new z8("3DSOLID", "3DFACE", "MLEADER");
    }

    /**
     * Prevents instantiation; the class is used only through its static methods.
     */
    private z2()
    {
    }

    /**
     * Two-stage entity lookup by code: z7.m1 is consulted first and its non-null result wins. Only
     * when it returns null is this class's own table used through m1(int), which itself returns
     * null for unknown codes.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p146.z3 m2(final int code)
    {
        final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p146.z3 acEntity = z7.m1(code);
        if (acEntity != null)
        {
            return acEntity;
        }
        // Fallback to the local entity table; for example, code 49 reaches the z35 instance
        // registered in m3() when z7.m1(49) gives null.
        return m1(code);
    }

    /**
     * Entity lookup using only the local table, without the z7 path; returns null for an
     * unregistered code rather than throwing.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p146.z3 m1(final int code)
    {
        // The int is autoboxed for containsKey, matching the Integer keys registered in m3(); the
        // explicit Integer.valueOf on the next line builds the same key.
        if (z2.m1.containsKey(code))
        {
            // Each call returns whatever the registered instance's m1() produces, so the caller
            // gets that instance's product rather than the table entry itself.
            return ((z134) z2.m1.m1(Integer.valueOf(code))).m1();
        }
        return null;
    }

    /**
     * Object lookup by code against m2; for example, code 93 reaches the z40 instance, and
     * unregistered codes give null.
     */
    public static z6 m3(final int code)
    {
        if (z2.m2.containsKey(code))
        {
            return ((z135) z2.m2.m1(Integer.valueOf(code))).m1();
        }
        return null;
    }

    /**
     * Lookup in the small m5 table; only codes 1, 2 and 3 are registered by m7(), so any other
     * code returns null.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p146.z2 m4(final int code)
    {
        if (z2.m5.containsKey(code))
        {
            return ((z106) z2.m5.m1(Integer.valueOf(code))).m1();
        }
        return null;
    }

    /**
     * Entity lookup by type name: the name may be rewritten, then parsed to an integer code and
     * passed to m1(int). This path skips z7, unlike m2(int). Any RuntimeException from the parse,
     * the int cast or the lookup produces null instead of propagating.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p146.z3 m1(final String typeName)
    {
        try
        {
            final String name;
            // Both locals start as the caller's name; only entityName is changed, while the
            // unchanged copy drives the switch.
            String entityName = name = typeName;
            // some entity names are mapped onto other entity types
            switch (z2.m6.m1(name))
            {
                // Cases 0, 1 and 2 follow the order in which the three names were given to z8 in
                // the static initializer ("3DSOLID", "3DFACE", "MLEADER"). Any other result falls
                // through, and the name is used unchanged.
                case 0:
                {
                    entityName = lj.lI(z34.class, 2L);
                    break;
                }
                case 1:
                {
                    entityName = lj.lI(z34.class, 1L);
                    break;
                }
                case 2:
                {
                    entityName = lj.lI(z34.class, 25L);
                    break;
                }
            }
            // The parsed value is cast to int and used as the key for the entity table, so the
            // name must resolve to one of the codes registered in m3(), or the result is null.
            return m1((int) lf.parse(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p826.z4.m1(z34.class), entityName));
        }
        catch (RuntimeException ex)
        {
            // A failed parse, such as a name with no matching constant, surfaces here as null,
            // which is the same result as a parsed code that has no table entry.
            return null;
        }
    }

    /**
     * Object lookup by type name: the name is parsed against a different type (p143.z4) than
     * entity names, and no names are rewritten.
     */
    public static z6 m2(final String typeName)
    {
        try
        {
            // The parsed value goes to m3(int), so an unregistered code still gives null even when
            // parsing succeeds.
            return m3((int) lf.parse(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p826.z4.m1(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p143.z4.class), typeName));
        }
        catch (RuntimeException ex)
        {
            // Failures while parsing or looking up become null, so callers must check for null
            // rather than catch exceptions.
            return null;
        }
    }

    /**
     * Entity lookup keyed by a composite value that z48.m1 builds from a two-element string array
     * (lj.lI for the code, then the name). The result is non-null only if the table holds an entry
     * under exactly that composite key.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p146.z3 m1(final int code, final String name)
    {
        // If the entity table is empty, it is rebuilt through m3(), which clears and refills only
        // this table before the lookup.
        if (z2.m1.size() == 0)
        {
            m3();
        }
        // The composite key is built twice, once for containsKey and once for the read; both calls
        // use the same inputs.
        if (z2.m1.containsKey(z48.m1(new String[] { lj.lI(z34.class, code), name })))
        {
            return ((z134) z2.m1.m1(z48.m1(new String[] { lj.lI(z34.class, code), name }))).m1();
        }
        return null;
    }

    /**
     * Returns a fresh z66 on every call when the entity table contains code 2, and null otherwise.
     * The z136 instance registered under code 2 is not used to create the result.
     */
    public static z66 m1()
    {
        // An empty entity table triggers the full m2() rebuild, which refills all five tables and
        // not only this one.
        if (z2.m1.size() == 0)
        {
            m2();
        }
        if (z2.m1.containsKey(2))
        {
            // A new instance is created per call, so callers never share the returned object.
            return new z66();
        }
        return null;
    }

    /**
     * Entity lookup by subclass name, such as "AcDbAlignedDimension", which reaches the z65
     * instance. Unknown names give null.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p146.z3 m3(final String name)
    {
        if (z2.m3.size() == 0)
        {
            m3();
        }
        // Names are matched exactly as given, with no trimming or case change.
        if (z2.m3.containsKey(name))
        {
            return ((z134) z2.m3.m1(name)).m1();
        }
        return null;
    }

    /**
     * Object lookup by subclass name against m4; "AcDbLayout" reaches the z31 instance. There is
     * no refill step here, so it relies on the static initializer having filled m4.
     */
    public static z6 m4(final String name)
    {
        if (z2.m4.containsKey(name))
        {
            return ((z135) z2.m4.m1(name)).m1();
        }
        return null;
    }

    /**
     * Reports whether a name has a non-null entry in the entity-name table or, failing that, in
     * the object-name table.
     */
    public static boolean m5(final String name)
    {
        // Presence of the name in m3 decides the answer by itself: a key mapped to null returns
        // false without consulting m4.
        if (z2.m3.containsKey(name))
        {
            return z2.m3.m1(name) != null;
        }
        // containsKey is checked before reading, so a missing name yields false without reading
        // the table.
        return z2.m4.containsKey(name) && z2.m4.m1(name) != null;
    }

    /**
     * Fills every table in a fixed order (entity codes, entity names, object codes, object names,
     * then m5). Each fill clears its own map first, so a repeat call rebuilds the tables rather
     * than adding to them.
     */
    private static void m2()
    {
        m3();
        m4();
        m5();
        m6();
        m7();
    }

    // entity factories keyed by entity type code
    private static void m3()
    {
        // Clearing first means this method can run again, as m1(int, String) does when the table
        // is empty, without leaving earlier entries. The order of the following entries is not
        // significant, since each uses a distinct code.
        z2.m1.clear();
        z2.m1.m8(Integer.valueOf(49), new z35());
        z2.m1.m8(Integer.valueOf(51), new z55());
        z2.m1.m8(Integer.valueOf(4), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p145.z1());
        z2.m1.m8(Integer.valueOf(7), new z25());
        z2.m1.m8(Integer.valueOf(3), new z149());
        z2.m1.m8(Integer.valueOf(32), new z118());
        z2.m1.m8(Integer.valueOf(24), new z39());
        // The same z94 class serves codes 45, 44 and 43, and each instance receives its own code
        // as the constructor argument, so the key and the argument carry the same number.
        z2.m1.m8(Integer.valueOf(45), new z94(45));
        z2.m1.m8(Integer.valueOf(44), new z94(44));
        z2.m1.m8(Integer.valueOf(43), new z94(43));
        z2.m1.m8(Integer.valueOf(48), new z100());
        z2.m1.m8(Integer.valueOf(38), new z83());
        z2.m1.m8(Integer.valueOf(30), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p145.z4());
        z2.m1.m8(Integer.valueOf(46), new z5());
        z2.m1.m8(Integer.valueOf(10), new z70());
        z2.m1.m8(Integer.valueOf(41), new z91());
        z2.m1.m8(Integer.valueOf(26), new z42());
        z2.m1.m8(Integer.valueOf(31), new z117());
        z2.m1.m8(Integer.valueOf(33), new z124());
        z2.m1.m8(Integer.valueOf(29), new z52());
        z2.m1.m8(Integer.valueOf(28), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p145.z48());
        z2.m1.m8(Integer.valueOf(50), new z104());
        z2.m1.m8(Integer.valueOf(34), new z128());
        z2.m1.m8(Integer.valueOf(20), new z37());
        z2.m1.m8(Integer.valueOf(19), new z33());
        z2.m1.m8(Integer.valueOf(12), new z78());
        z2.m1.m8(Integer.valueOf(37), new z82());
        // Code 2 is the entry that m1() tests to decide whether to return a new z66.
        z2.m1.m8(Integer.valueOf(2), new z136());
        z2.m1.m8(Integer.valueOf(8), new z56());
        z2.m1.m8(Integer.valueOf(21), new z45());
        z2.m1.m8(Integer.valueOf(9), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p145.z66());
        z2.m1.m8(Integer.valueOf(11), new z77());
        z2.m1.m8(Integer.valueOf(15), new z28());
        z2.m1.m8(Integer.valueOf(22), new z46());
        z2.m1.m8(Integer.valueOf(5), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p145.z2());
        z2.m1.m8(Integer.valueOf(27), new z49());
        z2.m1.m8(Integer.valueOf(6), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p145.z3());
        z2.m1.m8(Integer.valueOf(40), new z88());
        z2.m1.m8(Integer.valueOf(47), new z98());
        z2.m1.m8(Integer.valueOf(1), new z133());
        z2.m1.m8(Integer.valueOf(18), new z32());
        z2.m1.m8(Integer.valueOf(25), new z38());
        z2.m1.m8(Integer.valueOf(54), new z50());
        z2.m1.m8(Integer.valueOf(55), new z121());
        z2.m1.m8(Integer.valueOf(56), new z71());
        z2.m1.m8(Integer.valueOf(58), new z36());
        z2.m1.m8(Integer.valueOf(57), new z86());
        z2.m1.m8(Integer.valueOf(14), new z113());
        z2.m1.m8(Integer.valueOf(36), new z130());
        z2.m1.m8(Integer.valueOf(52), new z93());
        z2.m1.m8(Integer.valueOf(53), new z92());
    }

    // entity factories keyed by subclass marker name
    private static void m4()
    {
        // Clears the name table before filling it, so rerunning m2() does not carry over stale
        // names.
        z2.m3.clear();
        z2.m3.m8("AcDb2LineAngularDimension", new z64());
        z2.m3.m8("AcDbAlignedDimension", new z65());
        z2.m3.m8("AcDbRotatedDimension", new z122());
        z2.m3.m8("AcDbRadialDimension", new z67());
        z2.m3.m8("AcDbDiametricDimension", new z68());
        z2.m3.m8("AcDbOrdinateDimension", new z69());
        z2.m3.m8("AcDb3PointAngularDimension", new z158());
        z2.m1.m8("AcDbVertex", new z5());
        z2.m3.m8("AcDb2dVertex", new z80());
        z2.m3.m8("AcDb3dPolylineVertex", new z137());
        z2.m3.m8("AcDbPolyFaceMeshVertex", new z97());
        z2.m3.m8("AcDbFaceRecord", new z72());
        z2.m3.m8("AcDbPolygonMeshVertex", new z108());
        z2.m3.m8("AcDb2dPolyline", new z110());
        z2.m3.m8("AcDb3dPolyline", new z109());
        z2.m3.m8("AcDbPolyFaceMesh", new z53());
        z2.m3.m8("AcDbPolygonMesh", new z107());
        z2.m3.m8("AcDbWipeout", new z101());
        z2.m3.m8("AcDbRasterImage", new z102());
    }

    // object factories keyed by object type code
    private static void m5()
    {
        // Clears the object-code table before filling it; every key below is a distinct Integer,
        // and codes range from 1 to 95 with gaps.
        z2.m2.clear();
        // z51 is registered under two codes, 56 and 61, and each instance is given the same number
        // as its key. The no-argument z51 registered in m6() is a separate instance.
        z2.m2.m8(Integer.valueOf(56), new z51(56));
        z2.m2.m8(Integer.valueOf(61), new z51(61));
        z2.m2.m8(Integer.valueOf(93), new z40());
        z2.m2.m8(Integer.valueOf(52), new z114());
        z2.m2.m8(Integer.valueOf(53), new z115());
        z2.m2.m8(Integer.valueOf(45), new z61());
        z2.m2.m8(Integer.valueOf(43), new z60());
        z2.m2.m8(Integer.valueOf(44), new z154());
        z2.m2.m8(Integer.valueOf(73), new z131());
        z2.m2.m8(Integer.valueOf(62), new z116());
        z2.m2.m8(Integer.valueOf(85), new z105());
        z2.m2.m8(Integer.valueOf(27), new z62());
        z2.m2.m8(Integer.valueOf(78), new z59());
        z2.m2.m8(Integer.valueOf(58), new z43());
        z2.m2.m8(Integer.valueOf(4), new z146());
        z2.m2.m8(Integer.valueOf(66), new z111());
        z2.m2.m8(Integer.valueOf(59), new z41());
        z2.m2.m8(Integer.valueOf(29), new z138());
        z2.m2.m8(Integer.valueOf(94), new z123());
        z2.m2.m8(Integer.valueOf(95), new z127());
        z2.m2.m8(Integer.valueOf(75), new z90());
        z2.m2.m8(Integer.valueOf(77), new z99());
        z2.m2.m8(Integer.valueOf(86), new z54());
        z2.m2.m8(Integer.valueOf(3), new z150());
        z2.m2.m8(Integer.valueOf(38), new z57());
        z2.m2.m8(Integer.valueOf(67), new z112());
        z2.m2.m8(Integer.valueOf(64), new z120());
        z2.m2.m8(Integer.valueOf(63), new z119());
        z2.m2.m8(Integer.valueOf(65), new z44());
        z2.m2.m8(Integer.valueOf(83), new z89());
        z2.m2.m8(Integer.valueOf(82), new z87());
        z2.m2.m8(Integer.valueOf(84), new z84());
        z2.m2.m8(Integer.valueOf(5), new z155());
        z2.m2.m8(Integer.valueOf(72), new z132());
        z2.m2.m8(Integer.valueOf(49), new z75());
        z2.m2.m8(Integer.valueOf(69), new z126());
        z2.m2.m8(Integer.valueOf(68), new z125());
        z2.m2.m8(Integer.valueOf(81), new z85());
        z2.m2.m8(Integer.valueOf(79), new z96());
        // Codes 76, 40, 41 and 42 share the z95 class, and each instance is built with the code it
        // is registered under.
        z2.m2.m8(Integer.valueOf(76), new z95(76));
        z2.m2.m8(Integer.valueOf(40), new z95(40));
        z2.m2.m8(Integer.valueOf(41), new z95(41));
        z2.m2.m8(Integer.valueOf(42), new z95(42));
        z2.m2.m8(Integer.valueOf(80), new z103());
        z2.m2.m8(Integer.valueOf(7), new z139());
        z2.m2.m8(Integer.valueOf(1), new z156());
        z2.m2.m8(Integer.valueOf(2), new z157());
        z2.m2.m8(Integer.valueOf(74), new z129());
        z2.m2.m8(Integer.valueOf(8), new z145());
        z2.m2.m8(Integer.valueOf(9), new z144());
        z2.m2.m8(Integer.valueOf(47), new z73());
        z2.m2.m8(Integer.valueOf(17), new z21());
        z2.m2.m8(Integer.valueOf(20), new z15());
        z2.m2.m8(Integer.valueOf(14), new z13());
        z2.m2.m8(Integer.valueOf(37), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p145.z11());
        z2.m2.m8(Integer.valueOf(36), new z14());
        z2.m2.m8(Integer.valueOf(23), new z16());
        z2.m2.m8(Integer.valueOf(33), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p145.z7());
        z2.m2.m8(Integer.valueOf(34), new z19());
        z2.m2.m8(Integer.valueOf(22), new z18());
        z2.m2.m8(Integer.valueOf(19), new z9());
        z2.m2.m8(Integer.valueOf(71), new z81());
        z2.m2.m8(Integer.valueOf(60), new z47());
        z2.m2.m8(Integer.valueOf(57), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p145.z34());
        z2.m2.m8(Integer.valueOf(55), new z29());
        z2.m2.m8(Integer.valueOf(50), new z76());
        z2.m2.m8(Integer.valueOf(6), new z142());
        z2.m2.m8(Integer.valueOf(21), new z12());
        z2.m2.m8(Integer.valueOf(15), new z24());
        z2.m2.m8(Integer.valueOf(13), new z10());
        z2.m2.m8(Integer.valueOf(32), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p145.z8());
        z2.m2.m8(Integer.valueOf(18), new z20());
        z2.m2.m8(Integer.valueOf(35), new z17());
        z2.m2.m8(Integer.valueOf(31), new z23());
        z2.m2.m8(Integer.valueOf(12), new z22());
        z2.m2.m8(Integer.valueOf(16), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p145.z6());
        z2.m2.m8(Integer.valueOf(46), new z63());
        z2.m2.m8(Integer.valueOf(30), new z26());
        z2.m2.m8(Integer.valueOf(11), new z148());
        z2.m2.m8(Integer.valueOf(28), new z140());
        z2.m2.m8(Integer.valueOf(24), new z147());
        z2.m2.m8(Integer.valueOf(25), new z141());
        z2.m2.m8(Integer.valueOf(26), new z27());
        z2.m2.m8(Integer.valueOf(39), new z58());
        z2.m2.m8(Integer.valueOf(10), new z143());
        z2.m2.m8(Integer.valueOf(48), new z74());
        z2.m2.m8(Integer.valueOf(54), new z30());
        z2.m2.m8(Integer.valueOf(51), new z79());
    }

    // object factories keyed by subclass marker name
    private static void m6()
    {
        // The object-name table is cleared and refilled with two name keys and two Integer keys.
        z2.m4.clear();
        // This z51 is built without a code argument, unlike the entries for codes 56 and 61 in the
        // object-code table.
        z2.m4.m8("AcDbPlotSettings", new z51());
        z2.m4.m8("AcDbLayout", new z31());
        // Integer keys 45 and 43 use the same classes (z61, z60) as object codes 45 and 43 in
        // m5(), but they are separate instances.
        z2.m4.m8(Integer.valueOf(45), new z61());
        z2.m4.m8(Integer.valueOf(43), new z60());
    }

    private static void m7()
    {
        // Cleared and refilled with exactly three entries, codes 1, 2 and 3, which are the only
        // codes m4(int) can resolve.
        z2.m5.clear();
        // The code-to-class pairing is not sequential: 1 maps to z151, 2 to z153 and 3 to z152.
        z2.m5.m8(Integer.valueOf(1), new z151());
        z2.m5.m8(Integer.valueOf(2), new z153());
        z2.m5.m8(Integer.valueOf(3), new z152());
    }
}
