package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Specifies how regions are combined.
 */
public final class CombineMode extends com.belvovio.editor.internal.c.a.e.system.Enum {

    /**
     * Specifies that the existing region is replaced by the new region.
     */
    public final static int Replace = 0;

    /**
     * Specifies that the existing region is replaced by the intersection of itself and the new region.
     */
    public final static int Intersect = 1;

    /**
     * Specifies that the existing region is replaced by the union of itself and the new region.
     */
    public final static int Union = 2;

    /**
     * Specifies that the existing region is replaced by the result of performing an XOR on the two regions.
     */
    public final static int Xor = 3;

    /**
     * Specifies that the existing region is replaced by the portion of itself that is outside of the new region.
     */
        public final static int Exclude = 4;

    /**
     * Specifies that the existing region is replaced by the portion of the new region that is outside of the existing region.
     */
    public final static int Complement = 5;

    static {
        // This registers every constant by name with the shared Enum registry when the class
        // loads. A constant added above but not listed here is unknown to that registry.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(CombineMode.class, Integer.class) {
            {
                addConstant("Replace", Replace);
                addConstant("Intersect", Intersect);
                addConstant("Union", Union);
                addConstant("Xor", Xor);
                addConstant("Exclude", Exclude);
                addConstant("Complement", Complement);
            }
        });
    }
}
