/*
 * Integer constants 1 to 7 for the shading kinds, registered with EnumBase under display names;
 * getShading in ShadingPattern switches on these values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.patterns2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ShadingType extends EnumBase {
    static {
        // The registration pairs each name with its number, for example Axial with 2.
        register(new EnumBase.EnumRegistration(ShadingType.class, Integer.class) {
            {
                addValue("Function", FUNCTION);
                addValue("Axial", AXIAL);
                addValue("Radial", RADIAL);
                addValue("Free", FREE);
                addValue("Lattice", LATTICE);
                addValue("Coons", COONS);
                addValue("Tensor", TENSOR);
            }
        });
    }

    public static final int FUNCTION = 1;
    public static final int AXIAL = 2;
    public static final int RADIAL = 3;
    public static final int FREE = 4;
    public static final int LATTICE = 5;
    public static final int COONS = 6;
    public static final int TENSOR = 7;

    /**
     * Private, so the class is used only through its constants.
     */
    private ShadingType() {
    }
}
