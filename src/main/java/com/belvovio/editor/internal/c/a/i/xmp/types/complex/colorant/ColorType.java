/*
 * Defines the two colour types as plain int constants. The static initializer registers the same
 * names and numbers with the Enum registry when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.xmp.types.complex.colorant;

public final class ColorType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int Process = 1;
    public static final int Spot = 2;

    private static final class ColorTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        ColorTypeValues() {
            super(ColorType.class, Integer.class);
            // These numbers must stay equal to the Process and Spot constants above.
            addConstant("Process", 1L);
            addConstant("Spot", 2L);
        }
    }

    private ColorType() {
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new ColorTypeValues());
    }
}
