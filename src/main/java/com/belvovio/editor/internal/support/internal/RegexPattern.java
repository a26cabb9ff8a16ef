package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression with the .NET Regex members. The options are java.util.regex
 * Pattern flags (the callers pass 2|64 for ignore case, 8 for multi-line). A replacement is read
 * the .NET way: $n, ${name} and $0/$& insert groups, $$ is a dollar, a backslash is itself.
 */
public class RegexPattern {

    private final Pattern pattern;
    private final int options;

    public RegexPattern(String pattern) {
        this(pattern, 0);
    }

    public RegexPattern(String pattern, int options) {
        if (pattern == null) {
            throw new IllegalArgumentException("pattern");
        }
        this.pattern = Pattern.compile(pattern, options);
        this.options = options;
    }

    public int getOptions() {
        return options;
    }

    // ---- matching

    /** The first match in the input; an unsuccessful match when there is none. */
    public RegexMatch match(String input) {
        return matchFrom(input, 0);
    }

    public RegexMatch find(String input) {
        return match(input);
    }

    /** The first match at or after startAt. */
    public RegexMatch matchFrom(String input, int startAt) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        return RegexMatch.find(pattern, input, startAt);
    }

    public boolean isMatch(String input) {
        return match(input).isSuccess();
    }

    /** All the matches in the input, one after the other. */
    public MatchCollection matches(String input) {
        return new MatchCollection(match(input));
    }

    public MatchCollection findAll(String input) {
        return matches(input);
    }

    public MatchCollection getMatches(String input) {
        return matches(input);
    }

    public MatchCollection matchAll(String input) {
        return matches(input);
    }

    /** Regex.IsMatch(input, pattern). */
    public static boolean matches(String input, String pattern) {
        return new RegexPattern(pattern).isMatch(input);
    }

    // ---- replacing and splitting

    /** Every match replaced by the replacement. */
    public String replace(String input, String replacement) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        return pattern.matcher(input).replaceAll(toJavaReplacement(replacement));
    }

    public String replaceAll(String input, String replacement) {
        return replace(input, replacement);
    }

    /** Regex.Replace(input, replacement, count): only the first count matches are replaced (all when count is negative). */
    public String replace(String input, String replacement, int count) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        Matcher m = pattern.matcher(input);
        String javaReplacement = toJavaReplacement(replacement);
        StringBuffer result = new StringBuffer();
        for (int done = 0; (count < 0 || done < count) && m.find(); done++) {
            m.appendReplacement(result, javaReplacement);
        }
        m.appendTail(result);
        return result.toString();
    }

    /** Regex.Replace(input, pattern, replacement). */
    public static String replace(String input, String pattern, String replacement) {
        return new RegexPattern(pattern).replace(input, replacement);
    }

    public static String replacePattern(String input, String pattern, String replacement) {
        return replace(input, pattern, replacement);
    }

    /** Regex.Split: the pieces between the matches, with the captured groups between them; trailing empty pieces kept. */
    public String[] split(String input) {
        return split(input, 0);
    }

    /** Regex.Split(input, count): at most count pieces (0 for no limit). */
    public String[] split(String input, int count) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        }
        if (count < 0) {
            throw new IllegalArgumentException("count");
        }
        if (count == 1) {
            return new String[]{input};
        }
        List<String> pieces = new ArrayList<>();
        Matcher m = pattern.matcher(input);
        int previous = 0;
        int splits = 0;
        while (m.find()) {
            pieces.add(input.substring(previous, m.start()));
            previous = m.end();
            for (int i = 1; i <= m.groupCount(); i++) {
                if (m.group(i) != null) {
                    pieces.add(m.group(i));
                }
            }
            if (count > 0 && ++splits == count - 1) {
                break;
            }
        }
        pieces.add(input.substring(previous));
        return pieces.toArray(new String[0]);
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
                if (next == '$') {
                    sb.append("\\$");
                    i++;
                } else if (next == '&') {
                    sb.append("$0");
                    i++;
                } else if (Character.isDigit(next) || next == '{') {
                    sb.append('$');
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

    @Override
    public String toString() {
        return pattern.pattern();
    }
}
