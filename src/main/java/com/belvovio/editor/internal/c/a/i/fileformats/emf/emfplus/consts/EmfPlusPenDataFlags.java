/*
 * Defines thirteen int bit flags for pen data and registers them with a FlaggedEnum descriptor, so
 * a value is read as a set of flags rather than one code. The static initializer builds
 * FlagConstants, which adds each flag under its field name, and passes it to register.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class EmfPlusPenDataFlags extends Enum {
    /**
     * Flags use bits 0 through 12 without gaps; for example Transform, Join and LineStyle together
     * give 1 + 8 + 32 = 41, and all thirteen together give 8191.
     */
    public static final int PenDataTransform = 1;
    public static final int PenDataStartCap = 2;
    public static final int PenDataEndCap = 4;
    public static final int PenDataJoin = 8;
    public static final int PenDataMiterLimit = 16;
    public static final int PenDataLineStyle = 32;
    public static final int PenDataDashedLineCap = 64;
    public static final int PenDataDashedLineOffset = 128;
    public static final int PenDataDashedLine = 256;
    public static final int PenDataNonCenter = 512;
    /**
     * From bit 10 on the values are written as shifts: 1 << 10 is 1024, 1 << 11 is 2048 and 1 <<
     * 12 is 4096.
     */
    public static final int PenDataCompoundLine = 1 << 10;
    public static final int PenDataCustomStartCap = 1 << 11;
    public static final int PenDataCustomEndCap = 1 << 12;

    private EmfPlusPenDataFlags() {
    }

    static {
        register(new FlagConstants());
    }

    private static final class FlagConstants extends FlaggedEnum {
        FlagConstants() {
            super(EmfPlusPenDataFlags.class, Integer.class);
            addConstant("PenDataTransform", PenDataTransform);
            addConstant("PenDataStartCap", PenDataStartCap);
            addConstant("PenDataEndCap", PenDataEndCap);
            addConstant("PenDataJoin", PenDataJoin);
            addConstant("PenDataMiterLimit", PenDataMiterLimit);
            addConstant("PenDataLineStyle", PenDataLineStyle);
            addConstant("PenDataDashedLineCap", PenDataDashedLineCap);
            addConstant("PenDataDashedLineOffset", PenDataDashedLineOffset);
            addConstant("PenDataDashedLine", PenDataDashedLine);
            addConstant("PenDataNonCenter", PenDataNonCenter);
            addConstant("PenDataCompoundLine", PenDataCompoundLine);
            addConstant("PenDataCustomStartCap", PenDataCustomStartCap);
            addConstant("PenDataCustomEndCap", PenDataCustomEndCap);
        }
    }
}
