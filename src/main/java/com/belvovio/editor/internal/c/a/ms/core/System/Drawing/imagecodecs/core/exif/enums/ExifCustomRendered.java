/*
 * Holds the two processing codes, 0 for normal and 1 for custom, as int constants and registers
 * them with the Enum base when the class loads.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 This enumeration controls custom image processing
*/
public final class ExifCustomRendered extends Enum {
    /**
     Normal process
    */
    public static final int NormalProcess = 0;

    /**
     Custom process
    */
    public static final int CustomProcess = 1;

    static {
        Enum.register(new SimpleEnum(ExifCustomRendered.class, Integer.class) {
            {
                addConstant("NormalProcess", 0L);
                addConstant("CustomProcess", 1L);
            }
        });
    }

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private ExifCustomRendered() {
    }

}
