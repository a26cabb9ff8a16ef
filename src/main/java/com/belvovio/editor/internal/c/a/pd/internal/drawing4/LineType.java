/*
 * Int constants for straight and Bezier line types, registered by name with EnumBase.
 * ElementStyle's isLine and isBezier test these same values, 0 and 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LineType extends EnumBase {
    public static final int LINE = 0;
    public static final int BEZIER = 1;

    static {
        EnumBase.register(new EnumRegistration(LineType.class, Integer.class) {{
            addValue("Line", 0L);
            addValue("Bezier", 1L);
        }});
    }

    private LineType() {
    }
}
