/*
 * Defines the six brush hatch styles as short constants 0 through 5 and registers a descriptor
 * that lists them under the Short value type.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BrushHatchStyle extends EnumBase {
    public static final short HORIZONTAL = 0;
    public static final short VERTICAL = 1;
    public static final short FDIAGONAL = 2;
    public static final short BDIAGONAL = 3;
    public static final short CROSS = 4;
    public static final short DIAGCROSS = 5;

    static {
        EnumBase.register(new BrushHatchStyleDescriptor());
    }

    private BrushHatchStyle() {}

    private static final class BrushHatchStyleDescriptor extends EnumBase.ConstantEnumBuilder {
        BrushHatchStyleDescriptor() {
            super(BrushHatchStyle.class, Short.class);
            // Registered names are mixed case, such as Horizontal, and differ from the upper-case
            // field names; only these strings and values reach the registry.
            addConstant("Horizontal", 0L);
            addConstant("Vertical", 1L);
            addConstant("Fdiagonal", 2L);
            addConstant("Bdiagonal", 3L);
            addConstant("Cross", 4L);
            addConstant("Diagcross", 5L);
        }
    }
}
