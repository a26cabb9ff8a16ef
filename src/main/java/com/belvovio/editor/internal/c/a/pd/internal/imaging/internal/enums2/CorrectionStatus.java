/*
 * Defines two int status codes, 0 and 1, and registers them with EnumBase as WithoutCorrection and
 * CorrectionApplied in a static initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Correction Status
 */
public final class CorrectionStatus extends EnumBase {
    /**
     * Correction status Without Correction
     */
    public static final int WITHOUT_CORRECTION = 0;

    /**
     * Correction status Correction Applied
     */
    public static final int CORRECTION_APPLIED = 1;

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(CorrectionStatus.class, java.lang.Integer.class);

            addConstant("WithoutCorrection", (long) CorrectionStatus.WITHOUT_CORRECTION);
            addConstant("CorrectionApplied", (long) CorrectionStatus.CORRECTION_APPLIED);
        }
    }

    static {
        // Registration runs once, when the class initializes. Using the constants alone does not
        // run it, because they are compile-time constants.
        register(new ConstantTable());
    }

    private CorrectionStatus() {
    }
}
