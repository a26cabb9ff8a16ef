package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the type of join that is used at the intersection of two line segments.
 */
public final class LineJoin2 extends EnumBase {
    
    /**
     * Bevel join.
     */
    public static final int BEVEL = 0;
    
    /**
     * Rounded join.
     */
    public static final int ROUND = 1;
    
    /**
     * Mitered join.
     */
    public static final int MITER = 2;
    
    static {
        // Registers the Bevel, Round and Miter names with their values when the class loads.
        register(new LineJoinInfo());
    }
    
    private LineJoin2() {
    }
    
    private static final class LineJoinInfo extends ConstantEnumBuilder {
        
        /**
         * Names map to the int constants above; a new join needs an entry here too.
         */
        LineJoinInfo() {
            super(LineJoin2.class, Integer.class);
            addConstant("Bevel", BEVEL);
            addConstant("Round", ROUND);
            addConstant("Miter", MITER);
        }
    }
}
