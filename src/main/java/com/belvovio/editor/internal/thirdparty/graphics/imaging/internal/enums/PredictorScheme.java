/*
 * Names the two predictor codes, 1 for none and 2 for horizontal differencing, and registers them
 * with the base Enum on class load.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.enums;

public final class PredictorScheme extends com.belvovio.editor.internal.c.a.e.system.Enum {


    public static final int noPredictionSchemeUsed = 1;

    public static final int horizontalDifferencing = 2;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new PredictorSchemeValues());
    }

    private PredictorScheme() {
    }

    private static final class PredictorSchemeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        PredictorSchemeValues() {
            super(PredictorScheme.class, Integer.class);
            // The registered names capitalize only the first letter, so they differ from the field
            // names.
            addConstant("Nopredictionschemeused", 1L);
            addConstant("Horizontaldifferencing", 2L);
        }
    }

}
