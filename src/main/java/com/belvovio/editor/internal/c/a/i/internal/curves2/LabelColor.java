package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies item label colors.
 */
public final class LabelColor extends Enum {

    static {
        Enum.register(new LabelColorRegistry());
    }

    /**
     * Specifies that item has no color.
     */
    public static final short NO_COLOR = 0;

    /**
     * Specifies that item is red colored.
     */
    public static final short RED = 1;

    /**
     * Specifies that item is orange colored.
     */
    public static final short ORANGE = 2;

    /**
     * Specifies that item is yellow colored.
     */
    public static final short YELLOW = 3;

    /**
     * Specifies that item is green colored.
     */
    public static final short GREEN = 4;

    /**
     * Specifies that item is blue colored.
     */
    public static final short BLUE = 5;

    /**
     * Specifies that item is violet colored.
     */
    public static final short VIOLET = 6;

    /**
     * Specifies that item is gray colored.
     */
    public static final short GRAY = 7;

    private LabelColor() {
    }

    private static final class LabelColorRegistry extends Enum.SimpleEnum {
        LabelColorRegistry() {
            // Registered with Short as the value type, so these constants must stay short for the
            // Enum base to match them.
            super(LabelColor.class, Short.class);
            // Values run consecutively from 0 to 7, with NO_COLOR as 0. A new color needs a
            // constant and a registry entry.
            addConstant("NoColor", NO_COLOR);
            addConstant("Red", RED);
            addConstant("Orange", ORANGE);
            addConstant("Yellow", YELLOW);
            addConstant("Green", GREEN);
            addConstant("Blue", BLUE);
            addConstant("Violet", VIOLET);
            addConstant("Gray", GRAY);
        }
    }
}
