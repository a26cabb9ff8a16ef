/*
 * Lists the predictor values for LZWDecode or FlateDecode and registers each under its name when
 * the class is initialised. The numbers follow the PDF Predictor parameter: 1 means no prediction,
 * 2 the TIFF predictor, and 10 to 15 the PNG predictors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Predictor for LZWDecode or FlateDecode.
 */
public final class Predictor extends EnumBase {
    public static final int NO_PREDICTION = 1;
    public static final int TIFF_PREDICTOR2 = 2;
    /**
     * Values 3 to 9 are not defined. From 10 upward PNG prediction applies: 10 to 14 name the PNG
     * None, Sub, Up, Average and Paeth filters, and 15 is the optimum choice.
     */
    public static final int PNG_NONE = 10;
    public static final int PNG_SUB = 11;
    public static final int PNG_UP = 12;
    public static final int PNG_AVERAGE = 13;
    public static final int PNG_PAETH = 14;
    public static final int PNG_OPTIMUM = 15;

    private Predictor() {
    }

    private static final class PredictorRegistration extends EnumBase.ConstantEnumBuilder {
        /** Instantiates a new enum builder with specified enum type definition. */
        PredictorRegistration() {
            super(Predictor.class, Integer.class);
            addConstant("NoPrediction", (long) NO_PREDICTION);
            addConstant("TiffPredictor2", (long) TIFF_PREDICTOR2);
            addConstant("PngNone", (long) PNG_NONE);
            addConstant("PngSub", (long) PNG_SUB);
            addConstant("PngUp", (long) PNG_UP);
            addConstant("PngAverage", (long) PNG_AVERAGE);
            addConstant("PngPaeth", (long) PNG_PAETH);
            addConstant("PngOptimum", (long) PNG_OPTIMUM);
        }
    }

    static {
        // Registration runs in the static initialiser, so the names are available once the class
        // is loaded.
        register(new PredictorRegistration());
    }
}
