/*
 * Declares four integer constants, NONE 0, AND 1, OR 2 and XOR 3, and registers each with EnumBase
 * under its name when the class is initialized; the private constructor prevents instances, so the
 * values are used as plain ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

final class BitwiseOperator extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase {
    public static final int NONE = 0;

    public static final int AND = 1;

    public static final int OR = 2;

    public static final int XOR = 3;

    private BitwiseOperator() {
    }

    static {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.register(
                new com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.EnumRegistration(BitwiseOperator.class, Integer.class) {
                    {
                        addValue("NONE", NONE);
                        addValue("AND", AND);
                        addValue("OR", OR);
                        addValue("XOR", XOR);
                    }
                });
    }
}
