package com.belvovio.editor.internal.regex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A regular expression with the .NET Regex members its callers use, over java.util.regex. The
 * options are java.util.regex.Pattern flags (callers pass 66 = CASE_INSENSITIVE | UNICODE_CASE).
 * A .NET group name that java.util.regex refuses (it takes letters and digits only) is written
 * in the compiled pattern by GroupNameParser.toJavaGroupName; GroupCollection looks names up the
 * same way.
 */
public class Regex {

    private static final Pattern NAMED_GROUP = Pattern.compile("\\(\\?<([^>=!]+)>");

    private final Pattern pattern;

    public Regex(String pattern) {
        this(pattern, 0);
    }

    public Regex(String pattern, int options) {
        if (pattern == null) {
            throw new IllegalArgumentException("pattern");
        }
        this.pattern = Pattern.compile(toJavaPattern(pattern), options);
    }

    /** The first match in the input; an unsuccessful match when there is none. */
    public Match match(String input) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        return new Match(pattern, input);
    }

    public static Match match(String input, String pattern) {
        return new Regex(pattern).match(input);
    }

    public boolean isMatch(String input) {
        return match(input).isSuccess();
    }

    public static boolean isMatch(String input, String pattern) {
        return new Regex(pattern).isMatch(input);
    }

    /**
     * Every match in the input, in order. Each match has its own matcher, so all of them stay
     * readable after the next one is found.
     */
    public Iterable<Match> findAll(String input) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        List<Match> matches = new ArrayList<Match>();
        int start = 0;
        while (start <= input.length()) {
            Match m = new Match(pattern, input, start);
            if (!m.isSuccess()) {
                break;
            }
            matches.add(m);
            int end = m.getStart() + m.getLength();
            // an empty match moves on by one character, as .NET does
            start = m.getLength() == 0 ? end + 1 : end;
        }
        return matches;
    }

    /** Every match replaced by what the evaluator gives for it. */
    public String replace(String input, MatchEvaluator evaluator) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        StringBuilder sb = new StringBuilder(input.length());
        int last = 0;
        for (Match m : findAll(input)) {
            sb.append(input, last, m.getStart());
            sb.append(evaluator.evaluate(m));
            last = m.getStart() + m.getLength();
        }
        sb.append(input, last, input.length());
        return sb.toString();
    }

    public String replaceWith(String input, MatchEvaluator evaluator) {
        return replace(input, evaluator);
    }

    /**
     * Every match replaced by the replacement, read the .NET way: $n and ${n} or ${name} insert a
     * group, $0 and $&amp; the whole match, $$ a dollar; a backslash is itself.
     */
    public String replace(String input, String replacement) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        return pattern.matcher(input).replaceAll(toJavaReplacement(replacement));
    }

    public static String replace(String input, String pattern, String replacement) {
        return new Regex(pattern).replace(input, replacement);
    }

    /** Regex.Escape: the metacharacters and white space of the text escaped. */
    public static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': case '*': case '+': case '?': case '|': case '{': case '[': case '(': case ')':
                case '^': case '$': case '.': case '#': case ' ':
                    sb.append('\\').append(c);
                    break;
                case '\t': sb.append("\\t"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\f': sb.append("\\f"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return pattern.pattern();
    }

    private static String toJavaPattern(String pattern) {
        Matcher m = NAMED_GROUP.matcher(pattern);
        StringBuilder sb = new StringBuilder(pattern.length());
        int last = 0;
        while (m.find()) {
            // "(?<" behind an odd number of backslashes is literal text, not a group
            int slashes = 0;
            for (int i = m.start() - 1; i >= 0 && pattern.charAt(i) == '\\'; i--) {
                slashes++;
            }
            if (slashes % 2 != 0) {
                continue;
            }
            sb.append(pattern, last, m.start());
            sb.append("(?<").append(GroupNameParser.toJavaGroupName(m.group(1))).append('>');
            last = m.end();
        }
        sb.append(pattern, last, pattern.length());
        return sb.toString();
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
                    String name = replacement.substring(i + 2, close);
                    boolean number = true;
                    for (int k = 0; k < name.length(); k++) {
                        number &= Character.isDigit(name.charAt(k));
                    }
                    if (number) {
                        sb.append('$').append(name);
                    } else {
                        sb.append("${").append(GroupNameParser.toJavaGroupName(name)).append('}');
                    }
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
