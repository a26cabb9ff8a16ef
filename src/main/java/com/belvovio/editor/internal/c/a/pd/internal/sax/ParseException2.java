/*
 * Parse exception carrying a message plus a line string that stays null until setLine is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sax;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class ParseException2 extends SystemException2 {

    private String line;

    public ParseException2(String message) {
        super(message);
    }

    public String getLine() {
        return line;
    }

    public void setLine(String value) {
        line = value;
    }
}
