/*
 * Defines three int color-table usage constants and, when the class is initialized, registers a
 * builder that binds each value to a DIB_-prefixed name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies how the DIB color table is interpreted.
 */
public final class DibUsage
        extends EnumBase {
    /**
     * Numbering starts at 0, so a zero value means RGB_COLORS here, unlike the enums that start at
     * 1.
     */
    public static final int RGB_COLORS = 0;
    public static final int PAL_COLORS = 1;
    public static final int PAL_INDICES = 2;

    private DibUsage() {
    }

    static {
        register(new DibUsageType());
    }

    private static final class DibUsageType
            extends ConstantEnumBuilder {
        DibUsageType() {
            super(DibUsage.class, Integer.class);
            addConstant("DIB_RGB_COLORS", 0L);
            addConstant("DIB_PAL_COLORS", 1L);
            addConstant("DIB_PAL_INDICES", 2L);
        }
    }

}
