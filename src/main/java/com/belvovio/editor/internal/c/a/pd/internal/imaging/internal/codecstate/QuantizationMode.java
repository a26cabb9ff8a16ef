/*
 * Int constants for three quantization modes, also registered by name with EnumBase under the
 * values 0, 1 and 2, matching the fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class QuantizationMode extends EnumBase {
    public static final int NO_QUANTATION = 0;
    public static final int SIQNT = 1;
    public static final int SEQNT = 2;

    static {
        // Runs once, when the class is first initialized.
        EnumBase.register(new ConstantRegistrar());
    }

    /**
     * Private, so no instances are created; only the constants are used.
     */
    private QuantizationMode() {
    }

    private static final class ConstantRegistrar
            extends
            EnumBase.ConstantEnumBuilder {
        ConstantRegistrar() {
            super(QuantizationMode.class, Integer.class);
            this.addConstant("NoQuantation", 0L);
            this.addConstant("Siqnt", 1L);
            this.addConstant("Seqnt", 2L);
        }
    }
}
