/*
 * Registers the animation fill codes 0 to 6 with EnumHelper under this class, with Integer values;
 * the private constructor keeps it from being instantiated.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class AnimationFill extends EnumHelper {

    private AnimationFill()
    {
    }

    static {
        register(new ValueInfo(AnimationFill.class, Integer.class) {{
            addConstant("NotDefined", 0L);
            addConstant("fRemove", 1L);
            addConstant("fFreeze", 2L);
            addConstant("fHold", 3L);
            addConstant("fAuto", 4L);
            addConstant("fDefault", 5L);
            addConstant("fTransition", 6L);
        }});
    }
}
