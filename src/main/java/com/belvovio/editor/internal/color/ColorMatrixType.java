package com.belvovio.editor.internal.color;

/**
 * Represents settings that determine the basic adjustments to the effects
 * that can be applied to alter an image's colors and alpha values.
 */
public final class ColorMatrixType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Specifies that effects are altered using a full matrix.
     */
    public final static int MATRIX = 0;

    /**
     * Specifies that effects are altered using saturation.
     */
    public final static int SATURATE = 1;

    /**
     * Specifies that effects are altered using a hue rotate matrix.
     */
    public final static int HUE_ROTATE = 2;

    /**
     * Specifies that effects are altered using a luminance-to-alpha matrix.
     */
    public final static int LUMINANCE_TO_ALPHA = 3;

    static {
        // Registering the constants makes their names known to the shared Enum helper.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new ColorMatrixTypeConstants());
    }

    /**
     * Only the int constants are used, so no instances are created.
     */
    private ColorMatrixType() {
    }

    private static final class ColorMatrixTypeConstants extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        ColorMatrixTypeConstants() {
            super(ColorMatrixType.class, Integer.class);

            // Each name must stay paired with the same int value as the field above.
            addConstant("MATRIX", MATRIX);
            addConstant("SATURATE", SATURATE);
            addConstant("HUE_ROTATE", HUE_ROTATE);
            addConstant("LUMINANCE_TO_ALPHA", LUMINANCE_TO_ALPHA);
        }
    }
}
