/*
 * Declares the two mix modes as short constants, Transparent at 1 and Opaque at 2. Their names are
 * registered with the Enum registry when the class is initialized. No constant has the value 0.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Mix mode constants.
 */
public final class WmfMixMode extends Enum {
    public static final short Transparent = 1;
    public static final short Opaque = 2;

    private static final class MixModeConstants extends SimpleEnum {
        MixModeConstants() {
            super(WmfMixMode.class, Short.class);

            addConstant("Transparent", Transparent);
            addConstant("Opaque", Opaque);
        }
    }

    static {
        Enum.register(new MixModeConstants());
    }

    private WmfMixMode() { }
}
