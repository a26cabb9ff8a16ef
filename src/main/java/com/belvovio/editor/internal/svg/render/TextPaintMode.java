package com.belvovio.editor.internal.svg.render;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies in which mode text should be rendered.
 */
public class TextPaintMode extends Enum {

    /**
     Undefined text paint mode.
     */
    public static final byte undefinedText = 0;

    /**
     Fill text.
     */
    public static final byte fillText = 1;

    /**
     Draw text outline.
     */
    public static final byte strokeText = 2;

    /**
     Draw filled text outline.
     */
    public static final byte fillStrokeText = 3;

    private TextPaintMode() {

    }

    static {
        // Registers the constant names with the Enum registry when the class loads.
        Enum.register(new ConstantRegistry());
    }

    /**
     * Flagged, so the values combine bitwise. For example, fillStrokeText (3) equals fillText (1)
     * | strokeText (2).
     */
    private static final class ConstantRegistry extends FlaggedEnum {
        ConstantRegistry() {
            super(TextPaintMode.class, Byte.class);

            addConstant("UndefinedText", undefinedText);
            addConstant("FillText", fillText);
            addConstant("StrokeText", strokeText);
            addConstant("FillStrokeText", fillStrokeText);
        }
    }
}
