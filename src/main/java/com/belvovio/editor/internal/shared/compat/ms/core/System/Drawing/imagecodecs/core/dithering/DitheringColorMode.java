/*
 * Names five dithering color modes as int constants 0 to 4: monochrome, 4-bit color, 4-bit
 * grayscale, 8-bit color and 8-bit grayscale.
 */
package com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.dithering;

final class DitheringColorMode extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * Monochrome
     */
    public static final int Monochrome = 0;

    /**
     * Standard 4-bit color
     */
    public static final int Color4Bit = 1;

    /**
     * Grayscale 4-bit
     */
    public static final int Grayscale4Bit = 2;

    /**
     * Standard 8-bit color
     */
    public static final int Color8Bit = 3;

    /**
     * Grayscale 8-bit
     */
    public static final int Grayscale8Bit = 4;

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private DitheringColorMode() {
    }

    static {
        // Registers each constant's name with its value for the Enum helper, so these numbers must
        // stay equal to the fields above.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(DitheringColorMode.class, Integer.class) {
            {
                addConstant("Monochrome", (0L));
                addConstant("Color4Bit", (1L));
                addConstant("Grayscale4Bit", (2L));
                addConstant("Color8Bit", (3L));
                addConstant("Grayscale8Bit", (4L));
            }
        });
    }
}
