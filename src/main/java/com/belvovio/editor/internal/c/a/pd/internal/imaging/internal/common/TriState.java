package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common;

/**
 * Three possible states.
*/
public final class TriState extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    /**
     * Indicates that the state was not defined.
    */
    public static final byte NOT_DEFINED = -1;

    /**
     * Indicates that the state definitely equals to false.
    */
    public static final byte FALSE = 0;

    /**
     * Indicates that the state definitely equals to true.
    */
    public static final byte TRUE = 1;

    static {
        register(new TriStateRegistrar());
    }

    private TriState() {
    }

    private static final class TriStateRegistrar extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder {
        TriStateRegistrar() {
            // Byte is the underlying type to match the byte constants. NotDefined is registered as
            // -1, which a signed byte holds.
            super(TriState.class, Byte.class);
            addConstant("NotDefined", -1L);
            addConstant("False", 0L);
            addConstant("True", 1L);
        }
    }
}
