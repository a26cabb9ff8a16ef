/*
 * Integer codes for the stages of lossless image coding. They are registered with the shared Enum
 * table when the class is initialised, so each value maps to a display name.
 */
package com.belvovio.editor.internal.core.shared.imaging.internal.webpenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CodingStage extends Enum {
    public static final int ARGB = 0;

    public static final int ENTROPY = 1;

    public static final int PREDICTOR = 2;

    public static final int COLOR_TRANSFORM = 3;

    public static final int COLOR_INDEXING = 4;

    /**
     * NB comes right after the last stage, so it equals the count of the five stages numbered 0 to
     * 4.
     */
    public static final int NB = 5;

    static {
        // A static initialiser runs once per class load, so this table is registered only once.
        Enum.register(new StageTable());
    }

    // Hide the default parameterless constructor.
    private CodingStage() {
    }

    private static final class StageTable extends SimpleEnum {
        StageTable() {
            super(CodingStage.class, Integer.class);

            addConstant("Argb", ARGB);
            addConstant("Entropy", ENTROPY);
            addConstant("Predictor", PREDICTOR);
            addConstant("ColorTransform", COLOR_TRANSFORM);
            addConstant("ColorIndexing", COLOR_INDEXING);
            addConstant("Nb", NB);
        }
    }
}
