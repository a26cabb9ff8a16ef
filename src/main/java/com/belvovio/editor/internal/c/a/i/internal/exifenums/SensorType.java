/*
 * Defines seven sensor type constants and registers each name and value with the Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SensorType extends Enum {
    public static final int Notdefined = 1;
    public static final int OneChipColorArea = 2;
    public static final int TwoChipColorArea = 3;
    public static final int ThreeChipColorArea = 4;
    public static final int Colorsequentialarea = 5;
    /**
     * The values skip 6 (Colorsequentialarea is 5, Trilinearsensor is 7), and Notdefined is 1, so
     * neither 0 nor 6 matches a constant.
     */
    public static final int Trilinearsensor = 7;
    public static final int Colorsequentiallinear = 8;

    private SensorType() {
    }

    static {
        // Each addConstant pair must stay in step with its field above.
        register(new Enum.SimpleEnum(SensorType.class, Integer.class) {
            {
                this.addConstant("Notdefined", 1L);
                this.addConstant("OneChipColorArea", 2L);
                this.addConstant("TwoChipColorArea", 3L);
                this.addConstant("ThreeChipColorArea", 4L);
                this.addConstant("Colorsequentialarea", 5L);
                this.addConstant("Trilinearsensor", 7L);
                this.addConstant("Colorsequentiallinear", 8L);
            }
        });
    }
}
