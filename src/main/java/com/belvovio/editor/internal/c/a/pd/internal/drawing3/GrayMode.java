/*
 * Declares the gray mode values 0 to 2 and registers their names with EnumBase when the class
 * loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Gray mode
 */
public final class GrayMode extends EnumBase {
    public static final int Default = 0;
    public static final int SkipGrays = 1;
    public static final int AltGrays = 2;

    static {
        register(new GrayModeRegistrar());
    }

    private GrayMode() {
    }

    /**
     * Adds each of the three constants under its field name.
     */
    private static class GrayModeRegistrar extends ConstantEnumBuilder {

        public GrayModeRegistrar() {
            super(GrayMode.class, Integer.class);

            addConstant("Default", GrayMode.Default);
            addConstant("SkipGrays", GrayMode.SkipGrays);
            addConstant("AltGrays", GrayMode.AltGrays);
        }
    }
}
