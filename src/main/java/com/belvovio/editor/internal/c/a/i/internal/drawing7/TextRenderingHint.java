/*
 * Declares six text rendering hints, 0 through 5, as byte constants and registers them as a
 * SimpleEnum backed by Byte under names prefixed with TextRenderingHint.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines algorithms that an object uses to change text from unanti- aliased to antialiased.
 */
public final class TextRenderingHint extends Enum {
    public static final byte systemDefault = 0;

    public static final byte singleBitPerPixelGridFit = 1;

    /**
     * Grid-fit and plain variants alternate: singleBitPerPixelGridFit 1 comes before
     * singleBitPerPixel 2, and antialiasGridFit 3 comes before antialias 4.
     */
    public static final byte singleBitPerPixel = 2;

    public static final byte antialiasGridFit = 3;

    public static final byte antialias = 4;

    /**
     * clearTypeGridFit 5 is the highest value and has no plain counterpart in this class.
     */
    public static final byte clearTypeGridFit = 5;

    static {
        Enum.register(new SimpleEnum(TextRenderingHint.class, Byte.class) {
            {
                addConstant("TextRenderingHintSystemDefault", 0L);
                addConstant("TextRenderingHintSingleBitPerPixelGridFit", 1L);
                addConstant("TextRenderingHintSingleBitPerPixel", 2L);
                addConstant("TextRenderingHintAntialiasGridFit", 3L);
                addConstant("TextRenderingHintAntialias", 4L);
                addConstant("TextRenderingHintClearTypeGridFit", 5L);
            }
        });
    }

    private TextRenderingHint() {
    }
}
