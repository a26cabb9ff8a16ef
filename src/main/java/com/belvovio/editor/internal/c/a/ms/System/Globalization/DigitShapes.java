/*
 * Defines three int constants, 0 to 2, and registers them as a simple rather than flagged enum, so
 * a value names one choice instead of a bit combination. Context is 0, the default value of an int
 * field.
 */
package com.belvovio.editor.internal.c.a.ms.System.Globalization;

public final class DigitShapes extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    public static final int Context = 0x00000000;

    public static final int None = 0x00000001;

    public static final int NativeNational = 0x00000002;

    static {
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(DigitShapes.class,
                Integer.class) {
            {
                this.addConstant("Context", 0x00000000L);
                this.addConstant("None", 0x00000001L);
                this.addConstant("NativeNational", 0x00000002L);
            }
        });
    }
}
