/*
 * Declares text alignment flags as int constants and registers them through a FlaggedEnum subclass
 * when the class is initialized. Several names share a value: Noupdatecp, Left and Top are 0,
 * Center and Horizontal are 6, and Baseline and Vertical are 24. Because of this, a zero-valued
 * flag cannot be tested with a bit mask.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Text align mode flags constants.
 */
@TypeAnnotation
public final class WmfTextAlignmentModeFlags extends Enum {

    public static final int Noupdatecp = 0;

    public static final int Left = 0;

    public static final int Top = 0;

    public static final int Updatecp = 1;

    public static final int Right = 2;

    /**
     * Center (6) contains Right's bit 2, so a single-bit test cannot tell them apart; mask with
     * Horizontal and compare instead. For v = 26, v & 6 = 2 gives Right and v & 24 = 24 gives
     * Baseline.
     */
    public static final int Center = 6;

    public static final int Bottom = 8;

    public static final int Baseline = 24;

    public static final int Rtlreading = 256;

    public static final int Horizontal = 6;

    public static final int Vertical = 24;

    private static final class TextAlignmentConstants extends FlaggedEnum {
        TextAlignmentConstants() {
            super(WmfTextAlignmentModeFlags.class, Integer.class);

            addConstant("Noupdatecp", Noupdatecp);
            addConstant("Left", Left);
            addConstant("Top", Top);
            addConstant("Updatecp", Updatecp);
            addConstant("Right", Right);
            addConstant("Center", Center);
            addConstant("Bottom", Bottom);
            addConstant("Baseline", Baseline);
            addConstant("Rtlreading", Rtlreading);
            addConstant("Horizontal", Horizontal);
            addConstant("Vertical", Vertical);
        }
    }

    static {
        Enum.register(new TextAlignmentConstants());
    }

    private WmfTextAlignmentModeFlags() { }
}
