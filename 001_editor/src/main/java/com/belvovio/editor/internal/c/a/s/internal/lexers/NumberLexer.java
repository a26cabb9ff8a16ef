/*
 * Tokenizes a CSS numeric value: an optional sign, a number with an optional fraction, and an
 * optional unit suffix or percent sign, each yielding an int token type. scanToken dispatches on
 * the current character. Digits go through readIntegerDigits and a leading dot through
 * readFractionDigits, and both end in readUnit, which matches the suffix case-insensitively. A
 * unit counts only when it runs exactly to the end of input; text left after it makes the token
 * type 42. getTokenLength then reports, per token type, how many characters the sign or suffix
 * took.
 */
package com.belvovio.editor.internal.c.a.s.internal.lexers;

import com.belvovio.editor.internal.c.a.s.internal.syntax.TokenNode;
import com.belvovio.editor.internal.css.lexicalunits.CssTokenizer;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;

public class NumberLexer extends CssTokenizer {

    /**
     * The reader goes straight to CssTokenizer, which keeps the current character that scanToken
     * and the helpers below read and advance.
     */
    public NumberLexer(TokenNode reader) {
        super(reader);
    }

    @Override
    protected void scanToken() {
        try {
            switch (this.current) {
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
                    this.tokenType = this.readIntegerDigits();
                    return;
                // A sign is a token of its own, type 1 for plus and 2 for minus; only the sign
                // character is consumed here.
                case '+':
                    this.tokenType = 1;
                    this.readChar();
                    return;
                case '-':
                    this.tokenType = 2;
                    this.readChar();
                    return;
                // A dot starts a number only when a digit follows it, as in ".5", which ends in
                // readFractionDigits; otherwise the dot and the character after it are both
                // consumed as type 43.
                case '.':
                    switch (this.readChar()) {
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
                            this.tokenType = this.readFractionDigits();
                            return;
                        default:
                            this.tokenType = 43;
                            this.readChar();
                            return;
                    }
                // End of input, marked by -1 in current, yields token type -1.
                case -1:
                    this.tokenType = -1;
                    return;
            }
        } catch (RuntimeException e) {
            throw CssValueHelper.wrapException(e);
        }
    }

    /**
     * Called with a digit in current; reads past the remaining digits, and on a dot requires at
     * least one digit after it before handing over to readFractionDigits. Any other character ends
     * the integer and is treated as the start of a unit: "10%" reads '%', then end of input, and
     * returns 23, while a plain "10" reaches readUnit at end of input and returns 13.
     */
    private int readIntegerDigits() {
        int t;
        do {
            switch (this.readChar()) {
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
                    // continue jumps to the do-while condition, which is always true, so the loop
                    // only ends through a return or a throw.
                    continue;
                case '.':
                    switch (this.readChar()) {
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
                            t = this.readFractionDigits();
                            return t;
                        default:
                            // A dot followed by anything but a digit, as in "3.px" or a trailing
                            // "3.", is an error that carries the text read so far.
                            throw CssValueHelper.errorFromMessage(this.getText());
                    }
                default:
                    t = this.readUnit(true);
                    return t;
            }
        } while (true);
    }

    /**
     * Reads past the fraction digits and passes the first non-digit to readUnit with integerPart
     * false, so a unitless "1.25" yields 14 where "125" would yield 13.
     */
    private int readFractionDigits() {
        do {
            switch (this.readChar()) {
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
            }
            return readUnit(false);
        } while (true);
    }

