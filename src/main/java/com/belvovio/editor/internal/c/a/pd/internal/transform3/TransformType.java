/*
 * Defines the integer codes 0 to 9 for the transform kinds that TransformList.toTypeIndex produces
 * and TransformEntry stores. It also registers each name with the same value in EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transform3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TransformType extends EnumBase {
    /**
     * The Rotate.
     */
    public final static int ROTATE = 0;
    /**
     * The ScaleX.
     */
    public final static int SCALE_X = 1;
    /**
     * The ScaleY.
     */
    public final static int SCALE_Y = 2;
    /**
     * The ScaleZ.
     */
    public final static int SCALE_Z = 3;
    /**
     * The SkewX.
     */
    public final static int SKEW_X = 4;
    /**
     * The SkewY.
     */
    public final static int SKEW_Y = 5;
    /**
     * The TranslateX.
     */
    public final static int TRANSLATE_X = 6;
    /**
     * The TranslateY.
     */
    public final static int TRANSLATE_Y = 7;
    /**
     * The TranslateZ.
     */
    public final static int TRANSLATE_Z = 8;
    /**
     * The Matrix.
     */
    public final static int MATRIX = 9;

    /**
     * The constructor is private, so the class serves only as a holder of constants.
     */
    private TransformType() {
    }

    static {
        // Registration runs once when the class loads, with Integer as the value type; each name
        // string must keep the same value as its matching int field.
        EnumBase.register(new EnumBase.EnumRegistration(TransformType.class, Integer.class) {
            {
                addConstant("Rotate", 0L);
                addConstant("ScaleX", 1L);
                addConstant("ScaleY", 2L);
                addConstant("ScaleZ", 3L);
                addConstant("SkewX", 4L);
                addConstant("SkewY", 5L);
                addConstant("TranslateX", 6L);
                addConstant("TranslateY", 7L);
                addConstant("TranslateZ", 8L);
                addConstant("Matrix", 9L);
            }
        });
    }

}
