/*
 * Integer constants naming the kinds of ICC color transform, registered with EnumBase so that a
 * name can be found from a value, as TransformFactory does in its error message.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icctransforms;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class TransformType extends EnumBase {
    static {
        // Registration runs once when the class initializes, and each name is paired with the
        // constant of the same meaning, which gives formatEnumName its text.
        EnumBase.register(new EnumBase.EnumRegistration(TransformType.class, java.lang.Integer.class) {
            {
                addValue("MatrixTrc", matrixTrc);
                addValue("N3DLut", n3dLut);
                addValue("N4DLut", n4dLut);
                addValue("NdLut", ndLut);
                addValue("NamedColor", namedColor);
                addValue("Mpe", mpe);
                addValue("Monochrome", monochrome);
                addValue("Unknown", unknown);
            }
        });
    }

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private TransformType() {
    }

    // matrix and/or tone reproduction curves
    public static final int matrixTrc = 0;
    // 3D lookup table
    public static final int n3dLut = 1;
    // 4D lookup table
    public static final int n4dLut = 2;
    // ND lookup table
    public static final int ndLut = 3;
    // named color table
    public static final int namedColor = 4;
    // MultiProcessElements
    public static final int mpe = 5;
    // monochrome
    public static final int monochrome = 6;
    // unknown transformation
    public static final int unknown = 0x7FFFFFF;
}
