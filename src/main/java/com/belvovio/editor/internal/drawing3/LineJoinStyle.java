package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

import java.awt.BasicStroke;

/**
 * Defines how lines are joined when they are widened.
 */
public final class LineJoinStyle extends Enum {
    /**
     * Specifies a mitered join. This produces a sharp corner or a clipped corner,
     * depending on whether the length of the miter exceeds the miter limit.
     */
    public static final int miter = 0;

    /**
     * Specifies a beveled join. This produces a diagonal corner.
     */
    public static final int bevel = 1;

    /**
     * Specifies a circular join. This produces a smooth, circular arc between the lines.
     */
    public static final int round = 2;

    /**
     * Specifies a mitered join. This produces a sharp corner or a beveled corner,
     * depending on whether the length of the miter exceeds the miter limit.
     */
    public static final int miterClipped = 3;

    static {
        // Registration gives each join its display name for the Enum base.
        Enum.register(new Enum.SimpleEnum(LineJoinStyle.class, Integer.class) {
            {
                addConstant("Miter", miter);
                addConstant("Bevel", bevel);
                addConstant("Round", round);
                addConstant("MiterClipped", miterClipped);
            }
        });
    }

    /**
     * Map GDI plus miter style to java miter style.
     */
    public static int mapJoin(int lineJoin) {
        // BasicStroke offers only miter, round and bevel joins, so miterClipped and any unknown
        // value fall back to JOIN_MITER.
        switch (lineJoin) {
            case round:
                return BasicStroke.JOIN_ROUND;

            case bevel:
                return BasicStroke.JOIN_BEVEL;

            case miter:
            case miterClipped:
            default:
                return BasicStroke.JOIN_MITER;
        }
    }
}
