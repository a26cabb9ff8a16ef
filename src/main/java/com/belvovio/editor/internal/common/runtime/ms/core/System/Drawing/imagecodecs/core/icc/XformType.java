/*
 * Lists small int codes for transform kinds, 0 through 6 plus a separate Unknown marker, and
 * registers them with the Enum base as an Integer-typed SimpleEnum.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Package-private, so only code in this icc package can refer to these codes.
 */
final class XformType extends Enum {
    public static final int MatrixTRC = 0;
    public static final int n3DLut = 1;
    public static final int n4DLut = 2;
    public static final int NDLut = 3;
    public static final int NamedColor = 4;
    public static final int Mpe = 5;
    public static final int Monochrome = 6;
    /**
     * Unknown is 0x07FFFFFF, that is 2^27 − 1 = 134217727 as registered below, far above the
     * contiguous codes 0 to 6.
     */
    public static final int Unknown = 0x07FFFFFF;

    // It is never called.
    private XformType() {
    }

    static {
        register(new SimpleEnum(XformType.class, Integer.class) {
            {
                addConstant("MatrixTRC", 0L);
                addConstant("n3DLut", 1L);
                addConstant("n4DLut", 2L);
                addConstant("NDLut", 3L);
                addConstant("NamedColor", 4L);
                addConstant("Mpe", 5L);
                addConstant("Monochrome", 6L);
                addConstant("Unknown", 134217727L);
            }
        });
    }
}
