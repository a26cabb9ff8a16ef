/*
 * Defines three DIB color usage codes, 0 to 2, as int constants and registers a descriptor that
 * lists them with DIB_ prefixed names.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DibColorUsage extends EnumBase {
    public static final int RGB_COLORS = 0;
    public static final int PAL_COLORS = 1;
    public static final int PAL_INDICES = 2;

    static {
        // Runs once when the class is initialized. The private constructor below keeps other
        // classes from creating instances, so only the constants and this registration are used.
        EnumBase.register(new DibColorUsageDescriptor());
    }

    private DibColorUsage() {
    }

    private static final class DibColorUsageDescriptor extends EnumBase.ConstantEnumBuilder {
        DibColorUsageDescriptor() {
            super(DibColorUsage.class, Integer.class);
            addConstant("DIB_RGB_COLORS", 0L);
            addConstant("DIB_PAL_COLORS", 1L);
            addConstant("DIB_PAL_INDICES", 2L);
        }
    }
}
