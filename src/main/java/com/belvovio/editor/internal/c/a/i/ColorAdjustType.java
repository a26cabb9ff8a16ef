/*
 * Defines integer kinds of color adjustment from 0 to 6 and registers each name with its value
 * through the Enum base in a static initializer.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ColorAdjustType extends Enum {
    public static final int Default = 0;
    public static final int Bitmap = 1;
    public static final int Brush = 2;
    public static final int Pen = 3;
    public static final int Text = 4;
    /**
     * Count is 5, the value right after the five kinds numbered 0 to 4, and Any follows it at 6.
     */
    public static final int Count = 5;
    public static final int Any = 6;

    static {
        register(new ConstantRegistrar());
    }

    private ColorAdjustType() {
    }

    private static class ConstantRegistrar extends SimpleEnum {

        public ConstantRegistrar() {
            super(ColorAdjustType.class, java.lang.Integer.class);
            addConstant("Default", 0L);
            addConstant("Bitmap", 1L);
            addConstant("Brush", 2L);
            addConstant("Pen", 3L);
            addConstant("Text", 4L);
            addConstant("Count", 5L);
            addConstant("Any", 6L);
        }
    }
}
