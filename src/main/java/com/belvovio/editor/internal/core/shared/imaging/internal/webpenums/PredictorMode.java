/*
 * Fourteen integer codes, 0 through 13, for pixel predictor modes. They are registered with the
 * shared Enum table so that each code maps to a display name, and the table adds them in the same
 * order as their values.
 */
package com.belvovio.editor.internal.core.shared.imaging.internal.webpenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PredictorMode extends Enum {
    /**
     * Codes are consecutive from 0, so a mode can be used directly as an index from 0 to 13.
     */
    public static final int BLACK = 0;
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int TOP_RIGHT = 3;
    public static final int TOP_LEFT = 4;
    public static final int AVG_T_AVG_L_TR = 5;
    public static final int AVG_L_TL = 6;
    public static final int AVG_L_T = 7;
    public static final int AVG_TL_T = 8;
    public static final int AVG_T_TR = 9;
    public static final int AVG_AVG_L_TL_AVG_T_TR = 10;
    public static final int SELECT = 11;
    public static final int ADD_SUBTRACT_FULL = 12;
    public static final int ADD_SUBTRACT_HALF = 13;

    static {
        // Runs once when the class is initialised, so the name table exists before any Enum lookup
        // by this type.
        Enum.register(new PredictorModeTable());
    }

    // Hide the default parameterless constructor.
    private PredictorMode() {
    }

    /**
     * Each registered name is the prefix "PredMode" plus a short form that differs from the Java
     * constant; for example, LEFT is registered as "PredModeL" and TOP_RIGHT as "PredModeTr".
     * Name-based lookups must use these strings, not the field names.
     */
    private static final class PredictorModeTable extends SimpleEnum {
        PredictorModeTable() {
            super(PredictorMode.class, Integer.class);

            addConstant("PredModeBlack", BLACK);
            addConstant("PredModeL", LEFT);
            addConstant("PredModeT", TOP);
            addConstant("PredModeTr", TOP_RIGHT);
            addConstant("PredModeTl", TOP_LEFT);
            addConstant("PredModeAvgTAvgLTr", AVG_T_AVG_L_TR);
            addConstant("PredModeAvgLTl", AVG_L_TL);
            addConstant("PredModeAvgLt", AVG_L_T);
            addConstant("PredModeAvgTlT", AVG_TL_T);
            addConstant("PredModeAvgTTr", AVG_T_TR);
            addConstant("PredModeAvgAvgLTlAvgTTr", AVG_AVG_L_TL_AVG_T_TR);
            addConstant("PredModeSelect", SELECT);
            addConstant("PredModeAddSubtractFull", ADD_SUBTRACT_FULL);
            addConstant("PredModeAddSubtractHalf", ADD_SUBTRACT_HALF);
        }
    }
}
