/*
 * Declares five byte pixel offset mode codes, 0 through 4, and registers them under their field
 * names through a SimpleEnum descriptor with Byte as the value type.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusPixelOffsetMode extends Enum {
    public static final byte PixelOffsetModeDefault = 0;
    public static final byte PixelOffsetModeHighSpeed = 1;
    public static final byte PixelOffsetModeHighQuality = 2;
    public static final byte PixelOffsetModeNone = 3;
    public static final byte PixelOffsetModeHalf = 4;

    private EmfPlusPixelOffsetMode() {
    }

    static {
        register(new SimpleConstants());
    }

    private static final class SimpleConstants extends SimpleEnum {
        SimpleConstants() {
            // Byte.class agrees with the byte field type; any value added here has to fit the
            // signed byte range, which 0 to 4 do.
            super(EmfPlusPixelOffsetMode.class, Byte.class);
            addConstant("PixelOffsetModeDefault", PixelOffsetModeDefault);
            addConstant("PixelOffsetModeHighSpeed", PixelOffsetModeHighSpeed);
            addConstant("PixelOffsetModeHighQuality", PixelOffsetModeHighQuality);
            addConstant("PixelOffsetModeNone", PixelOffsetModeNone);
            addConstant("PixelOffsetModeHalf", PixelOffsetModeHalf);
        }
    }
}
