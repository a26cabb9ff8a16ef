/*
 * Holds byte codes 0 to 5 for smoothing modes and registers them by name and value with the shared
 * Enum registry from the static initializer.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusSmoothingMode extends Enum {

    /**
     * The byte casts make these byte constants, matching the Byte.class given to the registrar.
     * Every value from 0 to 5 fits in a byte without overflow.
     */
    public static final byte SmoothingModeDefault = (byte) 0x00;
    public static final byte SmoothingModeHighSpeed = (byte) 0x01;
    public static final byte SmoothingModeHighQuality = (byte) 0x02;
    public static final byte SmoothingModeNone = (byte) 0x03;
    public static final byte SmoothingModeAntiAlias8x4 = (byte) 0x04;
    public static final byte SmoothingModeAntiAlias8x8 = (byte) 0x05;

    private EmfPlusSmoothingMode() {
    }

    static {
        Enum.register(new SmoothingModeRegistrar());
    }

    private static final class SmoothingModeRegistrar extends Enum.SimpleEnum {
        SmoothingModeRegistrar() {
            super(EmfPlusSmoothingMode.class, Byte.class);
            addConstant("SmoothingModeDefault", 0L);
            addConstant("SmoothingModeHighSpeed", 1L);
            addConstant("SmoothingModeHighQuality", 2L);
            addConstant("SmoothingModeNone", 3L);
            addConstant("SmoothingModeAntiAlias8x4", 4L);
            addConstant("SmoothingModeAntiAlias8x8", 5L);
        }
    }
}
