/*
 * Integer line-join codes registered by name with EnumBase, plus a helper that swaps bevel and
 * round joins.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LineJoin2 extends EnumBase
{
    public static final int miter = 0x0;
    public static final int bevel = 0x1;
    public static final int round = 0x2;
    public static final int miterClipped = 0x3;
        
        static {
        register(new ConstantEnumBuilder(LineJoin2.class, Integer.class) {
            {
                addConstant("Miter", 0L);
                addConstant("Bevel", 1L);
                addConstant("Round", 2L);
                addConstant("MiterClipped", 3L);
            }
        });
    }
    
    /**
     * Bevel and round trade places; miter, miterClipped and any unknown value all come back as
     * miter.
     */
    public static int swapBevelRound(int lineJoin) {
        switch (lineJoin) {
            case bevel:
                return round;
            case round:
                return bevel;
        }
        return miter;
    }
}
