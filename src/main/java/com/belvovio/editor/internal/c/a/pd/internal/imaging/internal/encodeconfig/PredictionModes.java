/*
 * Declares 21 integer constants for prediction modes and mode counts and registers each name with
 * its value in EnumBase on class initialization. Values overlap between groups. DcPred, TmPred,
 * VPred and HPred reuse 0 to 3 from BDcPred, BTmPred, BVePred and BHePred, BPred equals NumBmodes
 * at 10, and BDcPredNotop through BDcPredNotopleft reuse 4 to 6, so a bare value does not identify
 * one name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encodeconfig;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PredictionModes extends EnumBase {
    public static final int BDcPred = 0;
    public static final int BTmPred = 1;
    public static final int BVePred = 2;
    public static final int BHePred = 3;
    public static final int BRdPred = 4;
    public static final int BVrPred = 5;
    public static final int BLdPred = 6;
    public static final int BVlPred = 7;
    public static final int BHdPred = 8;
    public static final int BHuPred = 9;
    /**
     * These are counts, not modes: NumBmodes covers BDcPred to BHuPred (0 to 9), NumPredModes
     * covers DcPred to TmPred (0 to 3), and NumBDcModes is one past BDcPredNotopleft.
     */
    public static final int NumBmodes = 10;
    public static final int DcPred = 0;
    public static final int VPred = 2;
    public static final int HPred = 3;
    public static final int TmPred = 1;
    public static final int BPred = 10;
    public static final int NumPredModes = 4;
    public static final int BDcPredNotop = 4;
    public static final int BDcPredNoleft = 5;
    public static final int BDcPredNotopleft = 6;
    public static final int NumBDcModes = 7;

    static {
        EnumBase.register(new PredictionModesInfo());
    }

    private static final class PredictionModesInfo extends ConstantEnumBuilder {
        PredictionModesInfo() {
            super(PredictionModes.class, Integer.class);
            addConstant("BDcPred", 0L);
            addConstant("BTmPred", 1L);
            addConstant("BVePred", 2L);
            addConstant("BHePred", 3L);
            addConstant("BRdPred", 4L);
            addConstant("BVrPred", 5L);
            addConstant("BLdPred", 6L);
            addConstant("BVlPred", 7L);
            addConstant("BHdPred", 8L);
            addConstant("BHuPred", 9L);
            addConstant("NumBmodes", 10L);
            addConstant("DcPred", 0L);
            addConstant("VPred", 2L);
            addConstant("HPred", 3L);
            addConstant("TmPred", 1L);
            addConstant("BPred", 10L);
            addConstant("NumPredModes", 4L);
            addConstant("BDcPredNotop", 4L);
            addConstant("BDcPredNoleft", 5L);
            addConstant("BDcPredNotopleft", 6L);
            addConstant("NumBDcModes", 7L);
        }
    }

    private PredictionModes() {
    }
}
