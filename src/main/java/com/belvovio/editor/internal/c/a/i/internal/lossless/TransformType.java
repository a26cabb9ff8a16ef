/*
 * Six integer codes for transform types, 0 to 5, with a matching name table registered in the
 * shared Enum registry at class initialisation.
 */
package com.belvovio.editor.internal.c.a.i.internal.lossless;

public final class TransformType extends com.belvovio.editor.internal.c.a.i.system.Enum {
    public static final int direct = 0;
    public static final int spatial = 1;
    public static final int subGreen = 2;
    public static final int spatialSubGreen = 3;
    public static final int palette = 4;
    /**
     * The last value, equal to the count of the five codes before it.
     */
    public static final int numEntropyIx = 5;

    private TransformType() {
    }

    static {
        // Runs only when TransformType is initialised, not when its constant fields are read,
        // because Java inlines those.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new TransformType.TransformTypeTable());
    }

    private static final class TransformTypeTable extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        TransformTypeTable() {
            super(TransformType.class, Integer.class);
            this.addConstant("Direct", 0L);
            this.addConstant("Spatial", 1L);
            this.addConstant("SubGreen", 2L);
            this.addConstant("SpatialSubGreen", 3L);
            this.addConstant("Palette", 4L);
            this.addConstant("NumEntropyIx", 5L);
        }
    }
}
