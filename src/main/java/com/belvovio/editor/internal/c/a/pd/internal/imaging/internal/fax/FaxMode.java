package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fax;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The code types of the CCITT T.4/T.6 decode tables (ccittcodes.CodeTables), as the first value
 * of each table triple: the mode of a FaxState. Registered for EnumBase.getName.
 */
public final class FaxMode extends EnumBase {
    static {
        register(new EnumBase.EnumRegistration(FaxMode.class, Byte.class) {
            {
                add("Null", 0L);
                add("Pass", 1L);
                add("Horizontal", 2L);
                add("Vertical0", 3L);
                add("VerticalRight", 4L);
                add("VerticalLeft", 5L);
                add("Extension", 6L);
                add("WhiteTerminating", 7L);
                add("BlackTerminating", 8L);
                add("WhiteMakeUp", 9L);
                add("BlackMakeUp", 10L);
                add("MakeUp", 11L);
                add("EndOfLine", 12L);
            }
        });
    }

    private FaxMode() {
    }
}
