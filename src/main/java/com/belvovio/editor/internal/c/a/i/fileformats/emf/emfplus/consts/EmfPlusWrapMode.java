/*
 * Holds integer codes 0 to 4 for wrap modes and registers them by name and value with the shared
 * Enum registry when the class first initializes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusWrapMode extends Enum {

    public static final int WrapModeTile = 0x00000000;
    public static final int WrapModeTileFlipX = 0x00000001;
    public static final int WrapModeTileFlipY = 0x00000002;
    /**
     * The codes run from 0 to 4 with no gaps, and each is listed again with the same value in the
     * registrar below.
     */
    public static final int WrapModeTileFlipXY = 0x00000003;
    public static final int WrapModeClamp = 0x00000004;

    private EmfPlusWrapMode() {
    }

    static {
        Enum.register(new WrapModeRegistrar());
    }

    private static final class WrapModeRegistrar extends Enum.SimpleEnum {
        WrapModeRegistrar() {
            super(EmfPlusWrapMode.class, Integer.class);
            addConstant("WrapModeTile", 0L);
            addConstant("WrapModeTileFlipX", 1L);
            addConstant("WrapModeTileFlipY", 2L);
            addConstant("WrapModeTileFlipXY", 3L);
            addConstant("WrapModeClamp", 4L);
        }
    }
}
