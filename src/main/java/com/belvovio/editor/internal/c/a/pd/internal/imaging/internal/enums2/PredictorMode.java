/*
 * Defines two int codes, 1 and 2, and registers them with EnumBase under the names
 * Nopredictionschemeused and Horizontaldifferencing when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Predictor Mode
 */
public final class PredictorMode extends EnumBase {
    /**
     * Predictor Mode No Predictor
     */
    public static final int NO_PREDICTION = 1;

    /**
     * Predictor Mode Horizontal Differencing
     */
    public static final int HORIZONTAL_DIFFERENCING = 2;

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(PredictorMode.class, java.lang.Integer.class);

            // The registered names are single run-together words and differ from the Java field
            // names. Each value is widened to long before it is passed to addConstant.
            addConstant("Nopredictionschemeused", (long) PredictorMode.NO_PREDICTION);
            addConstant("Horizontaldifferencing", (long) PredictorMode.HORIZONTAL_DIFFERENCING);
        }
    }

    static {
        // Registration runs once, at class initialization.
        register(new ConstantTable());
    }

    private PredictorMode() {
    }
}
