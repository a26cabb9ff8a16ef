/*
 * Scans a numeric segment into one token code: a sign, a lone dot, or a number with integer
 * digits, an optional fraction, an optional exponent and an optional unit suffix. scanToken picks
 * a path from the first character, scanIntegerPart and scanDigits consume digit runs, and
 * classifyNumber matches the suffix letter by letter, ignoring case. A suffix counts only when the
 * input ends right after it; any other remaining text gives code 42 and is read to the end.
 * getTrailingLength then tells the base class how many characters to drop from the token text,
 * such as the suffix letters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.lexer;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class NumberTokenizer extends AbstractTokenizer {
    public NumberTokenizer(IToken segment) {
        super(segment);
    }

    @Override
    protected void scanToken() {
        // A SystemException2 raised while scanning is rethrown as the error built by
        // CssErrors.fromException.
        try {
            switch (current) {
                // At end of input the type is EOF and nothing is read, so repeated calls keep
                // returning EOF.
                case EOF:
                    tokenType = EOF;
                    return;
                case '+':
                    // A sign reads one lookahead character and yields 1 or 2. For "+5" the
                    // lookahead '5' is stored, trimming one character leaves the text "+", and the
                    // next token starts at '5'.
                    tokenType = 1;
                    readChar();
                    return;
                case '-':
                    tokenType = 2;
                    readChar();
                    return;
                case '.':
                    // A dot followed by a digit is a fraction with no integer part, so ".5" gives
                    // 14. Any other follower gives 43 after one further read.
                    switch (readChar()) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            // The first fraction digit is already in current, so scanDigits starts
                            // by reading the next character.
                            tokenType = scanDigits();
                            return;
                        default:
                            tokenType = 43;
                            readChar();
                            return;
                    }
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    tokenType = scanIntegerPart();
                    return;
                // Any other first character leaves tokenType as it was and reads nothing, so
                // current stays put.
                default:
                    return;
            }
        } catch (SystemException2 ex) {
            throw CssErrors.fromException(ex);
        }
    }

    /**
     * Consumes integer digits. A dot must be followed by a digit, or an error carrying the whole
     * source is thrown, as for "3.px". Any other character starts suffix matching.
     */
    private int scanIntegerPart() {
        while (true)
        {
            switch (readChar()) {
                case '.':
                    switch (readChar()) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            return scanDigits();
                        default:
                            throw CssErrors.fromMessage(getSource());
                    }
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    continue;
                default:
                    return classifyNumber(true);
            }
        }
    }

    /**
     * Consumes fraction digits and classifies what follows. classifyNumber gets false here, so a
     * bare number ending here yields 14, not 13.
     */
    private int scanDigits() {
        while (true)
            switch (readChar()) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    continue;
                default:
                    return classifyNumber(false);
            }
    }

    /**
     * Entry point before any exponent has been seen.
     */
    private int classifyNumber(boolean startDigits) {
        return classifyNumber(startDigits, false);
    }

    // Matches the unit suffix after the digits; anything unrecognized yields 42.
    private int classifyNumber(boolean startDigits, boolean hasExp) {
        // current is the first character after the digits. Each branch reads one character past a
        // full suffix and returns its code only if that read hit end of input.
        switch (current) {
            case '%':
                readChar();
                // For "5%" the read after '%' hits end of input and 23 is returned, while "5%x"
                // falls through to 42.
                if (current == EOF)
                    return 23;
                break;
            case 'c':
            case 'C':
                // After c, m gives 19 and h gives 49; "5cm" trims two characters to the text "5".
                switch (readChar()) {
                    case 'm':
                    case 'M':
                        readChar();
                        if (current == EOF)
                            return 19;
                        break;
                    case 'h':
                    case 'H':
                        readChar();
                        if (current == EOF)
                            return 49;
                        break;
                }
                break;
            case 'd':
            case 'D':
                switch (readChar()) {
                    // Three suffixes share the "dp" prefix: a further p then x gives 46, i gives
                    // 44, and c then m gives 45.
                    case 'p':
                    case 'P':
                        switch (readChar()) {
                            case 'p':
                            case 'P':
                                switch (readChar()) {
                                    case 'x':
                                    case 'X':
                                        readChar();
                                        if (current == EOF)
                                            return 46;
                                        break;
                                }
                                break;
                            case 'i':
                            case 'I':
                                readChar();
                                if (current == EOF)
                                    return 44;
                                break;
                            case 'c':
                            case 'C':
                                switch (readChar()) {
                                    case 'm':
                                    case 'M':
                                        readChar();
                                        if (current == EOF)
                                            return 45;
                                        break;
                                }
                                break;
                        }
                        break;
                    case 'e':
                    case 'E':
                        switch (readChar()) {
                            case 'g':
                            case 'G':
                                readChar();
                                if (current == EOF)
                                    return 28;
                                break;
                        }
                        break;
                }
                break;
            case 'e':
            case 'E':
                // An exponent needs a sign or digit right after the e. em and ex are checked here
                // too, so "2em" gives 15.
                switch (readChar()) {
                    case '-':
                    case '+':
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        // Only one exponent is allowed. After it hasExp is true, so a second e
                        // with digits falls through and gives 42, as for "1e2e3".
                        if (!hasExp) {
                            while (true) {
                                switch (readChar()) {
                                    case '0':
                                    case '1':
                                    case '2':
                                    case '3':
                                    case '4':
                                    case '5':
                                    case '6':
                                    case '7':
                                    case '8':
                                    case '9':
                                        continue;
                                    default:
                                        // Recurses to match a unit after the exponent: "1e3px"
                                        // gives 17 with the text "1e3", and "1e-3" gives 14
                                        // because the input ends.
                                        return classifyNumber(false, true);
                                }
                            }
                        }
                        break;
                    case 'm':
                    case 'M':
                        readChar();
                        if (current == EOF)
                            return 15;
                        break;
                    case 'x':
                    case 'X':
                        readChar();
                        if (current == EOF)
                            return 16;
                        break;
                }
                break;
            case 'i':
            case 'I':
                switch (readChar()) {
                    case 'n':
                    case 'N':
                        readChar();
                        if (current == EOF)
                            return 18;
                        break;
                }
                break;
            case 'g':
            case 'G':
                // "grad" is matched one letter per nested switch, and a mismatch at any depth
                // breaks out to the checks at the end.
                switch (readChar()) {
                    case 'r':
                    case 'R':
                        switch (readChar()) {
                            case 'a':
                            case 'A':
                                switch (readChar()) {
                                    case 'd':
                                    case 'D':
                                        readChar();
                                        if (current == EOF)
                                            return 29;
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
            case 'h':
            case 'H':
                switch (readChar()) {
                    case 'z':
                    case 'Z':
                        readChar();
                        if (current == EOF)
                            return 33;
                        break;
                }
                break;
            case 'k':
            case 'K':
                // A k must be followed by h then z for 34, while a plain hz is handled by the h
                // branch with 33.
                switch (readChar()) {
                    case 'h':
                    case 'H':
                        switch (readChar()) {
                            case 'z':
                            case 'Z':
                                readChar();
                                if (current == EOF)
                                    return 34;
                                break;
                        }
                        break;
                }
                break;
            case 'M':
            // After m, s gives 31 and a second m gives 20.
            case 'm':
                switch (readChar()) {
                    case 's':
                    case 'S':
                        readChar();
                        if (current == EOF)
                            return 31;
                        break;
                    case 'm':
                    case 'M':
                        readChar();
                        if (current == EOF)
                            return 20;
                        break;
                }
                break;
            case 'p':
            case 'P':
                // After p, the letters x, t and c give 17, 21 and 22.
                switch (readChar()) {
                    case 'x':
                    case 'X':
                        readChar();
                        if (current == EOF)
                            return 17;
                        break;
                    case 't':
                    case 'T':
                        readChar();
                        if (current == EOF)
                            return 21;
                        break;
                    case 'c':
                    case 'C':
                        readChar();
                        if (current == EOF)
                            return 22;
                        break;
                }
                break;
            case 'r':
            case 'R':
                // After r, a then d gives 30, and e then m gives 48.
                switch (readChar()) {
                    case 'a':
                    case 'A':
                        switch (readChar()) {
                            case 'd':
                            case 'D':
                                readChar();
                                if (current == EOF)
                                    return 30;
                                break;
                        }
                        break;
                    case 'e':
                    case 'E':
                        switch (readChar()) {
                            case 'm':
                            case 'M':
                                readChar();
                                if (current == EOF)
                                    return 48;
                                break;
                        }
                        break;
                }
                break;
            case 's':
            case 'S':
                // A lone s gives 32 when nothing follows it.
                readChar();
                if (current == EOF)
                    return 32;
                break;
        }

        // Reached when no suffix returned a code. If the input has ended, this gives 13 when
        // startDigits is true (the integer path) and 14 otherwise.
        if (current == EOF)
            return startDigits ? 13 : 14;

        // Otherwise the remaining input is consumed so the token covers all of it, and 42 is
        // returned with nothing trimmed.
        readToEnd();
        return 42;
    }

    // Length of the sign or unit suffix excluded from the token text.
    @Override
    protected int getTrailingLength() {
        // Each count equals the suffix length of its code: 1 for % and s, 2 for two-letter
        // suffixes such as px, 3 for deg, rad, khz, dpi and rem, and 4 for grad, dpcm and dppx.
        // For the signs, the 1 is the lookahead character stored after them.
        int n = 0;
        switch (tokenType) {
            case 1:
            case 2:
            case 23:
            case 32:
                n++;
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 31:
            case 33:
            case 49:
                n += 2;
                break;
            case 28:
            case 30:
            case 34:
            case 44:
            case 48:
                n += 3;
                break;
            case 29:
            case 45:
            case 46:
                n += 4;
                break;
            // Codes 13, 14, 42, 43 and EOF trim nothing, so their text runs to the last stored
            // character.
            default:
                break;
        }
        return n;
    }
}
