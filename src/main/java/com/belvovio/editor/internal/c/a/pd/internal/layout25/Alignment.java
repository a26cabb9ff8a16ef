/*
 * Lists nine alignment positions as int constants and registers the same names and values with
 * EnumBase. The values run row by row over a 3 by 3 grid, so value / 3 gives the row and value % 3
 * the column. For example, bottomRight 8 is row 2, column 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout25;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Alignment extends EnumBase {
    public static final int topLeft = 0;
    public static final int top = 1;
    public static final int topRight = 2;
    public static final int left = 3;
    public static final int center = 4;
    public static final int right = 5;
    public static final int bottomLeft = 6;
    public static final int bottom = 7;
    public static final int bottomRight = 8;

    static {
        EnumBase.register(new EnumRegistration(Alignment.class, Integer.class) {
            {
                addValue("TopLeft", 0L);
                addValue("Top", 1L);
                addValue("TopRight", 2L);
                addValue("Left", 3L);
                addValue("Center", 4L);
                addValue("Right", 5L);
                addValue("BottomLeft", 6L);
                addValue("Bottom", 7L);
                addValue("BottomRight", 8L);
            }
        });
    }
    // enum cannot be instantiated
    private Alignment() {
    }

}
