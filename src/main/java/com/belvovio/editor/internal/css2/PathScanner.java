/*
 * Reads the arguments of one path command piece: numbers through a character-level state machine,
 * and arc flags as single 0 or 1 characters. PathDataParser creates one scanner per piece and
 * calls readNumber and readFlag in the order the arguments appear. The order matters because both
 * move the same cursor and the number reader's state carries over between calls. Every read ends
 * through advance, which steps the cursor and records whether anything was read. Once a read runs
 * off the end, hasMore stays false and isFinished reports it.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PathScanner {

    private String text;
    /**
     * Start index of the number being collected; the text from here to the cursor is what gets
     * parsed.
     */
    private int marker = 0;
    private int state = 1;      // 0: stop, 1: start, 2: sign, 3: integer, 4: float 1, 5: float 2, 6: exponent, 7: exponent sign, 8: exponent digits
    /**
     * The state the current character leads to, compared with state to find where a number ends.
     */
    private int nextState = 1;
    private int cursor = 0;
    /**
     * Cleared by the first read that finds nothing; after that, every read returns without
     * entering its loop.
     */
    private boolean hasMore = true;

    public PathScanner(String text) {
        this.text = text;

        if (StringHelper.isNullOrEmpty(text)) {
            hasMore = false;
        }

        // skip the leading command letter
        if (CharHelper.isLetter(text.charAt(0))) {
            cursor++;
        }
    }

    public final boolean isFinished() {
        return !hasMore;
    }

    /**
     * Every read returns through here, so ternaries of the form advance(x) ? a : a yield a on both
     * branches. They exist only to set hasMore and move the cursor past the current character.
     */
    private boolean advance(boolean value) {
        hasMore = value;
        cursor++;
        return value;
    }

    /**
     * Skips separators and takes one 0 or 1 character, needing no separator after it, so "11"
     * gives two flags. Any other character stops the scanner. Flags are only read in the start
     * state, which a number leaves behind when it ended on a separator; in any other state the
     * default branch stops the scanner.
     */
    public final boolean readFlag() {
        while (cursor < text.length() && hasMore) {
            switch (state) {
                case 1: {   // start
                    if (isSeparator(text.charAt(cursor))) {
                        nextState = 1;
                        cursor++;
                    } else if (text.charAt(cursor) == '0') {
                        nextState = 1;
                        marker = cursor + 1;

                        return advance(true) ? false : false;
                    } else if (text.charAt(cursor) == '1') {
                        nextState = 1;
                        marker = cursor + 1;

                        return advance(true) ? true : true;
                    } else {
                        return advance(false) ? false : false;
                    }

                    break;
                }

                default: {
                    return advance(false) ? false : false;
                }
            }
        }

        return advance(false) ? false : false;
    }

    /**
     * Walks the characters, switching state for each, and returns a number as soon as a character
     * would move to a lower-numbered state. This lets numbers abut: "10-5" ends 10 at the minus,
     * and "1.5.5" ends 1.5 at the second dot. Returns -Float.MAX_VALUE when nothing could be read.
     */
    public final float readNumber() {
        while (cursor < text.length() && hasMore) {
            switch (state) {
                // Start state: separators are skipped, and a digit, sign or dot begins a number.
                case 1: {
                    if (CharHelper.isDigit(text.charAt(cursor))) {
                        nextState = 3;
                    } else if (isSeparator(text.charAt(cursor))) {
                        nextState = 1;
                    } else {
                        switch (text.charAt(cursor)) {
                            case '-': {
                                // fall through.
                            }

                            case '+': {
                                nextState = 2;
                                break;
                            }

                            case '.': {
                                nextState = 4;
                                break;
                            }

                            default: {
                                nextState = 0;
                                break;
                            }
                        }
                    }

                    break;
                }

                // After a sign, only a digit or a dot continues the number.
                case 2: {
                    if (CharHelper.isDigit(text.charAt(cursor))) {
                        nextState = 3;
                    } else if (text.charAt(cursor) == '.') {
                        nextState = 4;
                    } else {
                        nextState = 0;
                    }

                    break;
                }

                // Integer digits: a dot continues into the fraction, e or E starts an exponent,
                // and a sign or separator ends the number.
                case 3: {
                    if (CharHelper.isDigit(text.charAt(cursor))) {
                        nextState = 3;
                    } else if (isSeparator(text.charAt(cursor))) {
                        nextState = 1;
                    } else {
                        switch (text.charAt(cursor)) {
                            case '-': {
                                // fall through.
                            }

                            case '+': {
                                nextState = 2;
                                break;
                            }

                            case '.': {
                                nextState = 4;
                                break;
                            }

                            case 'E':
                            case 'e': {
                                nextState = 6;
                                break;
                            }

                            default: {
                                nextState = 0;
                                break;
                            }
                        }
                    }

                    break;
                }

                // Just after the dot: a digit starts the fraction, and a sign or separator ends
                // the number, so "1." reads as 1.
                case 4: {
                    if (CharHelper.isDigit(text.charAt(cursor))) {
                        nextState = 5;
                    } else if (isSeparator(text.charAt(cursor))) {
                        nextState = 1;
                    } else {
                        switch (text.charAt(cursor)) {
                            case '-': {
                                // fall through.
                            }
                            case '+': {
                                nextState = 2;
                                break;
                            }

                            case 'E':
                            case 'e': {
                                nextState = 6;
                                break;
                            }

                            default: {
                                nextState = 0;
                                break;
                            }
                        }
                    }

                    break;
                }

                // Fraction digits: another dot ends this number and begins the next, as in
                // "1.5.5".
                case 5: {
                    if (CharHelper.isDigit(text.charAt(cursor))) {
                        nextState = 5;
                    } else if (isSeparator(text.charAt(cursor))) {
                        nextState = 1;
                    } else {
                        switch (text.charAt(cursor)) {
                            case '-': {
                                // fall through.
                            }
                            case '+': {
                                nextState = 2;
                                break;
                            }

                            case '.': {
                                nextState = 4;
                                break;
                            }

                            case 'E':
                            case 'e': {
                                nextState = 6;
                                break;
                            }

                            default: {
                                nextState = 0;
                                break;
                            }
                        }
                    }

                    break;
                }

                // After e or E, only a digit or sign continues the number.
                case 6: {
                    if (CharHelper.isDigit(text.charAt(cursor))) {
                        nextState = 8;
                    } else if (isSeparator(text.charAt(cursor))) {
                        nextState = 0;
                    } else {
                        switch (text.charAt(cursor)) {
                            case '-': {
                                // fall through.
                            }

                            case '+': {
                                nextState = 7;
                                break;
                            }

                            default            : {
                                nextState = 0;
                                break;
                            }
                        }
                    }

                    break;
                }

                case 7: {
                    if (CharHelper.isDigit(text.charAt(cursor))) {
                        nextState = 8;
                    } else {
                        nextState = 0;
                    }

                    break;
                }

                // Exponent digits: a sign, dot or separator ends the number, and a second e is not
                // a continuation.
                case 8: {
                    if (CharHelper.isDigit(text.charAt(cursor))) {
                        nextState = 8;
                    } else if (isSeparator(text.charAt(cursor))) {
                        nextState = 1;
                    } else {
                        switch (text.charAt(cursor)) {
                            case '-': {
                                // fall through.
                            }
                            case '+': {
                                nextState = 2;
                                break;
                            }

                            case '.': {
                                nextState = 4;
                                break;
                            }

                            default: {
                                nextState = 0;
                                break;
                            }
                        }
                    }

                    break;
                }
            }
            // Trace for "10-5": 1 and 0 keep state 3 with marker 0. At index 2 the minus leads to
            // state 2, so "10" is parsed. Marker moves to 2 so the sign belongs to the next
            // number, and state 2 carries into the next call.
            if (nextState < state) {
                String value = StringHelper.substring(text, marker, cursor - marker);

                float result = SingleUtils.parse(value, 167, BindingContext.getInvariant());

                marker = cursor;
                state = nextState;
                return advance(true) ? result : result;
            } else if (nextState != state) {
                if (state == 1) {
                    marker = cursor;
                }
            }

            if (nextState == 0) {
                return advance(false) ? -Float.MAX_VALUE : -Float.MAX_VALUE;
            }

            state = nextState;
            cursor++;
        }
        // end of while, need to check if there is a number left

        if (state != 1 && hasMore) {
            if (marker < text.length()) {
                String value = StringHelper.substring(text, marker, text.length() - marker);

                float result = SingleUtils.parse(value, 167, BindingContext.getInvariant());

                marker = text.length();
                return advance(true) ? result : result;
            }
        }

        return advance(false) ? -Float.MAX_VALUE : -Float.MAX_VALUE;
    }

    /**
     * Space, tab, carriage return, newline and comma separate numbers; other whitespace does not.
     */
    private static boolean isSeparator(char ch) {
        switch (ch) {
            case ' ':
            case '\n':
            case '\t':
            case '\r':
            case ',': {
                return true;
            }

            default: {
                return false;
            }
        }
    }
}
