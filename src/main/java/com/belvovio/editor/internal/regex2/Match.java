package com.belvovio.editor.internal.regex2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents the results from a single regular expression match.
 */
public class Match extends Group2
{
    private GroupCollection groups;
    private Matcher matcher;
    private boolean matched;

    /**
     * Creates an instance for a single regular expression match.
     * 
     * @param pattern Regular expression pattern for matching.
     * @param input The string to search for matches.
     */
    Match(Pattern pattern, String input)
    {
        super(input, pattern.pattern(), false);
        this.matcher = pattern.matcher(input);
        // find() runs here so isSuccess() is fixed at construction. getIndex(), getLength() and
        // getValue() read the matcher's state, and that throws IllegalStateException when no match
        // was found.
        this.matched = this.matcher.find();
    }

    /**
     * Creates an instance for a single regular expression match which begins at
     * startindex.
     * 
     * @param pattern The pattern.
     * @param input The string to search for matches.
     * @param startAt The position within the input string to begin matching.
     */
    Match(Pattern pattern, String input, int startAt)
    {
        super(input, pattern.pattern(), false);
        this.matcher = pattern.matcher(input);
        // find(startAt) resets the matcher and searches from startAt. It throws
        // IndexOutOfBoundsException when startAt is negative or past the input length.
        this.matched = this.matcher.find(startAt);
    }

    /**
     * Creates an instance for a single regular expression match based on a
     * Matcher object.
     * 
     * @param m The Matcher object.
     */
    private Match(Matcher m)
    {
        // The value comes from the matcher's current match before find() moves it to the next one.
        // The Matcher object is shared, so this also advances the Match it came from.
        super(m.group(), false);
        this.matcher = m;
        this.matched = this.matcher.find();
    }

    public GroupCollection getGroups()
    {
        // Built on the first call and cached. Later calls return the same collection even if the
        // matcher has moved on.
        if (this.groups == null)
        {
            List<String> groups = this.parseGroups();
            this.groups = new GroupCollection(this, groups);
        }

        return this.groups;
    }

    /*
     * Parses the group information present in the pattern
     */
    private List<String> parseGroups()
    {
        String pattern = this.pattern;
        List<String> names = new List<>();
        int depth = 0;
        List<Range> map = new List<>();

        Range current = new Range();
        Iterator<Range> iterator;

        int charsets = 0;
        for (int i = 0; i < pattern.length(); i++)
        {
            // Brackets are counted so that parentheses inside [...] do not change the group depth.
            if (pattern.charAt(i) == '[' && !this.isEscaped(pattern, i))
            {
                charsets++;
            }
            else if (pattern.charAt(i) == ']' && !this.isEscaped(pattern, i))
            {
                charsets--;
            }
            else if (charsets <= 0)
            {
                if (pattern.charAt(i) == '(')
                {
                    depth++;
                    // only unescaped top-level groups that do not start with "(?" are recorded
                    if (depth <= 1 &&
                        (i <= 0 || pattern.charAt(i - 1) != '\\') &&
                        pattern.charAt(i + 1) != '?' &&
                        (i <= 0 || pattern.charAt(i - 1) != '\\' || i <= 1 || pattern.charAt(i - 2) == '\\'))
                        current.start = i + 1;
                }
                else if (pattern.charAt(i) == ')')
                {
                    depth--;
                    if (depth <= 0 &&
                        (pattern.charAt(i - 1) != '\\' ||
                        (pattern.charAt(i - 1) == '\\' &&
                        i > 1 && pattern.charAt(i - 2) == '\\')))
                    {
                        // A start of -1 means the group that closed here was not recorded, either
                        // because it was nested or because it starts with "(?", so it is skipped.
                        if (current.start >= 0)
                        {
                            current.end = i;
                            map.add(current);
                            current = new Range();
                        }
                    }
                }
            }
        }
        // Added first so that index 0 lines up with group 0, the whole match.
        names.addItem(pattern);

        iterator = map.iterator();
        while (iterator.hasNext())
        {
            Range r = iterator.next();
            names.add(pattern.substring(r.start, r.end));
        }

        return names;
    }

    /*
     * Verifies that character at index position is escaped. TRUE: if the
     * character is escaped; otherwise, false
     */
    private boolean isEscaped(String input, int index)
    {
        boolean even = false;
        while (--index >= 0)
        {
            if (input.charAt(index) != '\\')
                break;
            even = !even;
        }
        return even;
    }

    /**
     * Gets the success of the match.
     */
    public boolean isSuccess()
    {
        return this.matched;
    }

    /**
     * Gets the start index of the match
     */
    public int getIndex()
    {
        return this.matcher.start();
    }

    /**
     * Gets the length of the match
     */
    public int getLength()
    {
        return this.matcher.end() - this.matcher.start();
    }

    /**
     * Gets the match as a string
     */
    public String getValue()
    {
        return this.matcher.group();
    }

    public String toString()
    {
        return this.getValue();
    }

    public Match copyMatch()
    {
        return new Match(this.matcher);
    }

    /**
     * Returns the Matcher object contained in this Match object
     * 
     * @param m The Match object
     */
    public static Matcher getMatcher(Match m)
    {
        if (m == null) return null;
        return m.matcher;
    }

    private class Range
    {
        private int start;
        private int end;

        private Range()
        {
            // -1 marks a range whose group has not been opened yet.
            this.start = -1;
            this.end = -1;
        }
    }
}
