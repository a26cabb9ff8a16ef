package com.belvovio.editor.htmlcss.css.component;

public class CssRules {

    /**
     * Returns if two code points are a valid escape.
     *
     * @param currentCharacter Current character code value
     * @param nextCharacter Next character code value
     * @return <c>true</c> if valid escape, otherwise <c>false</c>
     */
    public static boolean isValidEscape(char currentCharacter, char nextCharacter) {
        if (currentCharacter != '\\') {
            return false;
        }

        if (CharClasses.isNewline(nextCharacter) || nextCharacter == '\uFFFF') {
            return false;
        }

        return true;
    }

    /**
     * Returns if next three code points would start an identifier, if taken
     * starting from the stream's first code point.
     *
     * @param current The current character.
     * @param ahead1 First character ahead.
     * @param ahead2 Second character ahead.
     * @return <c>true</c> if identifier is started, otherwise <c>false</c>
     */
    public static boolean startsIdentifier(char current, char ahead1, char ahead2) {
        if (current == '-') {
            return CharClasses.isNameStart(ahead1) ||
                    ahead1 == '-' || isValidEscape(ahead1, ahead2);
        } else if (CharClasses.isNameStart(current)) {
            return true;
        } else if (isValidEscape(current, ahead1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns if three code points would start a number.
     *
     * @param current The current.
     * @param ahead1 First character ahead.
     * @param ahead2 Second character ahead.
     * @return <c>true</c> if number is started, otherwise <c>false</c>
     */
    public static boolean startsNumber(char current, char ahead1, char ahead2) {
        if (current == '+' || current == '-') {
            return CharClasses.isDecimalDigit(ahead1)
                    || (ahead1 == '.' && CharClasses.isDecimalDigit(ahead2));
        } else if (current == '.') {
            return CharClasses.isDecimalDigit(ahead1);
        } else {
            return CharClasses.isDecimalDigit(current);
        }
    }
}
