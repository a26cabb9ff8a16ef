/*
 * Numbers the lossless coding stages 0 to 4. nb is 5, the count of those stages.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.losslesscoding;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Coding stage.
 */
public final class CodingStage extends EnumBase {
    private CodingStage() {
    }

    /**
     * Registration passes literal longs, not the int fields. A field value changed without editing
     * its matching addConstant call leaves the two out of step.
     */
    private static final class CodingStageRegistrar extends ConstantEnumBuilder {
        CodingStageRegistrar() {
            super(CodingStage.class, Integer.class);
            addConstant("Argb", 0L);
            addConstant("Entropy", 1L);
            addConstant("Predictor", 2L);
            addConstant("ColorTransform", 3L);
            addConstant("ColorIndexing", 4L);
            addConstant("Nb", 5L);
        }
    }

    public static final int argb = 0;
    public static final int entropy = 1;
    public static final int predictor = 2;
    public static final int colorTransform = 3;
    public static final int colorIndexing = 4;
    public static final int nb = 5;

    static {
        register(new CodingStageRegistrar());
    }
}
