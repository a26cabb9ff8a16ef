/*
 * Wraps a java.util.regex.Matcher as one match result: each constructor runs a single find,
 * isSuccess reports that outcome, and start, length and value are read live from the Matcher.
 * nextMatch builds a new Match around the same Matcher and calls find again, so earlier Match
 * objects then report the new position. getGroups pairs the Matcher with source texts of top-level
 * groups parsed from the pattern string.
 */
package com.belvovio.editor.internal.c.a.e.internal.regex;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Match extends Group2 {

    Match(Pattern pattern, String input) {
        // Stores the whole input as the inherited text and the pattern source for
        // collectGroupTexts.
        super(input, pattern.pattern(), false);
        matcher = pattern.matcher(input);
        found = matcher.find();
    }

    Match(Pattern pattern, String input, int startat) {
        super(input, pattern.pattern(), false);
        matcher = pattern.matcher(input);
        found = matcher.find(startat);
    }

    /**
     * matcher.group() is read before the next find, so the stored text is the previous match's
     * value; it throws IllegalStateException if the last find failed.
     */
    private Match(Matcher matcher) {
        super(matcher.group(), false);
        this.matcher = matcher;
        found = this.matcher.find();
    }

    public GroupCollection getGroups() {
        if (groups == null) {
            List<String> groupNames = collectGroupTexts();
            groups = new GroupCollection(this, groupNames);
        }
        return groups;
    }

    /**
     * Returns the whole pattern first, then the source text inside each top-level capturing paren
     * pair. Characters inside unescaped square brackets are skipped, and parens that are nested,
     * preceded by a backslash or followed by '?' record no start. Example: "(\d+)-(?:x)(y)" yields
     * the pattern, then "\d+" and "y".
     */
    private List<String> collectGroupTexts() {
        String pattern = this.pattern;
        List<String> result = new List();
        int parenOpeningCounter = 0;

        List<GroupBounds> groups = new List<GroupBounds>();
        GroupBounds groupBounds = new GroupBounds();
        int bracketOpeningCounter = 0;
        for (int i = 0; i < pattern.length(); i++) {
            if (pattern.charAt(i) == '['                            // unescaped opening bracket
                    && !isEscaped(pattern, i)) {
                bracketOpeningCounter++;
            } else if (pattern.charAt(i) == ']'                     // unescaped closing bracket
                    && !isEscaped(pattern, i)) {
                bracketOpeningCounter--;
            } else if (bracketOpeningCounter > 0)
                continue;
            if (pattern.charAt(i) == '(') {                      // opening paren
                parenOpeningCounter++;
                if (parenOpeningCounter > 1                      // not top level paren
                        || (i > 0 && pattern.charAt(i - 1) == '\\') // escaped
                        || pattern.charAt(i + 1) == '?'      // special group such as (?:
                        || (i > 0 && pattern.charAt(i - 1) == '\\' && i > 1 && pattern.charAt(i - 2) != '\\')) {
                    continue;
                }
                groupBounds.start = i + 1;
            } else if (pattern.charAt(i) == ')') {               // closing paren
                parenOpeningCounter--;
                if (parenOpeningCounter > 0 // not top level paren
                        || (pattern.charAt(i - 1) == '\\' && pattern.charAt(i - 2) != '\\')) { // escaped
                    continue;
                }
                // A ')' that closes a "(?" group leaves start at -1, so nothing is added.
                if (groupBounds.start >= 0) {
                    groupBounds.end = i;
                    groups.add(groupBounds);
                    groupBounds = new GroupBounds();
                }
            }
        }

        result.addItem(pattern);
        for (GroupBounds bound : groups) {
            result.add(pattern.substring(bound.start, bound.end));
        }

        return result;
    }

    /**
     * Counts the run of backslashes just before pos; an odd run means escaped, so one backslash
     * escapes '[' but two do not.
     */
    private boolean isEscaped(String string, int pos) {
        boolean count = false;
        pos--;
        while (pos >= 0 && string.charAt(pos) == '\\') {
            count = !count;
            pos--;
        }
        return count;
    }

    /**
     * -1 marks a bound not yet seen.
     */
    private class GroupBounds {
        private int start = -1;
        private int end = -1;
    }


    @Override
    public boolean isSuccess() {
        return found;
    }

    @Override
    public int getStart() {
        return matcher.start();
    }

    /**
     * @return a length of the match
     */
    @Override
    public int getEnd() {
        return matcher.end() - matcher.start();
    }

    @Override
    public String getValue() {
        return matcher.group();
    }

    @Override
    public String toString() {
        return getValue();
    }

    public Match nextMatch() {
        return new Match(matcher);
    }

    public static Matcher getMatcher(Match match) {
        if (match == null) {
            return null;
        }
        return match.matcher;
    }

    private Matcher matcher;
    private boolean found;
    private GroupCollection groups;
}
