/*
 * Integer constants for line-end shapes, ranging from 0 for none to 5. A static block registers
 * each name with EnumBase, and the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linestyle;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final public class LineEndType extends EnumBase
{
    //#region Constants

    public static final int NONE = 0;

    public static final int ARROW_HEAD = 1;

    public static final int DIAMOND = 2;

    public static final int OVAL = 3;

    public static final int STEALTH_ARROW = 4;

    public static final int TRIANGLE_ARROW_HEAD = 5;

    //#endregion

    //#region Constructors

    static
    {
        // Each registered value must stay equal to its matching constant.
        EnumBase.register(new EnumBase.EnumRegistration(LineEndType.class, Integer.class) {{
            addValue("None", 0L);
            addValue("ArrowHead", 1L);
            addValue("Diamond", 2L);
            addValue("Oval", 3L);
            addValue("StealthArrow", 4L);
            addValue("TriangleArrowHead", 5L);
        }});
    }

    private LineEndType()
    {
    }

    //#endregion
}
