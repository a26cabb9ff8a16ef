/*
 * Classifies a number with an optional unit suffix, read from a TreeNode, into one numeric type
 * code. scanToken handles a leading sign or a number. scanDigits reads the integer part and may
 * switch to scanFraction at a decimal point, and both end in scanUnit. scanUnit matches the suffix
 * letters in either case and returns the suffix's code only if the suffix runs to the end of
 * input. getLookahead maps each suffix code back to the length of its suffix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lexers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.AbstractTokenizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;

/**
 * Lexer
 */
public class UnitLexer extends AbstractTokenizer {
    public UnitLexer(TreeNode input) {
        super(input);
    }

    @Override
    protected void scanToken() {
        try {
            // Only end of input, '+', '-', '.' and digits are handled; any other current character
            // returns without changing tokenType.
            switch (this.currentChar) {
                case -1: {
                    this.tokenType = -1;
                    return;
                }
                // A sign is consumed on its own, giving code 1 for '+' and 2 for '-'; the number
                // after it is not read in this call.
                case 43: {
                    this.tokenType = 1;
                    this.readChar();
                    return;
                }
                case 45: {
                    this.tokenType = 2;
                    this.readChar();
                    return;
                }
                // A leading point starts a fraction only when a digit follows, as in ".5em";
                // otherwise the point gives code 43, and the character after it is consumed as
                // well.
                case 46: {
                    switch (this.readChar()) {
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                        case 57: {
                            this.tokenType = this.scanFraction();
                            return;
                        }
                        default: {
                            this.tokenType = 43;
                            this.readChar();
                            return;
                        }
                    }
                }
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57: {
                    // The integer path: scanDigits returns the final code, which covers both the
                    // number and its suffix in one token.
                    this.tokenType = this.scanDigits();
                    return;
                }
            }
            return;
        } catch (Throwable throwable) {
            throw ErrorFactory.fromThrowable(throwable);
        }
    }

    /**
     * Consumes the integer digits after the first one; a non-digit other than '.' hands over to
     * scanUnit as an integer. A point must be followed by a digit, or the input text is thrown as
     * the message. So "12." and "12.px" fail, while "12.5px" continues in scanFraction, where p
     * and x are read and the end of input returns 17.
     */
    int scanDigits() {
        while (true) {
            switch (this.readChar()) {
                default: {
                    return this.scanUnit(true);
                }
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57: {
                    continue;
                }
                case 46:
                    break;
            }
            switch (this.readChar()) {
                default: {
                    throw ErrorFactory.fromMessage(this.getInput());
                }
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57: {
                    return this.scanFraction();
                }
            }
        }
    }

    /**
     * Consumes fraction digits and passes the first non-digit to scanUnit with isInt false, so a
     * fraction with no suffix ends as 14.
     */
    int scanFraction() {
        while (true) {
            switch (this.readChar()) {
                default: {
                    return this.scanUnit(false);
                }
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    break;
            }
        }
    }

