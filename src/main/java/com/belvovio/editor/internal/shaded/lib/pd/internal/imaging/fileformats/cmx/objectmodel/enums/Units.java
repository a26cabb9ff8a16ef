/*
 * Names the two measurement units, inches 0 and meters 1, as int constants and registers them with
 * the Enum base through a SimpleEnum typed as Integer.
 */
package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 *  Units.
 */
public final class Units extends Enum {
    /**
     *  Inches
     */
    public static final int Inches = (int) 0;
    /**
     *  Meters
     */
    public static final int Meters = (int) 1;
    
    private Units() {}
    
    static {
        register(new SimpleEnum(Units.class, Integer.class) {
            {
                addConstant("Inches", (long) Inches);
                addConstant("Meters", (long) Meters);
            }
        });
    }
}
