/*
 * Registers five named integer constants for brush kinds with the enum helper when the class
 * loads, numbered from Solid as 0 to PathGradient as 4. The private constructor keeps any instance
 * from being made.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class BrushType extends EnumHelper {

    private BrushType() {
    }

    static {
        register(new ValueInfo(BrushType.class, Integer.class) {
            {
                addConstant("Solid", 0L);
                addConstant("Hatch", 1L);
                addConstant("Texture", 2L);
                addConstant("LinearGradient", 3L);
                addConstant("PathGradient", 4L);
            }
        });
    }
}
