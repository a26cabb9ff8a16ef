/*
 * Exposure mode tag values 0 to 2 as int constants, with their names registered through EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Exposure Mode tag values.
 */
public final class ExposureMode extends EnumBase {
    /**
     * Auto exposure.
     */
    public final static int AUTO = 0;
    /**
     * Manual exposure.
     */
    public final static int MANUAL = 1;
    /**
     * Auto bracket.
     */
    public final static int AUTO_BRACKET = 2;

    static {
        // Runs once, at class initialization; reading a compile-time constant such as AUTO is
        // inlined by the compiler and does not by itself trigger this registration.
        EnumBase.register(new ExposureModeTable());
    }

    private ExposureMode() {
    }

    private static final class ExposureModeTable extends ConstantEnumBuilder {
        ExposureModeTable() {
            super(ExposureMode.class, Integer.class);
            this.addConstant("Auto", 0L);
            this.addConstant("Manual", 1L);
            this.addConstant("AutoBracket", 2L);
        }
    }
}
