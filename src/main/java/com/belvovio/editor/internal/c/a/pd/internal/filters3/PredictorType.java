/*
 * Defines the predictor values used by LzwFilter and registers each with EnumBase under a readable
 * name. The values are the PDF /Predictor numbers: 1 for none, 2 for the TIFF predictor, and 10 to
 * 15 for the PNG variants. Value 15 lets each row choose its own PNG filter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Prediction type
 */
public final class PredictorType extends EnumBase {
    /**
     * LzwFilter writes these numbers directly as /Predictor, so renumbering them changes the
     * written output.
     */
    public static final int NO_PREDICTION = 1;
    public static final int TIFF_PREDICTOR_2 = 2;
    public static final int PNG_NONE = 10;
    public static final int PNG_SUB = 11;
    public static final int PNG_UP = 12;
    public static final int PNG_AVERAGE = 13;
    public static final int PNG_PAETH = 14;
    public static final int PNG_OPTIMUM = 15;

    private PredictorType() {
    }

    static {
        EnumBase.register(new EnumRegistration(PredictorType.class, Integer.class) {
            {
                addConstant("NoPrediction", PredictorType.NO_PREDICTION);
                addConstant("TiffPredictor2", PredictorType.TIFF_PREDICTOR_2);
                addConstant("PngNone", PredictorType.PNG_NONE);
                addConstant("PngSub", PredictorType.PNG_SUB);
                addConstant("PngUp", PredictorType.PNG_UP);
                addConstant("PngAverage", PredictorType.PNG_AVERAGE);
                addConstant("PngPaeth", PredictorType.PNG_PAETH);
                addConstant("PngOptimum", PredictorType.PNG_OPTIMUM);
            }
        });
    }
}
