/*
 * Defines the three license levels as int constants and registers their names with EnumBase so
 * each name maps to its numeric value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * License level
 */
public final class LicenseLevel extends EnumBase {
    /**
     * Not licensed usage
     */
    public static final int NO_VENTURE = 0;
    /**
     * Evaluation mode
     */
    public static final int EVALUATION = 1;
    /**
     * Licensed mode
     */
    public static final int LICENSED = 2;

    /**
     * Private constructor; this class prohibits instantiation.
     */
    private LicenseLevel() {
    }

    static {
        // Runs once, when the class initializes; the anonymous subclass's instance initializer
        // adds each constant as a long.
        EnumBase.register(new EnumRegistration(LicenseLevel.class, Integer.class) {
            {
                this.addConstant("NoVenture", (long) NO_VENTURE);
				// LicenseKey.equals stores LICENSED or EVALUATION in a record.
				// LicenseParser.getPayload returns data only when the stored level is 1, this
				// EVALUATION value.
				this.addConstant("Evaluation", (long) EVALUATION);
                this.addConstant("Licensed", (long) LICENSED);
            }
        });
    }
}
