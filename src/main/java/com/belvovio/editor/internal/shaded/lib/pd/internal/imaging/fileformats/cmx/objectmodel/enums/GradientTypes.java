package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 *  Specifies the type of color gradient.
 */
public final class GradientTypes extends Enum {
    /**
     * Linear is 0, the default of an int field, so a gradient field never given a value reads as
     * Linear.
     */
    public static final int Linear = (int) 0;
    /**
     *  Specifies the type of color gradient as elliptical
     */
    public static final int Elliptical = (int) 1;
    /**
     *  Specifies the type of color gradient as conical
     */
    public static final int Conical = (int) 2;
    /**
     *  Specifies the type of color gradient as rectangular
     */
    public static final int Rectangular = (int) 3;
    
    private GradientTypes() {}
    
    static {
        // Registers values 0 to 3 in declaration order.
        register(new SimpleEnum(GradientTypes.class, Integer.class) {
            {
                addConstant("Linear", (long) Linear);
                addConstant("Elliptical", (long) Elliptical);
                addConstant("Conical", (long) Conical);
                addConstant("Rectangular", (long) Rectangular);
            }
        });
    }
}
