/*
 * Holds the same unit values as GraphicsUnit without em, so the values here form a dense 0 to 6
 * range, registered with EnumBase in numeric order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GraphicsUnitBasic extends EnumBase {
    public static final int world = 0;
    public static final int display = 1;
    public static final int pixel = 2;
    public static final int point = 3;
    public static final int inch = 4;
    public static final int document = 5;
    public static final int millimeter = 6;

    static {
        // Names and values must track both the int fields above and those of GraphicsUnit;
        // changing a number here would make the two types disagree.
        EnumBase.register(new EnumBase.EnumRegistration(GraphicsUnitBasic.class, Integer.class) {
            {
                addConstant("World", 0L);
                addConstant("Display", 1L);
                addConstant("Pixel", 2L);
                addConstant("Point", 3L);
                addConstant("Inch", 4L);
                addConstant("Document", 5L);
                addConstant("Millimeter", 6L);
            }
        });
    }
}
