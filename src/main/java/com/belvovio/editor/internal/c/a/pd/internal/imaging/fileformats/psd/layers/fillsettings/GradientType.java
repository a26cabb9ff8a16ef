/*
 * Lists gradient shapes as int codes 0 to 5 and, in a static block, registers each name with its
 * value in the Enum registry. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class GradientType extends Enum {
    public static final int Linear = 0;
    public static final int Radial = 1;
    public static final int Angle = 2;
    public static final int Reflected = 3;
    public static final int Diamond = 4;
    public static final int ShapeBurst = 5;

    private GradientType() {
    }

    static {
        Enum.register(new Enum.SimpleEnum(GradientType.class, Integer.class) {
            {
                this.addConstant("Linear", 0L);
                this.addConstant("Radial", 1L);
                this.addConstant("Angle", 2L);
                this.addConstant("Reflected", 3L);
                this.addConstant("Diamond", 4L);
                this.addConstant("ShapeBurst", 5L);
            }
        });
    }
}
