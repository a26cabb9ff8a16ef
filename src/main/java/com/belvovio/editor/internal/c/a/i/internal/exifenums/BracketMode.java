/*
 * Defines integer constants Auto, Manual and AutoBracket as 0, 1 and 2, and registers the same
 * names and values with the Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class BracketMode extends Enum {
    public static final int Auto = 0;
    public static final int Manual = 1;
    public static final int AutoBracket = 2;

    private BracketMode() {
    }

    static {
        // The names and values given to addConstant must match the fields above, or name lookups
        // and the int constants disagree.
        register(new Enum.SimpleEnum(BracketMode.class, Integer.class) {
            {
                this.addConstant("Auto", 0L);
                this.addConstant("Manual", 1L);
                this.addConstant("AutoBracket", 2L);
            }
        });
    }
}
