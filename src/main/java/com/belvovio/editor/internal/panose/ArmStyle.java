/*
 * Registers the named PANOSE arm-style values 0 through 11, so Enum.getName can turn the arm-style
 * byte of a Panose into a name.
 */
package com.belvovio.editor.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ArmStyle extends Enum {
    static {
        // addConstant takes long literals although Integer.class is given as the value type; like
        // every enum in this package, the list starts with Any 0 and NoFit 1.
        register(new Enum.SimpleEnum(ArmStyle.class, Integer.class) {
            {
                this.addConstant("Any", 0L);
                this.addConstant("NoFit", 1L);
                this.addConstant("StraightArms_Horizontal", 2L);
                this.addConstant("StraightArms_Wedge", 3L);
                this.addConstant("StraightArms_Vertical", 4L);
                this.addConstant("StraightArms_SingleSerif", 5L);
                this.addConstant("StraightArms_DoubleSerif", 6L);
                this.addConstant("NonStraightArms_Horizontal", 7L);
                this.addConstant("NonStraightArms_Wedge", 8L);
                this.addConstant("NonStraightArms_Vertical", 9L);
                this.addConstant("NonStraightArms_SingleSerif", 10L);
                this.addConstant("NonStraightArms_DoubleSerif", 11L);
            }
        });
    }
}
