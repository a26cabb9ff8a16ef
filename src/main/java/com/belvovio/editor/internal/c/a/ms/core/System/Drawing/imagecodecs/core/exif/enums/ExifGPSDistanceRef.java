/*
 * Stores the distance unit letters as char codes in int constants, plus 0 for an unknown unit, and
 * registers all four with the Enum base when the class loads.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Indicates the unit used to express a distance.
*/
public final class ExifGPSDistanceRef extends Enum {
    /**
     Kilometers
    */
    public static final int K = 'K';

    /**
     Miles
    */
    public static final int M = 'M';

    /**
     Knots
    */
    public static final int N = 'N';

    /**
     Unknown
    */
    public static final int Unknown = 0;

    static {
        // Values are the char codes of the field letters: 75 for 'K', 77 for 'M', 78 for 'N'.
        Enum.register(new SimpleEnum(ExifGPSDistanceRef.class, Integer.class) {
            {
                addConstant("K", 75L);
                addConstant("M", 77L);
                addConstant("N", 78L);
                addConstant("Unknown", 0L);
            }
        });
    }

    private ExifGPSDistanceRef() {
    }

}
