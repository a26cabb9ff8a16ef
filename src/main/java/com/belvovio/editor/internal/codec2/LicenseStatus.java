/*
 * Integer constants for three license states, registered with the Enum helper so the names map to
 * the values 0 to 2.
 */
package com.belvovio.editor.internal.codec2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class LicenseStatus extends Enum {

    public static final int NoVenture = 0;
    public static final int Evaluation = 1;
    public static final int Licensed = 2;

    static {
        Enum.register(new Constants());
    }

    private LicenseStatus() {
    }

    private static final class Constants extends Enum.SimpleEnum {
        /**
         * The names and numbers given here must match the public fields above.
         */
        Constants() {
            super(LicenseStatus.class, Integer.class);
            addConstant("NoVenture", 0L);
            addConstant("Evaluation", 1L);
            addConstant("Licensed", 2L);
        }
    }
}
