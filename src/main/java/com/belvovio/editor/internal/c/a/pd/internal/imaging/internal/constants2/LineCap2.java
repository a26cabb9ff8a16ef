package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the type of graphic shape to use on both ends of a Pen object.
 */
public final class LineCap2 extends EnumBase {
    
    /**
     * Flat line cap.
     */
    public static final int BUTT = 0;
    
    /**
     * Round line cap.
     */
    public static final int ROUND = 1;
    
    /**
     * Square line cap.
     */
    public static final int SQUARE = 2;
    
    static {
        // Registers the Butt, Round and Square names with their values when the class loads.
        register(new LineCapInfo());
    }
    
    private LineCap2() {
    }
    
    private static final class LineCapInfo extends ConstantEnumBuilder {
        
        /**
         * Names map to the int constants above; a new cap needs an entry here too.
         */
        LineCapInfo() {
            super(LineCap2.class, Integer.class);
            addConstant("Butt", BUTT);
            addConstant("Round", ROUND);
            addConstant("Square", SQUARE);
        }
    }
}
