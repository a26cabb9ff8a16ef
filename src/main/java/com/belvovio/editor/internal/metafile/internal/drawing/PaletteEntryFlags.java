/*
 * Palette entry flag codes in which the nonzero values 1, 2 and 4 are distinct single bits and
 * NULL, at 0, has no bit set. Both the fields and the registered names list RESERVED last.
 */
package com.belvovio.editor.internal.metafile.internal.drawing;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class PaletteEntryFlags extends Enum {
    public final static int NULL = 0;
    public final static int EXPLICIT = 2;
    public final static int NOCOLLAPSE = 4;
    public final static int RESERVED = 1;

    static {
        Enum.register(new PaletteEntryFlagsValues());
    }

    private PaletteEntryFlags() {
    }

    private static final class PaletteEntryFlagsValues extends SimpleEnum {
        PaletteEntryFlagsValues() {
            super(PaletteEntryFlags.class, Integer.class);

            addConstant("Null", 0L);
            addConstant("Explicit", 2L);
            addConstant("Nocollapse", 4L);
            addConstant("Reserved", 1L);
        }
    }
}
