/*
 * Lists int dash style codes 0 to 2 as an enum-like class, registered with Integer as the value
 * type when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.stroke2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Dash style
 */
public final class DashStyle extends EnumBase {
    private DashStyle() {
    }

    /**
     None
     */
    public static final int NONE = 0;

    /**
     Solid
     */
    public static final int SOLID = 1;

    /**
     Dash
     */
    public static final int DASH = 2;

    /**
     * A constant declared above without a matching addConstant call here is not part of the
     * registered descriptor.
     */
    private static final class DashStyleDescriptor extends ConstantEnumBuilder {
        DashStyleDescriptor() {
            super(DashStyle.class, Integer.class);
            addConstant("None", NONE);
            addConstant("Solid", SOLID);
            addConstant("Dash", DASH);
        }
    }

    static {
        register(new DashStyleDescriptor());
    }
}
