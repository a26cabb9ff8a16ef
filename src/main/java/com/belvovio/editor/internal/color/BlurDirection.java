package com.belvovio.editor.internal.color;

/**
 * Represents settings that determine what direction a bitmap is blurred.
 */
public final class BlurDirection extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Specifies that a bitmap is blurred in the horizontal and vertical directions.
     */
    public final static int BOTH = 0;

    /**
     * Specifies that a bitmap is blurred in the horizontal direction only.
     */
    public final static int HORIZONTAL_ONLY = 1;

    /**
     * Specifies that a bitmap is blurred in the vertical direction only.
     */
    public final static int VERTICAL_ONLY = 2;

    static {
        // Registering the constants makes their names known to the shared Enum helper. For
        // example, HORIZONTAL_ONLY (1) is registered as "HorizontalOnly".
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new BlurDirectionConstants());
    }

    /**
     * Only the int constants are used, so no instances are created.
     */
    private BlurDirection() {
    }

    private static final class BlurDirectionConstants extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        BlurDirectionConstants() {
            super(BlurDirection.class, Integer.class);

            // Each name must stay paired with the same int value as the field above.
            addConstant("Both", BOTH);
            addConstant("HorizontalOnly", HORIZONTAL_ONLY);
            addConstant("VerticalOnly", VERTICAL_ONLY);
        }
    }
}
