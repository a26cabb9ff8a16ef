/*
 * Lists the graphics measurement units as int constants 0 through 6 and registers them as a
 * SimpleEnum backed by Integer, each registered name being UnitType followed by the capitalized
 * field name.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class GraphicsUnit extends Enum {
    public static final int world = 0;
    public static final int display = 1;
    public static final int pixel = 2;
    public static final int point = 3;
    public static final int inch = 4;
    public static final int document = 5;
    public static final int millimeter = 6;

    static {
        // The values run from 0 to 6 with no gaps, so a value names one of these units exactly
        // when it lies in that range.
        Enum.register(new SimpleEnum(GraphicsUnit.class, Integer.class) {
            {
                addConstant("UnitTypeWorld", 0L);
                addConstant("UnitTypeDisplay", 1L);
                addConstant("UnitTypePixel", 2L);
                addConstant("UnitTypePoint", 3L);
                addConstant("UnitTypeInch", 4L);
                addConstant("UnitTypeDocument", 5L);
                addConstant("UnitTypeMillimeter", 6L);
            }
        });
    }

    private GraphicsUnit() {
    }
}
