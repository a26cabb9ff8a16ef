/*
 * Tokenizes a string made of digit runs, the letter n, plus and minus signs, spaces and the words
 * even and odd, giving each piece an int token type. scanToken skips a space by reading past it
 * and scanning again. getTokenLength reports the width of the token found, deferring to
 * CssTokenizer for types it does not list.
 */
package com.belvovio.editor.internal.c.a.s.internal.lexers;

import com.belvovio.editor.internal.css.lexicalunits.CssTokenizer;

/**
 * Special number formats tokenizer.
 */
public class SpecialNumberLexer extends CssTokenizer {

    /**
     * Inits the lexer.
     *
     * @param number the number
     */
    public SpecialNumberLexer(String number) {
        super(number, true);
    }

    /**
     * Scans the next token.
     */
    @Override
    protected void scanToken() {
        switch (this.current) {
            case -1:
                this.tokenType = -1;
                return;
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
                this.readDigits();
                return;
            case 'n':
            case 'N':
                this.tokenType = 4;
                this.readChar();
                return;
            // even and odd are matched case-insensitively and get types 6 and 5 only when the word
            // runs to the end of the input.
            case 'e':
            case 'E':
                switch (this.readChar()) {
                    case 'v':
                    case 'V':
                        switch (this.readChar()) {
                            case 'e':
                            case 'E':
                                switch (this.readChar()) {
                                    case 'n':
                                    case 'N':
                                        this.readChar();
                                        if (this.current == -1) {
                                            this.tokenType = 6;
                                        }
                                        return;
                                }
                        }
                }
                // A word that breaks off partway, such as "ev" or "ox", falls out of the switch to
                // type 0.
                break;
            case 'o':
            case 'O':
                switch (this.readChar()) {
                    case 'd':
                    case 'D':
                        switch (this.readChar()) {
                            case 'd':
                            case 'D':
                                this.readChar();
                                if (this.current == -1) {
                                    this.tokenType = 5;
                                }
                                return;
                        }
                }
                break;
            case ' ':
                // skip the space before scanning again
                this.readChar();
                // Each space costs one recursive call, so a run of spaces is skipped one level
                // deeper per space.
                this.scanToken();
                return;
            case '+':
                this.tokenType = 1;
                this.readChar();
                return;
            case '-':
                this.tokenType = 2;
                this.readChar();
                return;
        }
        this.tokenType = 0;
    }

    /**
     * Entered with a digit in current; the first readChar moves past it, and the loop stops on the
     * first non-digit, which stays in current. For "12n" it reads '2' and then 'n' and sets type
     * 3.
     */
    private void readDigits() {
        boolean stopped = false;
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
                    // skip all digits
                    break;
                default:
                    stopped = true;
                    break;

            }
        } while (!stopped);
        this.tokenType = 3;
    }

    @Override
    protected int getTokenLength() {
        // At end of input the length is 0 before the type is looked at; otherwise signs, n and a
        // digit run all count as 1.
        if (this.current == -1) {
            return 0;
        }
        switch (this.tokenType) {
            case 1:
            case 2:
            case 3:
            case 4:
                return 1;
            case 5:
                return 3;
            case 6:
                return 4;
        }

        return super.getTokenLength();
    }
}
