package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Contains pen style type constants.
 */
public final class WmfPenStyle extends Enum {

    /**
     * Cosmetic, EndcapRound, JoinRound and Solid all equal 0, so the value 0 cannot be mapped back
     * to one of these names.
     */
    public static final short Cosmetic = 0x0000;
    /**
     * This value has the same meaning as the PS_COSMETIC value.
     */
    public static final short EndcapRound = 0x0000;
    /**
     * This value has the same meaning as the PS_COSMETIC value.
     */
    public static final short JoinRound = 0x0000;
    /**
     * Creates a solid pen.
     */
    public static final short Solid = 0x0000;
    /**
     * Creates a dashed pen.
     */
    public static final short Dash = 0x0001;
    /**
     * Creates a dotted pen.
     */
    public static final short Dot = 0x0002;
    /**
     * Creates a pen with alternating dashes and dots.
     */
    public static final short Dashdot = 0x0003;
    /**
     * Creates a pen with alternating dashes and double dots.
     */
    public static final short Dashdotdot = 0x0004;
    /**
     * Creates a null pen.
     */
    public static final short Null = 0x0005;
    /**
     * Creates a solid pen.
     */
    public static final short Insideframe = 0x0006;
    public static final short Userstyle = 0x0007;
    public static final short Alternate = 0x0008;
    /**
     * Styles use 0x0000 to 0x0008, end caps 0x0100 and 0x0200, and joins 0x1000 and 0x2000. One of
     * each can be OR-ed without overlap, e.g. Dash | EndcapFlat | JoinBevel = 0x1201.
     */
    public static final short EndcapSquare = 0x0100;
    public static final short EndcapFlat = 0x0200;
    public static final short JoinBevel = 0x1000;
    public static final short JoinMiter = 0x2000;

    /**
     * Registered as a simple enum, so a combined value such as 0x1201 is not itself one of the
     * listed constants.
     */
    private static final class PenStyleConstants extends SimpleEnum {
        PenStyleConstants() {
            super(WmfPenStyle.class, Short.class);

            addConstant("Cosmetic", Cosmetic);
            addConstant("EndcapRound", EndcapRound);
            addConstant("JoinRound", JoinRound);
            addConstant("Solid", Solid);
            addConstant("Dash", Dash);
            addConstant("Dot", Dot);
            addConstant("Dashdot", Dashdot);
            addConstant("Dashdotdot", Dashdotdot);
            addConstant("Null", Null);
            addConstant("Insideframe", Insideframe);
            addConstant("Userstyle", Userstyle);
            addConstant("Alternate", Alternate);
            addConstant("EndcapSquare", EndcapSquare);
            addConstant("EndcapFlat", EndcapFlat);
            addConstant("JoinBevel", JoinBevel);
            addConstant("JoinMiter", JoinMiter);
        }
    }

    static {
        Enum.register(new PenStyleConstants());
    }

    private WmfPenStyle() { }
}