    // Reads the unit suffix after a number; unknown suffixes give 42
    int scanUnit(boolean isInt) {
        // The current character is the first suffix character. Each branch reads further letters
        // in either case and returns that suffix's code only when the next character is the end of
        // input, so "10px" returns 17 and "3deg" returns 28. A longer word such as "10pxa" fails
        // that test at the a and drops to the checks below.
        switch (this.currentChar) {
            // A percent sign that ends the input, as in "50%", gives 23.
            case 37: {
                this.readChar();
                if (this.currentChar == -1) return 23;
                break;
            }
            case 67:
            case 99: {
                switch (this.readChar()) {
                    case 72:
                    case 104: {
                        this.readChar();
                        if (this.currentChar == -1) return 49;
                        break;
                    }
                    case 77:
                    case 109: {
                        this.readChar();
                        if (this.currentChar == -1) return 19;
                        break;
                    }
                }
                break;
            }
            // d branches into deg (28) and the dp family: dpcm (45), dpi (44) and dppx (46),
            // chosen by the third letter.
            case 68:
            case 100: {
                switch (this.readChar()) {
                    case 69:
                    case 101: {
                        switch (this.readChar()) {
                            case 71:
                            case 103: {
                                this.readChar();
                                if (this.currentChar == -1) return 28;
                                break;
                            }
                        }
                        break;
                    }
                    case 80:
                    case 112: {
                        switch (this.readChar()) {
                            case 67:
                            case 99: {
                                switch (this.readChar()) {
                                    case 77:
                                    case 109: {
                                        this.readChar();
                                        if (this.currentChar == -1) return 45;
                                        break;
                                    }
                                }
                                break;
                            }
                            case 73:
                            case 105: {
                                this.readChar();
                                if (this.currentChar == -1) return 44;
                                break;
                            }
                            case 80:
                            case 112: {
                                switch (this.readChar()) {
                                    case 88:
                                    case 120: {
                                        this.readChar();
                                        if (this.currentChar == -1) return 46;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            // e leads to em (15) or ex (16), depending on the second letter.
            case 69:
            case 101: {
                switch (this.readChar()) {
                    case 77:
                    case 109: {
                        this.readChar();
                        if (this.currentChar == -1) return 15;
                        break;
                    }
                    case 88:
                    case 120: {
                        this.readChar();
                        if (this.currentChar == -1) return 16;
                        break;
                    }
                }
                break;
            }
            case 71:
            case 103: {
                switch (this.readChar()) {
                    case 82:
                    case 114: {
                        switch (this.readChar()) {
                            case 65:
                            case 97: {
                                switch (this.readChar()) {
                                    case 68:
                                    case 100: {
                                        this.readChar();
                                        if (this.currentChar == -1) return 29;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 72:
            case 104: {
                switch (this.readChar()) {
                    case 90:
                    case 122: {
                        this.readChar();
                        if (this.currentChar == -1) return 33;
                        break;
                    }
                }
                break;
            }
            case 73:
            case 105: {
                switch (this.readChar()) {
                    case 78:
                    case 110: {
                        this.readChar();
                        if (this.currentChar == -1) return 18;
                        break;
                    }
                }
                break;
            }
            case 75:
            case 107: {
                switch (this.readChar()) {
                    case 72:
                    case 104: {
                        switch (this.readChar()) {
                            case 90:
                            case 122: {
                                this.readChar();
                                if (this.currentChar == -1) return 34;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            // m leads to mm (20) or ms (31), depending on the second letter.
            case 77:
            case 109: {
                switch (this.readChar()) {
                    case 77:
                    case 109: {
                        this.readChar();
                        if (this.currentChar == -1) return 20;
                        break;
                    }
                    case 83:
                    case 115: {
                        this.readChar();
                        if (this.currentChar == -1) return 31;
                        break;
                    }
                }
                break;
            }
            // p leads to pc (22), pt (21) or px (17), depending on the second letter.
            case 80:
            case 112: {
                switch (this.readChar()) {
                    case 67:
                    case 99: {
                        this.readChar();
                        if (this.currentChar == -1) return 22;
                        break;
                    }
                    case 84:
                    case 116: {
                        this.readChar();
                        if (this.currentChar == -1) return 21;
                        break;
                    }
                    case 88:
                    case 120: {
                        this.readChar();
                        if (this.currentChar == -1) return 17;
                        break;
                    }
                }
                break;
            }
            // r leads to rad (30) or rem (48), each matched letter by letter.
            case 82:
            case 114: {
                switch (this.readChar()) {
                    case 65:
                    case 97: {
                        switch (this.readChar()) {
                            case 68:
                            case 100: {
                                this.readChar();
                                if (this.currentChar == -1) return 30;
                                break;
                            }
                        }
                        break;
                    }
                    case 69:
                    case 101: {
                        switch (this.readChar()) {
                            case 77:
                            case 109: {
                                this.readChar();
                                if (this.currentChar == -1) return 48;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 83:
            case 115: {
                this.readChar();
                if (this.currentChar == -1) return 32;
                break;
            }
        }
        // Reached when no complete suffix matched. If the input has ended, the integer or fraction
        // code is returned: "12" gives 13 and "1.5" gives 14. "12c" also gives 13, because reading
        // past the c reaches the end.
        if (this.currentChar == -1) {
            return isInt ? 13 : 14;
        }
        // Characters remain after the attempted match, as in "5xyz", so the rest of the input is
        // skipped before returning 42.
        this.skipRemaining();
        return 42;
    }

    /**
     * The count equals the number of characters in the suffix behind each code. It is 1 for % and
     * s and for the sign tokens, 2 for two-letter suffixes such as px, 3 for deg, dpi, rem, khz
     * and rad, and 4 for grad, dppx and dpcm. The bare-number codes, 42 and 43 give 0.
     */
    @Override
    protected int getLookahead() {
        int lookup = 0;
        switch (this.tokenType) {
            case 23:
            case 32: {
                ++lookup;
                return lookup;
            }
            case 49:
            case 19:
            case 21:
            case 18:
            case 17:
            case 22:
            case 15:
            case 16:
            case 33:
            case 20:
            case 31: {
                lookup += 2;
                return lookup;
            }
            case 29:
            case 46:
            case 45: {
                lookup += 4;
                return lookup;
            }
            case 28:
            case 44:
            case 48:
            case 34:
            case 30: {
                lookup += 3;
                return lookup;
            }
            case 2:
            case 1: {
                ++lookup;
                return lookup;
            }
        }
        return lookup;
    }
}
