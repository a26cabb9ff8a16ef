/*
 * Integer codes for the kind of detected object, Human or Other; a static block registers a
 * matching name-to-value table with the base Enum class when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.masking.options;

public final class DetectedObjectType extends com.belvovio.editor.internal.c.a.i.system.Enum {
    public static final int Human = 0;
    public static final int Other = 1;
    
    static {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new DetectedObjectTypeValues());
    }

    private DetectedObjectType() {
    }
    
    private static final class DetectedObjectTypeValues extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        DetectedObjectTypeValues() 
        {
            super(DetectedObjectType.class, Integer.class);
            // The names and numbers given here must match the public constants above.
            addConstant("Human", 0L);
            addConstant("Other", 1L);
        }
    }
}
