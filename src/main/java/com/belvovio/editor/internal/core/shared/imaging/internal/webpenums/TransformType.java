/*
 * Four integer codes, 0 to 3, for kinds of image transform. They are registered with the shared
 * Enum table under camel-case names.
 */
package com.belvovio.editor.internal.core.shared.imaging.internal.webpenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TransformType extends Enum {
    public static final int PREDICTOR_TRANSFORM = 0;
    /**
     * Here COLOR_TRANSFORM is 1, while CodingStage.COLOR_TRANSFORM is 3, so codes from the two
     * classes must not be mixed.
     */
    public static final int COLOR_TRANSFORM = 1;
    public static final int SUBTRACT_GREEN = 2;
    public static final int COLOR_INDEXING_TRANSFORM = 3;

    static {
        Enum.register(new TransformTypeTable());
    }

    // Hide the default parameterless constructor.
    private TransformType() {
    }

    private static final class TransformTypeTable extends SimpleEnum {
        TransformTypeTable() {
            super(TransformType.class, Integer.class);

            addConstant("PredictorTransform", PREDICTOR_TRANSFORM);
            addConstant("ColorTransform", COLOR_TRANSFORM);
            addConstant("SubtractGreen", SUBTRACT_GREEN);
            addConstant("ColorIndexingTransform", COLOR_INDEXING_TRANSFORM);
        }
    }
}
