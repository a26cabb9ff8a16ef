/*
 * Declares int codes for kinds of color transform tag and registers the same names and values with
 * EnumBase when the class loads. The private constructor leaves it as a holder of constants only,
 * and some registered names differ in case from the field names, such as MatrixTrc.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class TagTypes extends EnumBase {
    public static final int matrixTrc = 0;
    public static final int n3DLut = 1;
    public static final int n4DLut = 2;
    public static final int ndLut = 3;
    public static final int namedColor = 4;
    public static final int mpe = 5;
    public static final int monochrome = 6;
    public static final int unknown = 0x07ffffff;

    private TagTypes() {
    }

    static {
        // Registration runs once, in the static initializer, before any lookup through EnumBase.
        register(new TagTypeRegistrar());
    }

    private static final class TagTypeRegistrar extends ConstantEnumBuilder {
        TagTypeRegistrar() {
            super(TagTypes.class, Integer.class);

            addConstant("MatrixTrc", 0L);
            addConstant("n3DLut", 1L);
            addConstant("n4DLut", 2L);
            addConstant("NdLut", 3L);
            addConstant("NamedColor", 4L);
            addConstant("Mpe", 5L);
            addConstant("Monochrome", 6L);
            addConstant("Unknown", 0x07ffffffL);
        }
    }
}
