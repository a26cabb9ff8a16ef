/*
 * Registers the flag names and their bit values as a flagged enum, so EnumExtensions can name
 * combined bits in StringFormat2.toString. The values match the masks that StringFormat2's
 * predicates test, though DisplayFormatControl and NoFontFallback have no predicate there.
 */
package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class StringFormatFlags extends Enum {
    static {
        register(new Enum.FlaggedEnum(StringFormatFlags.class, Integer.class) {
            {
                this.addConstant("DirectionRightToLeft", 1L);
                this.addConstant("DirectionVertical", 2L);
                this.addConstant("DisplayFormatControl", 32L);
                this.addConstant("FitBlackBox", 4L);
                this.addConstant("LineLimit", 8192L);
                this.addConstant("MeasureTrailingSpaces", 2048L);
                this.addConstant("NoClip", 16384L);
                this.addConstant("NoFontFallback", 1024L);
                this.addConstant("NoWrap", 4096L);
            }
        });
    }
}
