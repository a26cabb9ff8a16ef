/*
 * Stores the two direction reference letters as char codes in int constants and registers them
 * with the Enum base.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Indicates the reference for giving a direction
*/
public final class ExifGPSDirRefEnum extends Enum {
    /**
     True direction
    */
    public static final int TrueDirection = 'T';

    /**
     Magnetic direction
    */
    public static final int MagneticDirection = 'M';

    static {
        // The registered numbers are the char values of the field literals: 84 for 'T' and 77 for
        // 'M'.
        Enum.register(new SimpleEnum(ExifGPSDirRefEnum.class, Integer.class) {
            {
                addConstant("TrueDirection", 84L);
                addConstant("MagneticDirection", 77L);
            }
        });
    }

    private ExifGPSDirRefEnum() {
    }

}
