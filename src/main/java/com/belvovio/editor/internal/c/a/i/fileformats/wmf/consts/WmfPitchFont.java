/*
 * Declares the font pitch values 0, 1 and 2 as byte constants. Their names are registered with the
 * Enum registry through PitchFontConstants, whose Byte value type matches the fields, when the
 * class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** Specifies the type of pitch a font is.*/
public final class WmfPitchFont extends Enum {
    public static final byte DEFAULT_PITCH = 0;
    public static final byte FIXED_PITCH = 1;
    public static final byte VARIABLE_PITCH = 2;

    private static final class PitchFontConstants extends SimpleEnum {
        PitchFontConstants() {
            super(WmfPitchFont.class, Byte.class);

            addConstant("DEFAULT_PITCH", DEFAULT_PITCH);
            addConstant("FIXED_PITCH", FIXED_PITCH);
            addConstant("VARIABLE_PITCH", VARIABLE_PITCH);
        }
    }

    static {
        Enum.register(new PitchFontConstants());
    }

    private WmfPitchFont() { }
}
