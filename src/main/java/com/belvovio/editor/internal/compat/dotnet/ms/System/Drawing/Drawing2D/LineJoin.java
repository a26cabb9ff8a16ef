/*
 * Integer codes for line join styles, registered by name through Enum.register when the class
 * loads, plus a conversion to java.awt.BasicStroke join constants.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.e.system.Enum;

import java.awt.BasicStroke;

public final class LineJoin extends Enum {
    public static final int Miter = 0;
    public static final int Bevel = 1;
    public static final int Round = 2;
    public static final int MiterClipped = 3;

    static {
        Enum.register(new Enum.SimpleEnum(LineJoin.class, Integer.class) {
            {
                addConstant("Miter", (long) 0);
                addConstant("Bevel", (long) 1);
                addConstant("Round", (long) 2);
                addConstant("MiterClipped", (long) 3);
            }
        });
    }

    /**
     * Round and Bevel map to their BasicStroke counterparts; Miter, MiterClipped and any unknown
     * value, such as 7, fall through to JOIN_MITER.
     */
    public static int fromNetToJava(int netValue) {
        switch (netValue) {
            case Round:
                return BasicStroke.JOIN_ROUND;

            case Bevel:
                return BasicStroke.JOIN_BEVEL;

            default:
                return BasicStroke.JOIN_MITER;
        }
    }
}
