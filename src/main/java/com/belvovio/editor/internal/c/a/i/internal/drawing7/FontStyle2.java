/*
 * Defines font style bit flags as int constants and passes their names and values to Enum.register
 * as a flagged enum of Integer when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class FontStyle2 extends Enum {
    /**
     * Each value is a distinct power of two, so styles combine by bitwise OR; bold with underline
     * is 1 | 4 = 5.
     */
    public static final int bold = 1;
    public static final int italic = 2;
    public static final int underline = 4;
    public static final int strikeout = 8;

    private FontStyle2() {
    }

    static {
        Enum.register(new Enum.FlaggedEnum(FontStyle2.class, Integer.class) {
            {
                this.addConstant("FontStyleBold", 1L);
                this.addConstant("FontStyleItalic", 2L);
                this.addConstant("FontStyleUnderline", 4L);
                this.addConstant("FontStyleStrikeout", 8L);
            }
        });
    }
}
