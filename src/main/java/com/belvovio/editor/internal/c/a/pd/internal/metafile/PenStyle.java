/*
 * Packs pen attributes into one int: a style in bits 0 to 3, an end cap in bits 8 to 11, a join in
 * bits 12 to 15 and a type in bits 16 to 19, each with a mask constant to extract it. The same
 * values are registered with EnumBase under PS_ names, and the four masks under their own names,
 * when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class PenStyle extends EnumBase {
    /**
     * Four names share 0, one per bit field, so a zero field reads as SOLID style, ROUND end cap,
     * ROUND join and COSMETIC type at once.
     */
    public static final int STYLE_SOLID = 0;
    public static final int STYLE_COSMETIC = 0;
    public static final int JOIN_ROUND = 0;
    public static final int ENDCAP_ROUND = 0;
    public static final int STYLE_DASH = 1;
    public static final int STYLE_DOT = 2;
    public static final int STYLE_DASHDOT = 3;
    public static final int STYLE_DASHDOTDOT = 4;
    public static final int STYLE_NULL = 5;
    public static final int STYLE_INSIDEFRAME = 6;
    public static final int STYLE_USERSTYLE = 7;
    public static final int STYLE_ALTERNATE = 8;
    /**
     * Example: 65536 | 512 | 8192 | 1 = 74241; masked with STYLE_MASK it gives 1 (DASH), with
     * ENDCAP_MASK 512 (FLAT), with JOIN_MASK 8192 (MITER) and with TYPE_MASK 65536 (GEOMETRIC).
     */
    public static final int ENDCAP_SQUARE = 256;
    public static final int ENDCAP_FLAT = 512;
    public static final int JOIN_BEVEL = 4096;
    public static final int JOIN_MITER = 8192;
    public static final int GEOMETRIC = 65536;
    public static final int STYLE_MASK = 15;
    public static final int ENDCAP_MASK = 3840;
    public static final int JOIN_MASK = 61440;
    public static final int TYPE_MASK = 983040;

    private PenStyle() {
    }

    private static final class PenStyleConstants extends EnumDescriptor {
        PenStyleConstants() {
            super(PenStyle.class, Integer.class);
            addConstant("PS_COSMETIC", 0L);
            addConstant("PS_ENDCAP_ROUND", 0L);
            addConstant("PS_JOIN_ROUND", 0L);
            addConstant("PS_SOLID", 0L);
            addConstant("PS_DASH", 1L);
            addConstant("PS_DOT", 2L);
            addConstant("PS_DASHDOT", 3L);
            addConstant("PS_DASHDOTDOT", 4L);
            addConstant("PS_NULL", 5L);
            addConstant("PS_INSIDEFRAME", 6L);
            addConstant("PS_USERSTYLE", 7L);
            addConstant("PS_ALTERNATE", 8L);
            addConstant("PS_ENDCAP_SQUARE", 256L);
            addConstant("PS_ENDCAP_FLAT", 512L);
            addConstant("PS_JOIN_BEVEL", 4096L);
            addConstant("PS_JOIN_MITER", 8192L);
            addConstant("PS_GEOMETRIC", 65536L);
            addConstant("StyleMask", 15L);
            addConstant("EndCapMask", 3840L);
            addConstant("JoinMask", 61440L);
            addConstant("TypeMask", 983040L);
        }
    }

    static {
        EnumBase.register(new PenStyleConstants());
    }
}
