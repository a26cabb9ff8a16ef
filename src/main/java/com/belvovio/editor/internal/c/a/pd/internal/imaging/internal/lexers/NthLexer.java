/*
 * Splits an nth-style expression such as "2n+1", "-n", "odd" or "even" into tokens whose types are
 * the constants below. scanToken looks at the current character, skips spaces, and sets tokenType
 * for a sign, a run of digits, the letter n, or the words odd and even in either case. A character
 * that fits none of these becomes UNKNOWN. getLookahead then gives the base tokenizer a count
 * chosen by token type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lexers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.AbstractTokenizer;

/**
 * Lexer
 */
public class NthLexer extends AbstractTokenizer {
    public static final int END = -1;
    public static final int UNKNOWN = 0;
    public static final int PLUS = 1;
    public static final int MINUS = 2;
    public static final int NUMBER = 3;
    public static final int LETTER_N = 4;
    public static final int ODD = 5;
    public static final int EVEN = 6;
    public NthLexer(String input) {
        super(input, true);
    }

    @Override
    protected void scanToken() {
        scan:
        switch (this.currentChar) {
            case -1: {
                this.tokenType = -1;
                return;
            }
            // A space is consumed and scanning restarts at the next character, so spaces between
            // tokens never produce a token of their own.
            case 32: {
                this.readChar();
                this.scanToken();
                return;
            }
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
                this.scanNumber();
                return;
            }
            // The letters e, v, e, n are matched one at a time in either case; a mismatch at any
            // step leaves the outer switch and falls to UNKNOWN.
            case 69:
            case 101: {
                switch (this.readChar()) {
                    default: {
                        break scan;
                    }
                    case 86:
                    case 118: {
                        switch (this.readChar()) {
                            default: {
                                break scan;
                            }
                            case 69:
                            case 101: {
                                switch (this.readChar()) {
                                    default: {
                                        break scan;
                                    }
                                    case 78:
                                    case 110: {
                                        // After the last letter one more character is read, and
                                        // EVEN is set only when that read reaches the end of
                                        // input, so the word must close the expression.
                                        this.readChar();
                                        if (this.currentChar == -1)
                                            this.tokenType = 6;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            case 78:
            case 110: {
                this.tokenType = 4;
                this.readChar();
                return;
            }
            // The word odd follows the same pattern as even: o, d, d in either case, then ODD only
            // if the input ends right after.
            case 79:
            case 111: {
                switch (this.readChar()) {
                    default: {
                        break scan;
                    }
                    case 68:
                    case 100: {
                        switch (this.readChar()) {
                            default: {
                                break scan;
                            }
                            case 68:
                            case 100: {
                                this.readChar();
                                if (this.currentChar == -1)
                                    this.tokenType = 5;
                                return;
                            }
                        }
                    }
                }
            }
        }
        this.tokenType = 0;
    }

    /**
     * Called with the first digit current; each readChar moves on while digits continue. The first
     * non-digit ends the loop and stays current for the next scan, so "12n" yields NUMBER and
     * leaves n to be read next.
     */
    void scanNumber() {
        boolean end = false;
        while (!end) {
            switch (this.readChar()) {
                default: {
                    end = true;
                    continue;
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
            }
        }
        this.tokenType = 3;
    }

    /**
     * At end of input the result is 0 whatever the token; otherwise EVEN gives 4, ODD gives 3,
     * LETTER_N, NUMBER and both signs give 1, and other types are left to the base class.
     */
    @Override
    protected int getLookahead() {
        if (this.currentChar == -1) {
            return 0;
        }
        switch (this.tokenType) {
            case 6: {
                return 4;
            }
            case 5: {
                return 3;
            }
            case 4:
            case 3:
            case 2:
            case 1: {
                return 1;
            }
        }
        return super.getLookahead();
    }
}
