/*
 * Declares three int constants, 0 through 2, and during class initialization passes a registrar
 * that pairs each name string with its value to EnumBase.register. The private constructor keeps
 * the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RectangleType extends EnumBase {
    public final static int None = 0;
    public final static int BigRectangular = 1;
    public final static int SmallRectangular = 2;

    private RectangleType() {
    }

    private final static class RectangleTypeRegistrar extends ConstantEnumBuilder {
        RectangleTypeRegistrar() {
            super(RectangleType.class, Integer.class);
            addConstant("None", RectangleType.None);
            addConstant("BigRectangular", RectangleType.BigRectangular);
            addConstant("SmallRectangular", RectangleType.SmallRectangular);
        }
    }

    static {
        EnumBase.register(new RectangleType.RectangleTypeRegistrar());
    }

}
