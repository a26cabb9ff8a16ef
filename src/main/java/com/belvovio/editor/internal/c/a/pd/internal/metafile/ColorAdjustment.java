/*
 * Defines two int constants and, when the class is initialized, registers a builder that binds
 * each value to a CA_-prefixed name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorAdjustment extends EnumBase {
    public static final int NEGATIVE = 1;
    public static final int LOG_FILTER = 2;

    private ColorAdjustment() {
    }

    static {
        register(new ColorAdjustmentType());
    }

    private static final class ColorAdjustmentType extends ConstantEnumBuilder {
        ColorAdjustmentType() {
            // Integer.class matches the int fields. A value of 0 matches no constant here.
            super(ColorAdjustment.class, Integer.class);
            addConstant("CA_NEGATIVE", 1L);
            addConstant("CA_LOG_FILTER", 2L);
        }
    }

}
