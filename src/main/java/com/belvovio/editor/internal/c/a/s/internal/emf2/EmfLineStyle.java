/*
 * Registers six Integer line-style constants with EnumHelper, from LineStyleSolid at 0 through
 * LineStyleCustom at 5. The private constructor leaves the class as a carrier for this
 * registration only.
 */
package com.belvovio.editor.internal.c.a.s.internal.emf2;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Enumeration value implementation.
 */
public final class EmfLineStyle extends EnumHelper {
    static {
        register(new ValueInfo(EmfLineStyle.class, Integer.class) {{
            addConstant("LineStyleSolid", 0x0);
            addConstant("LineStyleDash", 0x1);
            addConstant("LineStyleDot", 0x2);
            addConstant("LineStyleDashDot", 0x3);
            addConstant("LineStyleDashDotDot", 0x4);
            addConstant("LineStyleCustom", 0x5);
        }});
    }

    /**
     * Prevent instantiation of the 'EmfLineStyle' type.
     */
    private EmfLineStyle() {
    }
}
