/*
 * Declares integer codes for bitwise operations and registers them with EnumBase under matching
 * names and values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common;

/**
 * Bit-wise Operations
*/
final class BitwiseOperator extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    public static final int NONE = 0x0;

    /**
     * and
    */
    public static final int AND = 0x1;

    /**
     * inclusive or
    */
    public static final int OR = 0x2;

    /**
     * exclusive or
    */
    public static final int XOR = 0x3;

    static {
        // Runs during class initialization, the first time this class is used.
        register(new BitwiseOperatorRegistrar());
    }

    private BitwiseOperator() {
    }

    /**
     * Each addConstant name and value mirrors a public field above, so the two must change
     * together.
     */
    private static final class BitwiseOperatorRegistrar extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder {
        BitwiseOperatorRegistrar() {
            super(BitwiseOperator.class, Integer.class);
            addConstant("NONE", 0L);
            addConstant("AND", 1L);
            addConstant("OR", 2L);
            addConstant("XOR", 3L);
        }
    }
}
