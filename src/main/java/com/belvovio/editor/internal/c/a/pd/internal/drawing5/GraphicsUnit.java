/*
 * Lists the graphics measurement units as int constants and registers the same name and value
 * pairs with EnumBase when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GraphicsUnit extends EnumBase {
    public static final int display = 1;
    public static final int document = 5;
    /**
     * Em is 32, outside the 0 to 6 run of the other units, so the values cannot be used as a dense
     * index.
     */
    public static final int em = 32;
    public static final int inch = 4;
    public static final int millimeter = 6;
    public static final int pixel = 2;
    public static final int point = 3;
    public static final int world = 0;

    static {
        // Each addConstant pair must match its int field by hand, since nothing ties them
        // together; adding a unit means editing both places.
        EnumBase.register(new EnumBase.EnumRegistration(GraphicsUnit.class, Integer.class) {
            {
                addConstant("Display", 1L);
                addConstant("Document", 5L);
                addConstant("Em", 32L);
                addConstant("Inch", 4L);
                addConstant("Millimeter", 6L);
                addConstant("Pixel", 2L);
                addConstant("Point", 3L);
                addConstant("World", 0L);
            }
        });
    }
}
