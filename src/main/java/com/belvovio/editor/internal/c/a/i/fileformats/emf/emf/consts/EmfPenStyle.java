/*
 * Lays out a pen style int in four bit fields, each with its own mask: bits 0 to 3 hold the line
 * style, bits 8 to 11 the end cap, bits 12 to 15 the join and bits 16 to 19 the pen type. All
 * constants, masks included, are registered with Enum.register as a flagged set.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class EmfPenStyle extends Enum
{
    private EmfPenStyle(){}
    private static final class EmfPenStyleEnumInfo extends FlaggedEnum
    {
        EmfPenStyleEnumInfo()
        {
            super(EmfPenStyle.class,Integer.class);
            // Four names are 0, one per field. A field whose bits are all clear therefore reads as
            // cosmetic, round end cap, round join or solid, and those four names cannot be told
            // apart by value alone.
            addConstant("PS_COSMETIC", PS_COSMETIC);
            addConstant("PS_ENDCAP_ROUND", PS_ENDCAP_ROUND);
            addConstant("PS_JOIN_ROUND", PS_JOIN_ROUND);
            addConstant("PS_SOLID", PS_SOLID);
            addConstant("PS_DASH", PS_DASH);
            addConstant("PS_DOT", PS_DOT);
            addConstant("PS_DASHDOT", PS_DASHDOT);
            addConstant("PS_DASHDOTDOT", PS_DASHDOTDOT);
            addConstant("PS_NULL", PS_NULL);
            addConstant("PS_INSIDEFRAME", PS_INSIDEFRAME);
            addConstant("PS_USERSTYLE", PS_USERSTYLE);
            addConstant("PS_ALTERNATE", PS_ALTERNATE);
            addConstant("PS_ENDCAP_SQUARE", PS_ENDCAP_SQUARE);
            addConstant("PS_ENDCAP_FLAT", PS_ENDCAP_FLAT);
            addConstant("PS_JOIN_BEVEL", PS_JOIN_BEVEL);
            addConstant("PS_JOIN_MITER", PS_JOIN_MITER);
            addConstant("PS_GEOMETRIC", PS_GEOMETRIC);
            // Worked example: 65536 | 8192 | 512 | 1 = 74241. ANDing it with StyleMask gives 1
            // (dash), with EndCapMask 512 (flat), with JoinMask 8192 (miter) and with TypeMask
            // 65536 (geometric).
            addConstant("StyleMask", StyleMask);
            addConstant("EndCapMask", EndCapMask);
            addConstant("JoinMask", JoinMask);
            addConstant("TypeMask", TypeMask);
        }
    }
    static
    {
        Enum.register(new EmfPenStyleEnumInfo());
    }
    
    public static final int PS_COSMETIC = 0;
    public static final int PS_ENDCAP_ROUND = 0;
    public static final int PS_JOIN_ROUND = 0;
    public static final int PS_SOLID = 0;
    public static final int PS_DASH = 1;
    public static final int PS_DOT = 2;
    public static final int PS_DASHDOT = 3;
    public static final int PS_DASHDOTDOT = 4;
    public static final int PS_NULL = 5;
    public static final int PS_INSIDEFRAME = 6;
    public static final int PS_USERSTYLE = 7;
    public static final int PS_ALTERNATE = 8;
    public static final int PS_ENDCAP_SQUARE = 256;
    public static final int PS_ENDCAP_FLAT = 512;
    public static final int PS_JOIN_BEVEL = 4096;
    public static final int PS_JOIN_MITER = 8192;
    public static final int PS_GEOMETRIC = 65536;
    public static final int StyleMask = 15;
    public static final int EndCapMask = 3840;
    public static final int JoinMask = 61440;
    public static final int TypeMask = 983040;
}