    /**
     * Matches the unit starting at current against a fixed set, accepting upper or lower case in
     * each letter, and returns its type only if the character after the unit is end of input.
     * Otherwise control falls out of the switch. At end of input the value counts as unitless, 13
     * for an integer and 14 for a fraction. With characters left, the tail is skipped and 42 is
     * returned. For example "5pX" returns 17, while "5pxx" reads the second 'x', finds current is
     * 'x' rather than -1, and returns 42.
     */
    private int readUnit(boolean integerPart) {
        switch (this.current) {
            case 'c':
            case 'C':
                switch (this.readChar()) {
                    case 'm':
                    case 'M':
                        this.readChar();
                        if (this.current == -1) {
                            return 19;
                        }
                }
                break;
            case 'e':
            case 'E':
                // em / ex
                switch (this.readChar()) {
                    case 'm':
                    case 'M':
                        this.readChar();
                        if (this.current == -1) {
                            return 15;
                        }
                        break;
                    case 'x':
                    case 'X':
                        this.readChar();
                        if (this.current == -1) {
                            return 16;
                        }
                        break;
                }
                break;
            case 'd':
            case 'D':
                // deg / dpi / dpcm / dppx
                switch (this.readChar()) {
                    case 'e':
                    case 'E':
                        switch (this.readChar()) {
                            case 'g':
                            case 'G':
                                this.readChar();
                                if (this.current == -1) {
                                    return 28;
                                }
                                break;
                        }
                        break;
                    case 'p':
                    case 'P':
                        switch (this.readChar()) {
                            case 'i':
                            case 'I':
                                this.readChar();
                                if (this.current == -1) {
                                    return 44;
                                }
                                break;
                            case 'c':
                            case 'C':
                                switch (this.readChar()) {
                                    case 'm':
                                    case 'M':
                                        this.readChar();
                                        if (this.current == -1) {
                                            return 45;
                                        }
                                        break;
                                }
                                break;
                            case 'p':
                            case 'P':
                                switch (this.readChar()) {
                                    case 'x':
                                    case 'X':
                                        this.readChar();
                                        if (this.current == -1) {
                                            return 46;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
            case 'g':
            case 'G':
                // grad
                switch (this.readChar()) {
                    case 'r':
                    case 'R':
                        switch (this.readChar()) {
                            case 'a':
                            case 'A':
                                switch (this.readChar()) {
                                    case 'd':
                                    case 'D':
                                        this.readChar();
                                        if (this.current == -1) {
                                            return 29;
                                        }
                                }
                        }
                }
                break;
            case 'h':
            case 'H':
                // hz
                switch (this.readChar()) {
                    case 'z':
                    case 'Z':
                        this.readChar();
                        if (this.current == -1) {
                            return 33;
                        }
                }
                break;
            case 'i':
            case 'I':
                // in
                switch (this.readChar()) {
                    case 'n':
                    case 'N':
                        this.readChar();
                        if (this.current == -1) {
                            return 18;
                        }
                }
                break;
            case 'k':
            case 'K':
                // khz
                switch (this.readChar()) {
                    case 'h':
                    case 'H':
                        switch (this.readChar()) {
                            case 'z':
                            case 'Z':
                                this.readChar();
                                if (this.current == -1) {
                                    return 34;
                                }
                        }
                }
                break;
            case 'm':
            case 'M':
                // mm / ms
                switch (this.readChar()) {
                    case 'm':
                    case 'M':
                        this.readChar();
                        if (this.current == -1) {
                            return 20;
                        }
                        break;
                    case 's':
                    case 'S':
                        this.readChar();
                        if (this.current == -1) {
                            return 31;
                        }
                        break;
                }
                break;
            case 'p':
            case 'P':
                // pc / pt / px
                switch (this.readChar()) {
                    case 'c':
                    case 'C':
                        this.readChar();
                        if (this.current == -1) {
                            return 22;
                        }
                        break;
                    case 't':
                    case 'T':
                        this.readChar();
                        if (this.current == -1) {
                            return 21;
                        }
                        break;
                    case 'x':
                    case 'X':
                        this.readChar();
                        if (this.current == -1) {
                            return 17;
                        }
                        break;
                }
                break;
            // The percent sign is the only suffix that is not a letter; "50%" returns 23, and
            // getTokenLength gives it length 1.
            case '%':
                this.readChar();
                if (this.current == -1) {
                    return 23;
                }
                break;
            case 'r':
            case 'R':
                // rad
                switch (this.readChar()) {
                    case 'a':
                    case 'A':
                        switch (this.readChar()) {
                            case 'd':
                            case 'D':
                                this.readChar();
                                if (this.current == -1) {
                                    return 30;
                                }
                        }
                }
                break;
            // A lone s is the only one-letter unit; "2s" returns 32.
            case 's':
            case 'S':
                this.readChar();
                if (this.current == -1) {
                    return 32;
                }
                break;
        }
        if (this.current == -1) {
            return integerPart ? 13 : 14;
        }
        // The unrecognized tail is consumed through skipToEnd and the whole token is reported as
        // type 42.
        this.skipToEnd();
        return 42;
    }

    @Override
    protected int getTokenLength() {
        int c = 0;
        // These groups must stay in step with the values returned by scanToken and readUnit; a new
        // unit needs both a return there and a case here.
        switch (this.tokenType) {
            case 1:
            case 2:
            case 23:
            case 32:
                c++;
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
                c += 2;
                break;
            case 28:
            case 30:
            case 34:
            case 44:
                c += 3;
                break;
            case 29:
            case 45:
            case 46:
                c += 4;
                break;
        }
        return c;
    }

}
