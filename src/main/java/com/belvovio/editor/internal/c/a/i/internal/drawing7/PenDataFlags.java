/*
 * Declares thirteen pen data flag bits, 0x1 through 0x1000, as int constants and registers them as
 * a FlaggedEnum backed by Integer, each name being PenData plus the capitalized field name. Each
 * constant is the next power of two after the one before it, so testing each bit of a combined
 * value shows which flags are set.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class PenDataFlags extends Enum {

    public static final int transform = 0x00000001;

    public static final int startCap = 0x00000002;

    public static final int endCap = 0x00000004;

    /**
     * transform, startCap, endCap and join together fill the low four bits and give 0x0F.
     */
    public static final int join = 0x00000008;

    public static final int miterLimit = 0x00000010;

    public static final int lineStyle = 0x00000020;

    public static final int dashedLineCap = 0x00000040;

    public static final int dashedLineOffset = 0x00000080;

    public static final int dashedLine = 0x00000100;

    public static final int nonCenter = 0x00000200;

    public static final int compoundLine = 0x00000400;

    public static final int customStartCap = 0x00000800;

    /**
     * customEndCap 0x1000 is the highest bit; all thirteen flags together make 0x1FFF.
     */
    public static final int customEndCap = 0x00001000;

    static {
        Enum.register(new FlaggedEnum(PenDataFlags.class, Integer.class) {
            {
                addConstant("PenDataTransform", 0x00000001L);
                addConstant("PenDataStartCap", 0x00000002L);
                addConstant("PenDataEndCap", 0x00000004L);
                addConstant("PenDataJoin", 0x00000008L);
                addConstant("PenDataMiterLimit", 0x00000010L);
                addConstant("PenDataLineStyle", 0x00000020L);
                addConstant("PenDataDashedLineCap", 0x00000040L);
                addConstant("PenDataDashedLineOffset", 0x00000080L);
                addConstant("PenDataDashedLine", 0x00000100L);
                addConstant("PenDataNonCenter", 0x00000200L);
                addConstant("PenDataCompoundLine", 0x00000400L);
                addConstant("PenDataCustomStartCap", 0x00000800L);
                addConstant("PenDataCustomEndCap", 0x00001000L);
            }
        });
    }

    private PenDataFlags() {}
}
