package com.belvovio.editor.internal.c.a.e.internal.regex;

import java.util.regex.Pattern;

/**
 * The regular expression of this package (the .NET Regex): matches give this package's Match and
 * MatchCollection. Options are java.util.regex.Pattern flags.
 */
public class PatternMatcher {

    private final Pattern pattern;

    public PatternMatcher(String pattern) {
        this(pattern, 0);
    }

    public PatternMatcher(String pattern, int options) {
        if (pattern == null) {
            throw new IllegalArgumentException("pattern");
        }
        this.pattern = Pattern.compile(pattern, options);
    }

    /** The first match in the input; an unsuccessful match when there is none. */
    public Match match(String input) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        return new Match(pattern, input);
    }

    public static Match match(String input, String pattern) {
        return new PatternMatcher(pattern).match(input);
    }

    public static Match match(String input, String pattern, int options) {
        return new PatternMatcher(pattern, options).match(input);
    }

    public boolean isMatch(String input) {
        return match(input).isSuccess();
    }

    public static boolean isMatch(String input, String pattern) {
        return new PatternMatcher(pattern).isMatch(input);
    }

    public static boolean isMatch(String input, String pattern, int options) {
        return new PatternMatcher(pattern, options).isMatch(input);
    }

    /**
     * Every match in the input, in order. Each match has its own matcher, so all of them stay
     * readable after the next one is found.
     */
    public MatchCollection matches(String input) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        MatchCollection matches = new MatchCollection();
        int start = 0;
        while (start <= input.length()) {
            Match m = new Match(pattern, input, start);
            if (!m.isSuccess()) {
                break;
            }
            matches.add(m);
            // getStart is the index of the match, getEnd its length
            int end = m.getStart() + m.getEnd();
            // an empty match moves on by one character, as .NET does
            start = m.getEnd() == 0 ? end + 1 : end;
        }
        return matches;
    }

    public static MatchCollection matches(String input, String pattern) {
        return new PatternMatcher(pattern).matches(input);
    }

    public static MatchCollection matches(String input, String pattern, int options) {
        return new PatternMatcher(pattern, options).matches(input);
    }

    /**
     * Every match replaced by the replacement, read the .NET way: $n and ${n} or ${name} insert a
     * group, $&amp; the whole match, $$ a dollar; a backslash is itself.
     */
    public String replace(String input, String replacement) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        return pattern.matcher(input).replaceAll(toJavaReplacement(replacement));
    }

    public static String replace(String input, String pattern, String replacement) {
        return new PatternMatcher(pattern).replace(input, replacement);
    }

    public static String replace(String input, String pattern, String replacement, int options) {
        return new PatternMatcher(pattern, options).replace(input, replacement);
    }

    private static String toJavaReplacement(String replacement) {
        if (replacement == null) {
            throw new IllegalArgumentException("replacement");
        }
        StringBuilder sb = new StringBuilder(replacement.length());
        for (int i = 0; i < replacement.length(); i++) {
            char c = replacement.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '$' && i + 1 < replacement.length()) {
                char next = replacement.charAt(i + 1);
                int close = next == '{' ? replacement.indexOf('}', i + 2) : -1;
                if (next == '$') {
                    sb.append("\\$");
                    i++;
                } else if (next == '&') {
                    sb.append("$0");
                    i++;
                } else if (Character.isDigit(next)) {
                    sb.append('$');
                } else if (close > i + 2) {
                    sb.append("${").append(replacement, i + 2, close).append('}');
                    i = close;
                } else {
                    sb.append("\\$");
                }
            } else if (c == '$') {
                sb.append("\\$");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
