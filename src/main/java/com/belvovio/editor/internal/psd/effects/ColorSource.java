/*
 * Declares three integer codes for the source of a color overlay's color (foreground, background
 * or user color) and, when the class loads, registers each code under a display name through the
 * nested constants class.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Represents source settings of color overlay layer effect.
 */
public final class ColorSource extends Enum {
    /**
     * Foreground color.
     */
    public static final int FOREGROUND = 0;
    /**
     * Background color.
     */
    public static final int BACKGROUND = 1;
    /**
     * User selected color.
     */
    public static final int USER_COLOR = 2;

    static {
        register(new ColorSourceConstants());
    }

    /**
     * The private constructor prevents instances; callers use only the static int codes.
     */
    private ColorSource() {
    }

    private static final class ColorSourceConstants extends SimpleEnum {
        ColorSourceConstants() {
            // Integer.class matches the int type of the registered codes.
            super(ColorSource.class, Integer.class);
            addConstant("Foreground", FOREGROUND);
            addConstant("Background", BACKGROUND);
            addConstant("UserColor", USER_COLOR);
        }
    }

}
