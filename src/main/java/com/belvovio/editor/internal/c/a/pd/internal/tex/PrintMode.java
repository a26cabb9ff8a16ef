/*
 * Print destinations numbered 16 to 21 rather than from zero, registered with EnumBase under
 * matching names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class PrintMode extends EnumBase {
    static final int noPrint = 16;
    static final int termOnly = 17;
    static final int logOnly = 18;
    static final int termAndLog = 19;
    static final int pseudo = 20;
    static final int newString = 21;


    static {
        // Numbers outside 16 to 21 have no registered name.
        register(new EnumRegistration(PrintMode.class, Integer.class) {
            {
                addValue("NoPrint", 16);
                addValue("TermOnly", 17);
                addValue("LogOnly", 18);
                addValue("TermAndLog", 19);
                addValue("Pseudo", 20);
                addValue("NewString", 21);
            }
        });
    }

    private PrintMode() {
    }
}
