/*
 * Defines the integer license levels 0, 1 and 2 and registers their display names with EnumBase
 * when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LicenseType extends EnumBase {
    public static final int NO_VENTURE = 0;
    public static final int EVALUATION = 1;
    public static final int LICENSED = 2;

    static {
        EnumBase.register(new LicenseType.LicenseTypeBinder());
    }

    private LicenseType() {
    }

    /**
     * Binds each name to the same value as its matching int constant, so the two must be kept in
     * step whenever a level is added.
     */
    private static final class LicenseTypeBinder extends EnumBase.ConstantEnumBuilder {
        LicenseTypeBinder() {
            super(LicenseType.class, Integer.class);
            this.addConstant("NoVenture", 0L);
            this.addConstant("Evaluation", 1L);
            this.addConstant("Licensed", 2L);
        }
    }
}
