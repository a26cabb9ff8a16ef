/*
 * Registers the font style names with the enum base as flag values, so styles combine by OR: Bold
 * | Italic gives 3.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines font style attributes for fonts.
 */
public final class FontStyle2 extends EnumBase {
    static {
        register(new FlagsInfo(FontStyle2.class, Integer.class) {
            {
                addConstant("Bold", 1L);
                addConstant("Italic", 2L);
                // Regular is zero, meaning no style bits are set.
                addConstant("Regular", 0L);
                addConstant("Strikeout", 8L);
                addConstant("Underline", 4L);
            }
        });
    }
}
