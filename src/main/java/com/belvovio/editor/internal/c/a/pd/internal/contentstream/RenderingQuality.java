/*
 * Registers named rendering quality codes with EnumBase: the values 0 to 4 in order, plus -1
 * registered as Invalid. Each is registered under a Pascal-case name that differs from the field's
 * spelling.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class RenderingQuality extends EnumBase {
    public static final int DEFAULT = 0;
    public static final int HIGH_SPEED = 1;
    public static final int HIGH_QUALITY = 2;
    public static final int GAMMA_CORRECTED = 3;
    public static final int ASSUME_LINEAR = 4;
    public static final int INVALID = -1;

    private RenderingQuality() {
    }

    static {
        register(new EnumBase.EnumRegistration(RenderingQuality.class, Integer.class) {
            {
                addConstant("Default", (long)0);
                addConstant("HighSpeed", (long)1);
                addConstant("HighQuality", (long)2);
                addConstant("GammaCorrected", (long)3);
                addConstant("AssumeLinear", (long)4);
                // The only negative value; casting it to long keeps the sign.
                addConstant("Invalid", (long)-1);
            }
        });
    }
}
