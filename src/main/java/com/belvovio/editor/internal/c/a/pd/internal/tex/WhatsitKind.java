/*
 * Whatsit kinds numbered 0 to 4 plus 6, registered under matching names; 5 has no name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class WhatsitKind extends EnumBase {
    public final static int open = 0;
    public final static int write = 1;
    public final static int close = 2;
    public final static int special = 3;
    public final static int language = 4;
    public final static int object = 6;


    static {
        // Each constant must match its addValue entry, gap at 5 included.
        register(new EnumRegistration(WhatsitKind.class, Integer.class) {
            {
                addValue("Open", 0);
                addValue("Write", 1);
                addValue("Close", 2);
                addValue("Special", 3);
                addValue("Language", 4);
                addValue("Object", 6);
            }
        });
    }

    private WhatsitKind() {
    }
}
