package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies the style of pen.
*/
@TypeAnnotation

final class PenStyle2 extends Enum
{
    private PenStyle2()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     Specifies a solid pen.
    */
    public static final int SOLID = 0;

    /**
     Specifies a dashed pen.
    */
    public static final int DASH = 1;

    /**
     Specifies a dotted pen.
    */
    public static final int DOT = 2;

    /**
     Specifies a dash-dot pen.
    */
    public static final int DASH_DOT = 3;

    /**
     Specifies a dash-dot-dot pen.
    */
    public static final int DASH_DOT_DOT = 4;

    /**
     Specifies a null pen.
    */
    public static final int NULL = 5;

    /**
     Specifies an inside-frame pen.
    */
    public static final int INSIDE_FRAME = 6;

    /**
     Specifies a user-defined style.
    */
    public static final int USER_STYLE = 7;

    /**
     Specifies an alternate style.
    */
    public static final int ALTERNATE = 8;

    /**
     A mask used to retrieve a pen's style.
    */
    public static final int STYLE_MASK = 15;

    /**
     A round cap. The value of this constant is 0.
    */
    public static final int END_CAP_ROUND = 0;

    /**
     A square cap. The value of this constant is 256.
    */
    public static final int END_CAP_SQUARE = 256;

    /**
     A flat cap. The value of this constant is 512
    */
    public static final int END_CAP_FLAT = 512;

    /**
     Specifies the mask for the pen's cap style. The value of this constant is 3840.
    */
    public static final int END_CAP_MASK = 3840;

    /**
     Specifies round joints. The value of this constant is 0.
    */
    public static final int JOIN_ROUND = 0;

    /**
     Specifies beveled joints. The value of this constant is 4096.
    */
    public static final int JOIN_BEVEL = 4096;

    /**
     Specifies mitered joints. The value of this constant is 8192.
    */
    public static final int JOIN_MITER = 8192;

    /**
     Specifies the mask for a pen's join style. The value of this constant is 61440.
    */
    public static final int JOIN_MASK = 61440;

    /**
     Specifies a cosmetic pen. A cosmetic pen is always one unit in width regardless of any world-to-page transform.
    */
    public static final int COSMETIC = 0;

    /**
     Specifies a geometric pen, whose width is given in world units.
    */
    public static final int GEOMETRIC = 65536;

    /**
     A mask for the type of pen. The value of this constant is 983040.
    */
    public static final int TYPE_MASK = 983040;

    /**
     * A pen value packs four fields: the style in bits 0-3 (STYLE_MASK 0xF), the end cap in 0xF00
     * (3840), the join in 0xF000 (61440) and the pen type in 0xF0000 (983040). For example 1 | 512
     * | 8192 | 65536 = 74241 is a dashed, flat-capped, mitered, geometric pen.
     */
    private static final class Constants extends Enum.FlaggedEnum
    {
        Constants()
        {
            super(PenStyle2.class, Integer.class);
                    // Solid, EndCapRound, JoinRound and Cosmetic are all 0. They cannot be
                    // detected with a bitwise AND; mask the field and compare the result with 0
                    // instead.
                    this.addConstant("Solid", 0L);
                    this.addConstant("Dash", 1L);
                    this.addConstant("Dot", 2L);
                    this.addConstant("DashDot", 3L);
                    this.addConstant("DashDotDot", 4L);
                    this.addConstant("Null", 5L);
                    this.addConstant("InsideFrame", 6L);
                    this.addConstant("UserStyle", 7L);
                    this.addConstant("Alternate", 8L);
                    this.addConstant("StyleMask", 15L);
                    this.addConstant("EndCapRound", 0L);
                    this.addConstant("EndCapSquare", 256L);
                    this.addConstant("EndCapFlat", 512L);
                    this.addConstant("EndCapMask", 3840L);
                    this.addConstant("JoinRound", 0L);
                    this.addConstant("JoinBevel", 4096L);
                    this.addConstant("JoinMiter", 8192L);
                    this.addConstant("JoinMask", 61440L);
                    this.addConstant("Cosmetic", 0L);
                    this.addConstant("Geometric", 65536L);
                    this.addConstant("TypeMask", 983040L);
        }
    }
}
