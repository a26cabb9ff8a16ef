package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 *  Specifies the line cap type for the end points of pens and lines.
 */
public final class CapsTypes extends Enum {
    /**
     *  Specifies square
     */
    public static final int Square = (int) 0;
    /**
     *  Specifies round
     */
    public static final int Round = (int) 1;
    /**
     *  Specifies extended square
     */
    public static final int ExtendedSquare = (int) 2;
    
    /**
     * Private so no instance is ever made; callers use the int values directly, not objects of
     * this type.
     */
    private CapsTypes() {}
    
    static {
        // Registers values 0 to 2 under names equal to the field names; keep the strings in step
        // when a field is renamed.
        register(new SimpleEnum(CapsTypes.class, Integer.class) {
            {
                addConstant("Square", (long) Square);
                addConstant("Round", (long) Round);
                addConstant("ExtendedSquare", (long) ExtendedSquare);
            }
        });
    }
}
