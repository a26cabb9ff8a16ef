/*
 * Integer orientation constants, kept as int fields and registered with EnumBase under the same
 * values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Orientation2 extends EnumBase {

    private Orientation2() {
        // do nothing
    }

    /**
     * Values run from 1 to 8 and nothing is registered for 0, so 0 has no name in this registry.
     */
    public static final int topLeft = 1;
    public static final int topRight = 2;
    public static final int bottomRight = 3;
    public static final int bottomLeft = 4;
    public static final int leftTop = 5;
    public static final int rightTop = 6;
    public static final int rightBottom = 7;
    public static final int leftBottom = 8;
    static {
        // Each registered name matches its field name except for the capital first letter.
        register(new ConstantEnumBuilder(Orientation2.class, Integer.class) {{
            addConstant("TopLeft", 1L);
            addConstant("TopRight", 2L);
            addConstant("BottomRight", 3L);
            addConstant("BottomLeft", 4L);
            addConstant("LeftTop", 5L);
            addConstant("RightTop", 6L);
            addConstant("RightBottom", 7L);
            addConstant("LeftBottom", 8L);
        }});
    }
}
