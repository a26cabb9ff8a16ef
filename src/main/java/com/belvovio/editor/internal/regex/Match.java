package com.belvovio.editor.internal.regex;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Match class.
 */
public class Match extends Group2 {

    private Matcher matcher;
    private boolean success;
    private GroupCollection groups;

    /**
     * pattern1 is the input text. success records whether a first match exists.
     */
    Match(Pattern pattern, String pattern1) {
        super(pattern1, pattern.pattern(), false);
        matcher = pattern.matcher(pattern1);
        success = matcher.find();
    }

    /**
     * find(region) resets the matcher and searches from that index. It throws
     * IndexOutOfBoundsException for an index outside the input.
     */
    Match(Pattern pattern, String pattern1, int region) {
        super(pattern1, pattern.pattern(), false);
        matcher = pattern.matcher(pattern1);
        success = matcher.find(region);
    }
    
    /**
     * The text passed to super is read before find advances, so Group2's value is the previous
     * match. The matcher must already hold a match, or group() throws IllegalStateException.
     */
    private Match(Matcher matcher) {
        super(matcher.group(), false);
        this.matcher = matcher;
        success = this.matcher.find();
    }

    /**
     * Group collection.
     */
    public GroupCollection getGroups() {
        // Built on first use. The Match is passed as owner so the collection reuses this matcher.
        if (groups == null) {
            List<String> groupPatterns = splitGroupPatterns();
            this.groups = new GroupCollection(this, groupPatterns);
        }

        return groups;
    }

    /**
     * Split the group patterns from complete pattern
     */
    private List<String> splitGroupPatterns() {

        // For a Match made by nextMatch or fromMatcher, pattern is "", so the list holds only that
        // entry.
        String progString = pattern;
        List<String> groupRegexpList = new List<>();

        // Parse the string character by character and add the group patterns (i.e. patterns between parenthesis) to the list
        int closePar = 0;
        List<GroupRange> groupBoundaries = new List<>();
        GroupRange gRange = new GroupRange();
        int opSqBr = 0;
        int len = progString.length();

        // Records only top-level groups, because nested '(' raise closePar above 1. Parentheses
        // inside character classes are ignored. For example, "a(b(c))(d)" yields the whole
        // pattern, then "b(c)" and "d".
        for (int i = 0; i < len; i++) {
            if (progString.charAt(i) == '[' && !isEscaped(progString, i)) {
                opSqBr++;
            } else if (progString.charAt(i) == ']' && !isEscaped(progString, i)) {
                opSqBr--;
            } else if (opSqBr <= 0) {
                if (progString.charAt(i) == '(') {
                    closePar++;
                    if (closePar <= 1) {
                        // closePar was already raised, so the ')' of a skipped group still
                        // balances the count.
                        if (i > 0 && progString.charAt(i - 1) == '\\' || progString.charAt(i + 1) == '?') {
                            // ignore escaped parentheses and non-capturing groups
                            continue;
                        }

                        if (i > 0 && progString.charAt(i - 1) == '\\') {
                            if (i > 1 && progString.charAt(i - 2) != '\\') {
                                continue;
                            }
                        }

                        gRange.start = i + 1;
                    }
                } else if (progString.charAt(i) == ')') {
                    closePar--;
                    if (closePar <= 0) {
                        if (progString.charAt(i - 1) == '\\') {
                            if (i < 2 || progString.charAt(i - 2) != '\\') {
                                continue;
                            }
                        }

                        // A ')' whose '(' was skipped has no recorded start and is dropped.
                        if (gRange.start < 0) {
                            // No start recorded for this ')'. Ignore it
                            continue;
                        }

                        gRange.end = i;
                        groupBoundaries.add(gRange);
                        gRange = new GroupRange();
                    }
                }
            }
        }

        // Index 0 holds the whole pattern to line up with group 0. The group patterns follow in
        // the order their '(' appears.
        groupRegexpList.addItem(progString);

        for (GroupRange g : groupBoundaries) {
            groupRegexpList.add(progString.substring(g.start, g.end));
        }

        return groupRegexpList;
    }

    /**
     * Checks if a character is escaped in the provided source string
     *
     * @param str Source string to look in
     * @param ix Index of character to check if it's escaped
     * @return true if the character at ix is escaped, or false otherwise.
     */
    private boolean isEscaped(String str, int ix) {
        // An escape can itself be escaped, so toggle a flag per preceding backslash.
        boolean escaped = false;

        // Two backslashes before '[' cancel out, so the '[' opens a class. One backslash escapes
        // it.
        while ((--ix) >= 0 && str.charAt(ix) == '\\') {
            escaped = !escaped;
        }

        return escaped;
    }

    /**
     * To boolean.
     */
    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public int getStart() {
        // Throws IllegalStateException when the matcher holds no current match, so check isSuccess
        // first.
        return matcher.start();
    }

    @Override
    public int getLength() {
        return (matcher.end() - matcher.start());
    }

    /**
     * To string.
     */
    @Override
    public String getText() {
        return matcher.group();
    }

    @Override
    public String toString() {
        return getText();
    }

    public Match nextMatch() {
        // The new Match shares this matcher, so after this call the earlier Match reports the new
        // position and text too.
        return new Match(this.matcher);
    }

    public static java.util.regex.Matcher toMatcher(Match match) {
        if (match == null) {
            return null;
        }
        return match.matcher;
    }

    public static Match fromMatcher(java.util.regex.Matcher matcher) {
        if (matcher == null) {
            return null;
        }
        return new Match(matcher);
    }

    /**
     * Internal class to hold range of group within a regex
     */
    private class GroupRange {

        private int start;
        private int end;

        private GroupRange() {
            start = -1;
            end = -1;
        }

        private GroupRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
