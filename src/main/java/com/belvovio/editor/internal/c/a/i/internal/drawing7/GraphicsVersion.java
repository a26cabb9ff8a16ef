/*
 * Holds two graphics version codes as int constants and registers their names with Enum.register
 * as a simple enum of Integer on class load.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class GraphicsVersion extends Enum {
    public static final int version1 = 1;
    /**
     * Version 1.1 is coded as 2, not as a fraction.
     */
    public static final int version1Point1 = 2;

    private GraphicsVersion() {
    }

    static {
        Enum.register(new Enum.SimpleEnum(GraphicsVersion.class, Integer.class) {
            {
                this.addConstant("GraphicsVersion1", 1L);
                this.addConstant("GraphicsVersion1_1", 2L);
            }
        });
    }
}
