/*
 * Numbers fourteen predictor modes, 0 to 13, as int constants and registers them with EnumBase
 * when the class loads. The registered names carry a PredMode prefix and abbreviations such as Tr
 * and Tl, while the int fields spell names out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.losslesscoding;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Predictor Mode.
 */
public final class PredictionMode extends EnumBase {
    private PredictionMode() {
    }

    /**
     * Entries are added in value order, 0 to 13, and use literal longs. A field value and its
     * addConstant entry must therefore change together.
     */
    private static final class PredictionModeRegistrar extends ConstantEnumBuilder {
        PredictionModeRegistrar() {
            super(PredictionMode.class, Integer.class);
            addConstant("PredModeBlack", 0L);
            addConstant("PredModeL", 1L);
            addConstant("PredModeT", 2L);
            addConstant("PredModeTr", 3L);
            addConstant("PredModeTl", 4L);
            addConstant("PredModeAvgTAvgLTr", 5L);
            addConstant("PredModeAvgLTl", 6L);
            addConstant("PredModeAvgLt", 7L);
            addConstant("PredModeAvgTlT", 8L);
            addConstant("PredModeAvgTTr", 9L);
            addConstant("PredModeAvgAvgLTlAvgTTr", 10L);
            addConstant("PredModeSelect", 11L);
            addConstant("PredModeAddSubtractFull", 12L);
            addConstant("PredModeAddSubtractHalf", 13L);
        }
    }

    /**
     * The fields below repeat the registrar's values one for one. For example, select is 11,
     * matching "PredModeSelect", and addSubtractHalf is 13, the last value.
     */
    public static final int black = 0;
    public static final int left = 1;
    public static final int top = 2;
    public static final int topRight = 3;
    public static final int topLeft = 4;
    public static final int avgTopAvgLeftTopRight = 5;
    public static final int avgLeftTopLeft = 6;
    /**
     * Value 7 is registered under "PredModeAvgLt".
     */
    public static final int avgLeft = 7;
    public static final int avgTopLeft = 8;
    public static final int avgTopTopRight = 9;
    public static final int avgAvgLeftTopLeftAvgTopTopRight = 10;
    public static final int select = 11;
    public static final int addSubtractFull = 12;
    public static final int addSubtractHalf = 13;

    static {
        register(new PredictionModeRegistrar());
    }
}
