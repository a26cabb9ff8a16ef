/*
 * Names pen style values as shorts and registers them through the nested builder that the static
 * block passes to register. The values occupy three separate bit ranges, line styles 0 to 8 in the
 * low bits, end caps within 0x0F00 and joins within 0xF000, so one of each can be combined with
 * bitwise OR and split again by masking, e.g. DASH | ENDCAP_FLAT | JOIN_MITER is 0x0001 | 0x0200 |
 * 0x2000 = 0x2201.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PenStyle extends EnumBase {
    static {
        register(new PenStyleConstants());
    }

    /**
     * COSMETIC, ENDCAP_ROUND, JOIN_ROUND and SOLID are all 0, the value each range has when none
     * of its bits are set.
     */
    public static final short COSMETIC = 0x0000;

    public static final short ENDCAP_ROUND = 0x0000;

    public static final short JOIN_ROUND = 0x0000;

    public static final short SOLID = 0x0000;

    public static final short DASH = 0x0001;

    public static final short DOT = 0x0002;

    public static final short DASH_DOT = 0x0003;

    public static final short DASH_DOT_DOT = 0x0004;

    public static final short NULL = 0x0005;

    public static final short INSIDE_FRAME = 0x0006;

    public static final short USER_STYLE = 0x0007;

    public static final short ALTERNATE = 0x0008;

    public static final short ENDCAP_SQUARE = 0x0100;

    public static final short ENDCAP_FLAT = 0x0200;

    public static final short JOIN_BEVEL = 0x1000;

    public static final short JOIN_MITER = 0x2000;

    private PenStyle() {
    }

    private static final class PenStyleConstants extends ConstantEnumBuilder {
        PenStyleConstants() {
            super(PenStyle.class, java.lang.Short.class);
            // Four names go in with the same value 0, so from the value alone they cannot be told
            // apart.
            addConstant("Cosmetic", COSMETIC);
            addConstant("EndcapRound", ENDCAP_ROUND);
            addConstant("JoinRound", JOIN_ROUND);
            addConstant("Solid", SOLID);
            addConstant("Dash", DASH);
            addConstant("Dot", DOT);
            addConstant("Dashdot", DASH_DOT);
            addConstant("Dashdotdot", DASH_DOT_DOT);
            addConstant("Null", NULL);
            addConstant("Insideframe", INSIDE_FRAME);
            addConstant("Userstyle", USER_STYLE);
            addConstant("Alternate", ALTERNATE);
            addConstant("EndcapSquare", ENDCAP_SQUARE);
            addConstant("EndcapFlat", ENDCAP_FLAT);
            addConstant("JoinBevel", JOIN_BEVEL);
            addConstant("JoinMiter", JOIN_MITER);
        }
    }
}
