/*
 * Defines the two flood fill modes, border as 0 and surface as 1, and registers them under the
 * Integer value type.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FloodFillMode extends EnumBase {
    public static final int FLOOD_FILL_BORDER = 0;
    public static final int FLOOD_FILL_SURFACE = 1;

    static {
        EnumBase.register(new FloodFillModeDescriptor());
    }

    private FloodFillMode() {
    }

    private static final class FloodFillModeDescriptor extends EnumBase.ConstantEnumBuilder {
        FloodFillModeDescriptor() {
            super(FloodFillMode.class, Integer.class);
            // Registered names use the FloodFillBorder form rather than the FLOOD_FILL_ field
            // names, and the registry sees only these.
            addConstant("FloodFillBorder", 0L);
            addConstant("FloodFillSurface", 1L);
        }
    }
}
