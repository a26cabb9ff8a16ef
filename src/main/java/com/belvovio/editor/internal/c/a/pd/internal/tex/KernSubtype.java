/*
 * Integer codes for kern subtypes, registered by name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Kern subtypes
 */
final class KernSubtype extends EnumBase {

    public static final int NORMAL = 0;
    public static final int EXPLICIT = 1;
    public static final int ACC_KERN = 2;
    /**
     * KernNode2.print prints MU_GLUE with \mkern and mu units, adds a space for EXPLICIT and
     * ACC_KERN, and tags ACC_KERN as being for an accent.
     */
    public static final int MU_GLUE = 3;

    static {
        register(new EnumRegistration(KernSubtype.class, Integer.class) {
            {
                addConstant("Normal", NORMAL);
                addConstant("Explicit", EXPLICIT);
                addConstant("AccKern", ACC_KERN);
                addConstant("MuGlue", MU_GLUE);
            }
        });
    }

    private KernSubtype() {
    }
}
