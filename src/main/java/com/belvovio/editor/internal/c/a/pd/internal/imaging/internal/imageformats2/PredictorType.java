/*
 * Predictor kinds 0 to 2 as int constants, registered with EnumBase under display names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PredictorType extends EnumBase {
    public static final int NONE = 0;
    public static final int BYTE = 1;
    public static final int WORD = 2;

    static {
        register(new PredictorTypeBuilder());
    }

    private PredictorType() {
    }

    private static final class PredictorTypeBuilder extends ConstantEnumBuilder {
        PredictorTypeBuilder() {
            super(PredictorType.class, Integer.class);
            // NONE is registered under the name "No", not "None".
            addConstant("No", 0L);
            addConstant("Byte", 1L);
            addConstant("Word", 2L);
        }
    }
}
