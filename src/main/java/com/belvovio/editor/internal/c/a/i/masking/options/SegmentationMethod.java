/*
 * Integer codes naming segmentation methods, from Manual (0) to GraphCut (4); a static block
 * registers the name-to-value table with the base Enum class so each code stays tied to its name.
 */
package com.belvovio.editor.internal.c.a.i.masking.options;

public final class SegmentationMethod extends com.belvovio.editor.internal.c.a.i.system.Enum {
    public static final int Manual = 0;
    public static final int KMeans = 1;
    public static final int FuzzyCMeans = 2;
    public static final int Watershed = 3;
    public static final int GraphCut = 4;
    
    static {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new SegmentationMethodValues());
    }

    private SegmentationMethod() {
    }
    
    private static final class SegmentationMethodValues extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        SegmentationMethodValues() 
        {
            // Values are passed as long literals, but the table declares Integer as the underlying
            // type.
            super(SegmentationMethod.class, Integer.class);
            addConstant("Manual", 0L);
            addConstant("KMeans", 1L);
            addConstant("FuzzyCMeans", 2L);
            addConstant("Watershed", 3L);
            addConstant("GraphCut", 4L);
        }
    }
}
