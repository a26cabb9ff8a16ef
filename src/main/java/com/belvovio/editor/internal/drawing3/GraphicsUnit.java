package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the unit of measure for the given data.
 */
public final class GraphicsUnit extends Enum {
    // Specifies the world coordinate system unit as the unit of measure.
    public static final int WORLD = 0;
    // Specifies the page unit as the unit of measure.
    public static final int PAGE = 1;
    // Specifies a device pixel as the unit of measure.
    public static final int DEVICE = 2;

    static {
        // Registers World, Page and Device as 0, 1 and 2. Each value must match the int field of
        // the same name.
        register(new SimpleEnum(GraphicsUnit.class, Integer.class) {
            {
                addConstant("World", 0L);
                addConstant("Page", 1L);
                addConstant("Device", 2L);
            }
        });
    }
}
