/*
 * Turns numeric error codes from a parser of transform text (rotate, scale, skewX, skewY,
 * translate) into messages. It writes each message as one formatted line to errorLog and counts
 * how many errors were reported. errorLog starts as console output, but it is a package-visible
 * field that can be swapped before parsing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;

class TransformErrorReporter {
    /**
     * Counts the total calls to reportError; nothing here resets it.
     */
    int errorCount = 0;
    TextWriter2 errorLog = Console.getOut();
    /**
     * The placeholders take the line, the column and the message, in that order.
     */
    String errorFormat = "-- line {0} col {1}: {2}";

    public void reportError(int line, int col, int n) {
        String s;
        switch (n) {
            case 0:
                s = "EOF expected";
                break;
            case 1:
                s = "value expected";
                break;
            case 2:
                s = "\"rotate\" expected";
                break;
            case 3:
                s = "\"scale\" expected";
                break;
            case 4:
                s = "\"skewX\" expected";
                break;
            case 5:
                s = "\"skewY\" expected";
                break;
            case 6:
                s = "\"translate\" expected";
                break;
            case 7:
                s = "\"(\" expected";
                break;
            case 8:
                s = "\")\" expected";
                break;
            case 9:
                s = "\",\" expected";
                break;
            case 10:
                s = "??? expected";
                break;
            case 11:
                s = "invalid Transform";
                break;
            default:
                // An unlisted code falls back to the bare number; for example, 42 becomes "error
                // 42".
                s = StringHelper.concat(new String[]{"error ", Int32.toStringValue(n)});
                break;
        }
        this.errorLog.writeLine(this.errorFormat, TypeHelper.boxInt(line), TypeHelper.boxInt(col), s);
        ++this.errorCount;
    }
}
