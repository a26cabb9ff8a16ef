/*
 * Defines the colour modes as plain int constants 1 to 3. The static initializer registers the
 * same names and numbers with the Enum registry, so lookups by name or number work once the class
 * is loaded.
 */
package com.belvovio.editor.internal.c.a.i.xmp.types.complex.colorant;

public final class ColorMode extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int Cmyk = 1;
    public static final int Rgb = 2;
    public static final int Lab = 3;

    private static final class ColorModeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        ColorModeValues() {
            super(ColorMode.class, Integer.class);
            // These numbers must stay equal to the int constants above, or registry lookups will
            // disagree with the fields.
            addConstant("Cmyk", 1L);
            addConstant("Rgb", 2L);
            addConstant("Lab", 3L);
        }
    }

    private ColorMode() {
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new ColorModeValues());
    }
}
