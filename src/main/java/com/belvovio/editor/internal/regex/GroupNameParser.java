/*
 * Maps each named group in a regular expression to its group number with a small state machine
 * over the pattern text, and rewrites group names into a form java.util.regex accepts.
 * parseGroupNames drives the scan and keeps its state in the fields; enterState pushes the current
 * state onto the stack and exitState pops it back, so each construct entered while scanning nests
 * inside the one before it.
 */
package com.belvovio.editor.internal.regex;

import java.util.HashMap;
import java.util.Stack;

/**
 * Group name parser class to obtain group names and their indexes from regexp.
 */
class GroupNameParser {

    /**
     * Scan is outside any construct; the others mark being inside a parenthesis, a character
     * class, a brace quantifier or the name of a (?<name> group.
     */
    enum State {

        Scan, InParenthesis, InSquareBracket, InBrace, InGroupName
    };
    private final Stack<State> stack = new Stack<State>();
    private State state = State.Scan;
    /**
     * Counts each '(' met in Scan or InParenthesis state; a name is stored with the count current
     * when its '>' is read.
     */
    private int groupIndex = 0;
    private final StringBuilder nameBuffer = new StringBuilder(50);

    /**
     * Parses the group names from the regexp.
     */
    HashMap<String, Integer> parseGroupNames(String re) {
        HashMap<String, Integer> result = new HashMap<String, Integer>();
        state = State.Scan;
        stack.clear();
        stack.push(state);
        // Stopping one short of the end keeps nc a valid index, so the final character is never
        // examined.
        for (int i = 0; i < re.length() - 1; i++) {
            char c = re.charAt(i);
            char nc = re.charAt(i + 1);
            switch (c) {
                // An escaped character such as \( or \[ is skipped, so it never opens or closes a
                // state.
                case '\\':
                    // skip next character
                    i++;
                    break;
                case '(':
                    if (state == State.Scan
                            || state == State.InParenthesis) {
                        enterState(State.InParenthesis);
                        nameBuffer.delete(0, nameBuffer.length());
                        // count the group
                        groupIndex++;
                    }
                    break;
                case ')':
                    exitState(State.InParenthesis);
                    break;
                case '?':
                    // Example for "(a)(?<n>b)": the second '(' raises groupIndex to 2, '?'
                    // followed by '<' enters InGroupName and skips the '<', 'n' goes into
                    // nameBuffer, and '>' stores n as 2.
                    if (state == State.InParenthesis && nc == '<') {
                        enterState(State.InGroupName);
                        i++;
                    }
                    break;
                case '[':
                    // A '[' inside a class does not nest, so the first unescaped ']' ends the
                    // class.
                    if (state != State.InSquareBracket) {
                        enterState(State.InSquareBracket);
                    }
                    break;
                case ']':
                    exitState(State.InSquareBracket);
                    break;
                case '{':
                    if (state != State.InSquareBracket) {
                        enterState(State.InBrace);
                    }
                    break;
                case '}':
                    exitState(State.InBrace);
                    break;
                case '>':
                    // exitState is false unless a name is being read, so a '>' elsewhere is
                    // ignored; an empty name is not stored.
                    if (exitState(State.InGroupName) && nameBuffer.length() > 0) {
                        result.put(nameBuffer.toString(), groupIndex);
                    }
                    break;
                default:
                    if (state == State.InGroupName) {
                        nameBuffer.append(c);
                    }
                    break;
            }
        }
        return result;
    }

    private void enterState(State enteredState) {
        stack.push(state);
        state = enteredState;
    }

    /**
     * Pops only when the current state is the one being closed, so a ')' or ']' met in another
     * state leaves the stack unchanged.
     */
    private boolean exitState(State exitedState) {
        if (state == exitedState) {
            state = stack.pop();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The name a .NET group name has in the compiled pattern: the same when java.util.regex takes
     * it (a letter, then letters and digits); else each other character (and '0') as '0' and four
     * hex digits, behind a 'g' when it does not start with a letter.
     */
    static String toJavaGroupName(String name) {
        // Example: "my-name" starts with a letter so gets no prefix, and '-' becomes "0002d",
        // giving "my0002dname"; "1st" becomes "g1st".
        if (isJavaGroupName(name)) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name.length() + 8);
        if (name.isEmpty() || !isAsciiLetter(name.charAt(0))) {
            sb.append('g');
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (isAsciiLetter(c) || (c >= '1' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append('0').append(String.format("%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private static boolean isJavaGroupName(String name) {
        if (name.isEmpty() || !isAsciiLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!isAsciiLetter(c) && !(c >= '0' && c <= '9')) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
