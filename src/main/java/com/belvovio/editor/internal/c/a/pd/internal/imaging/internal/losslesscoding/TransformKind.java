/*
 * Numbers four lossless transform kinds, 0 to 3, as int constants. Each is registered with
 * EnumBase under its spelled-out name when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.losslesscoding;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Transform kind.
 */
public final class TransformKind extends EnumBase {
    private TransformKind() {
    }

    public static final int predictorTransform = 0;

    public static final int colorTransform = 1;

    public static final int subtractGreen = 2;

    public static final int colorIndexingTransform = 3;

    /**
     * The registrar casts each int field to long, so the registered values follow any change to
     * the fields.
     */
    private static final class TransformKindRegistrar extends ConstantEnumBuilder {
        TransformKindRegistrar() {
            super(TransformKind.class, Integer.class);
            addConstant("PredictorTransform", (long) predictorTransform);
            addConstant("ColorTransform", (long) colorTransform);
            addConstant("SubtractGreen", (long) subtractGreen);
            addConstant("ColorIndexingTransform", (long) colorIndexingTransform);
        }
    }

    static {
        register(new TransformKindRegistrar());
    }
}
