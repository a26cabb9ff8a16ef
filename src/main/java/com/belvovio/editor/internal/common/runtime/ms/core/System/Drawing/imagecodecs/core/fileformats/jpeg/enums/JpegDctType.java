/*
 * Enum-style holder of three int codes (Fast 0, Slow 1, Float 2); the static block registers the
 * same names and values with the Enum base through SimpleEnum.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class JpegDctType extends Enum {
    public final static int Fast = 0;
    public final static int Slow = 1;
    public final static int Float = 2;

    private JpegDctType() {
    }

    static {
        register(new SimpleEnum(JpegDctType.class, Integer.class) {
            {
                addConstant("Fast", 0L);
                addConstant("Slow", 1L);
                addConstant("Float", 2L);
            }

        });
    }

}
