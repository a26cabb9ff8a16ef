package com.belvovio.editor.internal.regex2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The regular expression of this package (the .NET Regex): matches give this package's Match,
 * MatchCollection and GroupCollection. Options are java.util.regex.Pattern flags.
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

    /** A java.util.regex matcher of this pattern over the input. */
    public Matcher matcher(CharSequence input) {
        return pattern.matcher(input);
    }

    /** The first match in the input; an unsuccessful match when there is none. */
    public Match match(String input) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        return new Match(pattern, input);
    }

    /** The first match at or after startAt. */
    public Match match(String input, int startAt) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        return new Match(pattern, input, startAt);
    }

    /** The first match inside input[beginning, beginning + length); indices stay those of the whole input. */
    public Match match(String input, int beginning, int length) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        return new Match(pattern, input.substring(0, beginning + length), beginning);
    }

    public static Match match(String input, String pattern) {
        return new PatternMatcher(pattern).match(input);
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
            int end = m.getIndex() + m.getLength();
            // an empty match moves on by one character, as .NET does
            start = m.getLength() == 0 ? end + 1 : end;
        }
        return matches;
    }

    public static MatchCollection matches(String input, String pattern) {
        return new PatternMatcher(pattern).matches(input);
    }

    public static MatchCollection matches(String input, String pattern, int options) {
        return new PatternMatcher(pattern, options).matches(input);
    }

    public static MatchCollection findAll(String input, String pattern) {
        return matches(input, pattern);
    }

    /** Every match replaced by what the evaluator gives for it. */
    public String replace(String input, MatchEvaluator evaluator) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        StringBuilder sb = new StringBuilder(input.length());
        int last = 0;
        for (Match m : matches(input)) {
            sb.append(input, last, m.getIndex());
            sb.append(evaluator.evaluate(m));
            last = m.getIndex() + m.getLength();
        }
        sb.append(input, last, input.length());
        return sb.toString();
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

    /**
     * The input cut at every match, as .NET does: empty pieces are kept, and the groups a match
     * captured stand between the pieces on both sides of it.
     */
    public String[] split(String input) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        ArrayList<String> pieces = new ArrayList<String>();
        Matcher m = pattern.matcher(input);
        int last = 0;
        int start = 0;
        while (start <= input.length() && m.find(start)) {
            pieces.add(input.substring(last, m.start()));
            for (int g = 1; g <= m.groupCount(); g++) {
                if (m.group(g) != null) {
                    pieces.add(m.group(g));
                }
            }
            last = m.end();
            start = m.end() == m.start() ? m.end() + 1 : m.end();
        }
        pieces.add(input.substring(last));
        return pieces.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return pattern.pattern();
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
