/*
 * Registers six named integer constants with EnumHelper, from Velocity = 0 to None = 5. The
 * private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class AnimationValueKind extends EnumHelper {

    static {
        register(new ValueInfo(AnimationValueKind.class, Integer.class) {{
            addConstant("Velocity", 0L);
            addConstant("Acceleration", 1L);
            addConstant("Explicit", 2L);
            addConstant("Novalue", 3L);
            addConstant("Prevvalue", 4L);
            addConstant("None", 5L);
        }});
    }

    private AnimationValueKind() {
    }
}
