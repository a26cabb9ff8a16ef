package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Contains values representing layout information and display manipulations for a {@link StringFormat2} object.
 */
@TypeAnnotation
public final class StringFormatFlags extends Enum {
    /**
     * Right-to-left reading order
     */
    public static final int DirectionRightToLeft = 1;

    /**
     * Vertical reading order
     */
    public static final int DirectionVertical = 2;

    /**
     * Every value is a distinct power of two, so flags combine with | and are tested with &. For
     * example, NoClip | LineLimit | FitBlackBox = 24580.
     */
    public static final int DisplayFormatControl = 32;

    public static final int FitBlackBox = 4;

    public static final int LineLimit = 8192;

    /**
     * Include trailing space at end of each line
     */
    public static final int MeasureTrailingSpaces = 2048;

    /**
     * No clipping to layout rectangle
     */
    public static final int NoClip = 16384;

    /**
     * No fallback to alternate font.
     */
    public static final int NoFontFallback = 1024;

    /**
     * No wrap to next line.
     */
    public static final int NoWrap = 4096;


    static {
        // Registered as a flagged enum so that combined values can be written by name, as
        // StringFormat2.toString does. Each value here must equal its constant above.
        register(new FlaggedEnum(StringFormatFlags.class, Integer.class) {
            {
                addConstant("DirectionRightToLeft", 1L);
                addConstant("DirectionVertical", 2L);
                addConstant("DisplayFormatControl", 32L);
                addConstant("FitBlackBox", 4L);
                addConstant("LineLimit", 8192L);
                addConstant("MeasureTrailingSpaces", 2048L);
                addConstant("NoClip", 16384L);
                addConstant("NoFontFallback", 1024L);
                addConstant("NoWrap", 4096L);
            }
        });
    }
}
