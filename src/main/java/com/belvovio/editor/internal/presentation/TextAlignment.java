package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies the alignment of paragraph text.
 */

public final class TextAlignment extends EnumHelper {
    /**
     * Alignment is not defined explicitly. Default alignment applies.
     */
    public static final int NotDefined = -1;
    /**
     * Text appears flush-left margin.
     */
    public static final int Left = 0;
    /**
     * Text appears centered between margins.
     */
    public static final int Center = 1;
    /**
     * Text appears flush-right margin.
     */
    public static final int Right = 2;
    /**
     * Text appears flush-left and flush-right margin by inserting extra character spacing
     * between characters.
     */
    public static final int Justify = 3;
    /**
     * Text appears flush-left and flush-right margin by inserting extra character spacing
     * between characters, where the extra space is biased to character spaces after kashidas.
     */
    public static final int JustifyLow = 4;
    /**
     * Characters are distributed within the text line of a justified line.
     */
    public static final int Distributed = 5;

    private TextAlignment() {
    }

    static {
        // Values are registered as Integer, matching the int constants above.
        register(new ValueInfo(TextAlignment.class, Integer.class) {
            {
                addConstant("NotDefined", TextAlignment.NotDefined);
                addConstant("Left", TextAlignment.Left);
                addConstant("Center", TextAlignment.Center);
                addConstant("Right", TextAlignment.Right);
                addConstant("Justify", TextAlignment.Justify);
                addConstant("JustifyLow", TextAlignment.JustifyLow);
                // The list matches the declared constants; a new alignment needs its own
                // addConstant line here, or it has no registered name.
                addConstant("Distributed", TextAlignment.Distributed);
            }
        });
    }
}
