/*
 * Registers two int clamp codes, 0 and 1, under their field names via a SimpleEnum descriptor
 * created when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusObjectClamp extends Enum {
    public static final int RectClamp = 0;
    public static final int BitmapClamp = 1;

    private EmfPlusObjectClamp() {
    }

    static {
        register(new SimpleConstants());
    }

    private static final class SimpleConstants extends SimpleEnum {
        SimpleConstants() {
            super(EmfPlusObjectClamp.class, Integer.class);
            addConstant("RectClamp", RectClamp);
            addConstant("BitmapClamp", BitmapClamp);
        }
    }
}
