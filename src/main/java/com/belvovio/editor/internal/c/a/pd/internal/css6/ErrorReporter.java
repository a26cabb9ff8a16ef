/*
 * Writes parser diagnostics to a text writer and counts them. reportErrorCode turns a numeric code
 * into a message; it and reportErrorMessage both format the text with a line and column through
 * messageFormat. reportMessage writes raw text instead. Each of these three adds one to errorCount
 * after writing. logErrorAt and logMessage write the same way but leave the count alone, so
 * errorCount reflects only the report calls. All output goes through the shared writer field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css6;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Console;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

public class ErrorReporter {
    /**
     * Public and never reset here. It only grows, by one for each report call whose write returns
     * without throwing.
     */
    public int errorCount = 0;
    /**
     * Defaults to the writer returned by Console.getError() at construction. Because it is public
     * and non-final, it can be replaced to send output elsewhere.
     */
    public BaseTextWriter writer = Console.getError();
    public String messageFormat = "-- line {0} col {1}: {2}";

    /**
     * Codes 0 to 48 name the token or keyword that was expected, 49 gives "??? expected", and 50
     * to 61 report an invalid construct. Codes 57 through 60 all produce the same text, "invalid
     * term".
     */
    public void reportErrorCode(int lineNum, int colNum, int errCode) {
        String str;
        switch (errCode) {
            case 0:
                str = "EOF expected";
                break;
            case 1:
                str = "ident expected";
                break;
            case 2:
                str = "newline expected";
                break;
            case 3:
                str = "digit expected";
                break;
            case 4:
                str = "whitespace expected";
                break;
            case 5:
                str = "\"<!--\" expected";
                break;
            case 6:
                str = "\"-->\" expected";
                break;
            case 7:
                str = "\"\'\" expected";
                break;
            case 8:
                str = "\"\"\" expected";
                break;
            case 9:
                str = "\"url\" expected";
                break;
            case 10:
                str = "\"(\" expected";
                break;
            case 11:
                str = "\")\" expected";
                break;
            case 12:
                str = "\"all\" expected";
                break;
            case 13:
                str = "\"aural\" expected";
                break;
            case 14:
                str = "\"braille\" expected";
                break;
            case 15:
                str = "\"embossed\" expected";
                break;
            case 16:
                str = "\"handheld\" expected";
                break;
            case 17:
                str = "\"print\" expected";
                break;
            case 18:
                str = "\"projection\" expected";
                break;
            case 19:
                str = "\"screen\" expected";
                break;
            case 20:
                str = "\"tty\" expected";
                break;
            case 21:
                str = "\"tv\" expected";
                break;
            case 22:
                str = "\"n\" expected";
                break;
            case 23:
                str = "\"@\" expected";
                break;
            case 24:
                str = "\"-\" expected";
                break;
            case 25:
                str = "\",\" expected";
                break;
            case 26:
                str = "\"{\" expected";
                break;
            case 27:
                str = "\";\" expected";
                break;
            case 28:
                str = "\"}\" expected";
                break;
            case 29:
                str = "\"+\" expected";
                break;

            case 30:
                str = "\">\" expected";
                break;
            case 31:
                str = "\"~\" expected";
                break;
            case 32:
                str = "\"*\" expected";
                break;
            case 33:
                str = "\"#\" expected";
                break;
            case 34:
                str = "\".\" expected";
                break;
            case 35:
                str = "\"[\" expected";
                break;
            case 36:
                str = "\"=\" expected";
                break;
            case 37:
                str = "\"~=\" expected";
                break;
            case 38:
                str = "\"|=\" expected";
                break;
            case 39:
                str = "\"$=\" expected";
                break;
            case 40:
                str = "\"^=\" expected";
                break;
            case 41:
                str = "\"*=\" expected";
                break;
            case 42:
                str = "\"]\" expected";
                break;
            case 43:
                str = "\":\" expected";
                break;
            case 44:
                str = "\"!\" expected";
                break;
            case 45:
                str = "\"important\" expected";
                break;
            case 46:
                str = "\"/\" expected";
                break;
            case 47:
                str = "\"U\\\\\" expected";
                break;
            case 48:
                str = "\"%\" expected";
                break;
            case 49:
                str = "??? expected";
                break;
            case 50:
                str = "invalid directive";
                break;
            case 51:
                str = "invalid QuotedString";
                break;
            case 52:
                str = "invalid URI";
                break;
            case 53:
                str = "invalid medium";
                break;
            case 54:
                str = "invalid identity";
                break;
            case 55:
                str = "invalid simpleselector";
                break;
            case 56:
                str = "invalid attrib";
                break;
            case 57:
                str = "invalid term";
                break;

            case 58:
                str = "invalid term";
                break;

            case 59:
                str = "invalid term";
                break;

            case 60:
                str = "invalid term";
                break;
            case 61:
                str = "invalid HexValue";
                break;
            // Any code outside 0 to 61 still produces a message instead of failing: 75 gives
            // "error 75" and -1 gives "error -1".
            default:
                str = StringUtil.concat(new String[]{"error ", Int32Helper.toText(errCode)});
                break;
        }
        // Line and column are passed boxed, together with the message text, filling slots {0}, {1}
        // and {2} in that order.
        writer.writeFormat(messageFormat,
                TypeHelper.box(lineNum),
                TypeHelper.box(colNum),
                str);
        // Counted only after the write, so if writeFormat throws, the error is not counted.
        this.errorCount++;
    }

    /**
     * Same format and counting as reportErrorCode, but the caller supplies the message text, so no
     * code lookup happens.
     */
    public void reportErrorMessage(int lineNum, int column, String message) {
        writer.writeFormat(messageFormat,
                TypeHelper.box(lineNum),
                TypeHelper.box(column),
                message);
        this.errorCount++;
    }

    /**
     * Writes the message as it is, with no line, column or prefix from messageFormat, and still
     * counts it as an error.
     */
    public void reportMessage(String message) {
        writer.write(message);
        this.errorCount++;
    }

    /**
     * Gives the same output as reportErrorMessage but does not change errorCount, so positioned
     * text can be written without affecting the count.
     */
    public void logErrorAt(int lineNum, int column, String message) {
        writer.writeFormat(messageFormat,
                TypeHelper.box(lineNum),
                TypeHelper.box(column),
                message);
    }

    /**
     * A raw write like reportMessage, but errorCount is not incremented.
     */
    public void logMessage(String message) {
        writer.write(message);
    }

}
