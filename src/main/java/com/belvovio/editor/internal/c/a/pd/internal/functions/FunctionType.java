/*
 * Integer codes for the PDF function types, registered by name with EnumBase so that each name and
 * its int constant map to each other. Value 1 has no constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.functions;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The type of PDF function.
 */
public final class FunctionType extends EnumBase {

    /**
     * Sampled function.
     */
    public static final int SAMPLED = 0;

    /**
     * Exponential interpolation function.
     */
    public static final int EXPONENTIAL = 2;

    /**
     * Stitching function.
     */
    public static final int STITCHING = 3;

    /**
     * PostScript calculator function.
     */
    public static final int POSTSCRIPT = 4;

    static {
        // Passing the constants themselves keeps the registered numbers equal to the fields.
        EnumBase.register(new EnumBase.EnumRegistration(FunctionType.class, Integer.class) {
            {
                addValue("Sampled", SAMPLED);
                addValue("Exponential", EXPONENTIAL);
                addValue("Stitching", STITCHING);
                addValue("PostScript", POSTSCRIPT);
            }
        });
    }

    /**
     * No instances; only the constants are used.
     */
    private FunctionType() {
    }
}
