/*
 * Defines None, Inch and Cm as 1, 2 and 3, and registers the same pairs with the Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ResolutionUnit extends Enum {
    /**
     * None is 1 rather than 0, so a zero value matches no constant.
     */
    public static final int None = 1;
    public static final int Inch = 2;
    public static final int Cm = 3;

    private ResolutionUnit() {
    }

    static {
        register(new Enum.SimpleEnum(ResolutionUnit.class, Integer.class) {
            {
                this.addConstant("None", 1L);
                this.addConstant("Inch", 2L);
                this.addConstant("Cm", 3L);
            }
        });
    }
}
