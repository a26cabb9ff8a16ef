/*
 * Defines Normal, Low and High as 0, 1 and 2, and registers the same names and values with the
 * Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class Contrast extends Enum {
    public static final int Normal = 0;
    public static final int Low = 1;
    public static final int High = 2;

    private Contrast() {
    }

    static {
        // The registered pairs must match the fields above.
        register(new Enum.SimpleEnum(Contrast.class, Integer.class) {
            {
                this.addConstant("Normal", 0L);
                this.addConstant("Low", 1L);
                this.addConstant("High", 2L);
            }
        });
    }
}
