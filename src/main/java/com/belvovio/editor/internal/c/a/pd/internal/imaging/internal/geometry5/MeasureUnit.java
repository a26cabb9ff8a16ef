/*
 * Defines seven measurement units as int constants, WORLD (0) through MILLIMETER (6), and
 * registers a display name for each with EnumBase so values and names can be mapped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MeasureUnit extends EnumBase {
    public final static int WORLD = 0;

    public final static int DISPLAY = 1;

    public final static int PIXEL = 2;

    public final static int POINT = 3;

    public final static int INCH = 4;

    public final static int DOCUMENT = 5;

    public final static int MILLIMETER = 6;

    static {
        EnumBase.register(new EnumBase.ConstantEnumBuilder(MeasureUnit.class, Integer.class) {
            {
                // Each long value here mirrors the int constant of the same unit, so adding a unit
                // needs both a constant and a matching entry.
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
