/*
 * Defines integer codes for LUT kinds and, in a static initializer, registers each code with a
 * name through the enum registry.
 */
package com.belvovio.editor.internal.colortransform;

final class LutType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    static {
        register(new LutType.Registry());
    }

    public static final int MATRIX_TRC = 0;
    public static final int N3D_LUT = 1;
    public static final int N4D_LUT = 2;
    public static final int ND_LUT = 3;
    public static final int NAMED_COLOR = 4;
    public static final int MPE = 5;
    public static final int MONOCHROME = 6;
    public static final int UNKNOWN = 134217727;

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private LutType() {
    }

    private static final class Registry extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        Registry() {
            super(LutType.class, Integer.class);

            // Each registered value must equal the matching int constant above; add both together
            // when introducing a new kind.
            addConstant("MatrixTrc", 0L);
            addConstant("n3DLut", 1L);
            addConstant("n4DLut", 2L);
            addConstant("NdLut", 3L);
            addConstant("NamedColor", 4L);
            addConstant("Mpe", 5L);
            addConstant("Monochrome", 6L);
            addConstant("Unknown", 134217727L);
        }
    }
}
