/*
 * Integer constants for the four corners, registered with EnumBase under matching names, so each
 * value from 0 to 3 maps to a name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class Corner extends EnumBase {
    public static final int bottomLeft = 0;
    public static final int topLeft = 1;
    public static final int bottomRight = 2;
    public static final int topRight = 3;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(Corner.class, Integer.class) {
            {
                addConstant("BottomLeft", 0L);
                addConstant("TopLeft", 1L);
                addConstant("BottomRight", 2L);
                addConstant("TopRight", 3L);
            }
        });
    }

    /**
     * Private, so only the static constants are used.
     */
    private Corner() {
    }
}
