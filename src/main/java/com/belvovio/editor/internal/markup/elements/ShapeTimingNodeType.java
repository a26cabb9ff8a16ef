/*
 * Registers eight named timing node type constants with EnumHelper, valued 0 through 7 with
 * Integer as the underlying type. The registration runs in a static block when the class is first
 * initialized.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class ShapeTimingNodeType extends EnumHelper {

    static {
        EnumHelper.register(new ValueInfo(ShapeTimingNodeType.class, Integer.class) {{
            addConstant("NotDefined", 0L);
            addConstant("ntDefault", 1L);
            addConstant("ntOnClick", 2L);
            addConstant("ntWithPrevious", 3L);
            addConstant("ntAfterPrevious", 4L);
            addConstant("ntTimingRoot", 5L);
            addConstant("ntMainSequence", 6L);
            addConstant("ntInteractiveSequence", 7L);
        }});
    }

    /**
     * The private constructor prevents instances, so only the static registration has any effect.
     */
    private ShapeTimingNodeType() {
    }
}
