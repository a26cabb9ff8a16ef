/*
 * Models the CSS transform function kinds as eleven shared instances with codes 0 to 10, then
 * registers the class with the enum base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

/**
 * CSS transform function: 0 none, 1 rotate, 2 scale, then scalex ... translatey as 3..10.
 * TransformFunctionConverter formats and parses it.
 */
public final class TransformFunctionType extends EnumValue<TransformFunctionType> {
    /**
     * Takes no value; the named constants all use the protected constructor.
     */
    public TransformFunctionType() {
    }

    /**
     * Hands the code to the base class.
     */
    protected TransformFunctionType(int value) {
        super(value);
    }

    public static final TransformFunctionType NONE = new TransformFunctionType(0);
    public static final TransformFunctionType ROTATE = new TransformFunctionType(1);
    public static final TransformFunctionType SCALE = new TransformFunctionType(2);
    /**
     * The codes keep each function next to its axis variants: scale 2 to 4, skew 5 to 7, translate
     * 8 to 10.
     */
    public static final TransformFunctionType SCALE_X = new TransformFunctionType(3);
    public static final TransformFunctionType SCALE_Y = new TransformFunctionType(4);
    public static final TransformFunctionType SKEW = new TransformFunctionType(5);
    public static final TransformFunctionType SKEW_X = new TransformFunctionType(6);
    public static final TransformFunctionType SKEW_Y = new TransformFunctionType(7);
    public static final TransformFunctionType TRANSLATE = new TransformFunctionType(8);
    public static final TransformFunctionType TRANSLATE_X = new TransformFunctionType(9);
    public static final TransformFunctionType TRANSLATE_Y = new TransformFunctionType(10);

    static {
        // Runs only after all eleven fields are initialized, because static initializers follow
        // source order.
        EnumValue.register(TransformFunctionType.class);
    }
}
