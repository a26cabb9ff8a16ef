/*
 * Declares five pixel offset modes, 0 through 4, as byte constants and registers them as a
 * SimpleEnum backed by Byte under names prefixed with PixelOffsetMode.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PixelOffsetMode extends Enum {

    /**
     * default is a Java keyword and cannot name a field; this constant registers as
     * PixelOffsetModeDefault.
     */
    public static final byte defaultMode = 0;

    public static final byte highSpeed = 1;

    public static final byte highQuality = 2;

    public static final byte none = 3;

    public static final byte half = 4;

    static {
        Enum.register(new SimpleEnum(PixelOffsetMode.class, Byte.class) {
            {
                addConstant("PixelOffsetModeDefault", 0L);
                addConstant("PixelOffsetModeHighSpeed", 1L);
                addConstant("PixelOffsetModeHighQuality", 2L);
                addConstant("PixelOffsetModeNone", 3L);
                addConstant("PixelOffsetModeHalf", 4L);
            }
        });
    }

    private PixelOffsetMode() {}
}
