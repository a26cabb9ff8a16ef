/*
 * Byte codes 0, 1 and 2 for quirks mode, registered with Enum at class initialization; since
 * noQuirks is 0, a byte field left at its default reads as noQuirks.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class QuirksMode extends Enum {
    public static final byte noQuirks = 0;
    public static final byte quirks = 1;
    public static final byte limitedQuirks = 2;

    static {
        Enum.<QuirksMode> register(new QuirksModeValues());
    }

    private QuirksMode() {
    }

    private static final class QuirksModeValues extends SimpleEnum {
        QuirksModeValues() {
            super(QuirksMode.class, Byte.class);

            this.addConstant("NoQuirks", 0);
            this.addConstant("Quirks", 1);
            this.addConstant("LimitedQuirks", 2);
        }
    }
}
