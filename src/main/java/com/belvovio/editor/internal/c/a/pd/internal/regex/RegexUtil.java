package com.belvovio.editor.internal.c.a.pd.internal.regex;

import com.belvovio.editor.internal.c.a.pd.internal.regexengine.CompiledPattern;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;

/**
 * A regular expression (the .NET Regex members its callers use). The options are
 * java.util.regex.Pattern flags: callers pass 66 (CASE_INSENSITIVE | UNICODE_CASE), 8 (MULTILINE)
 * and 40 (MULTILINE | DOTALL).
 */
public class RegexUtil {
    private final CompiledPattern regex;

    public RegexUtil(String pattern) {
        this(pattern, 0);
    }

    public RegexUtil(String pattern, int options) {
        this.regex = new CompiledPattern(pattern, options);
    }

    /** The first match in the input; an unsuccessful match when there is none. */
    public Match match(String input) {
        return new Match(regex, input);
    }

    /** The first match at or after startAt; its index refers to the whole input. */
    public Match match(String input, int startAt) {
        if (startAt == 0) {
            return match(input);
        }
        return new Match(regex, input.substring(startAt), 0, startAt);
    }

    public Match firstMatch(String input) {
        return match(input);
    }

    public boolean isMatch(String input) {
        return match(input).isSuccess();
    }

    /** Every match in the input, in order. */
    public MatchCollection matches(String input) {
        return new MatchCollection(match(input));
    }

    public MatchCollection matchAll(String input) {
        return matches(input);
    }

    public MatchCollection findAll(String input) {
        return matches(input);
    }

    /**
     * Replaces every match; the replacement follows .NET rules: $n and ${n} give group n, $0 and
     * $& the whole match, $$ a single '$'. Anything else (named groups too: the groups here have no
     * names) is copied as is.
     */
    public String replace(String input, final String replacement) {
        return replace(input, new MatchEvaluator() {
            @Override
            public String evaluate(Match match) {
                return expand(match, replacement);
            }
        });
    }

    public String replace(String input, MatchEvaluator evaluator) {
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
     * Splits at each match; as in .NET, the text of each capturing group that took part in the
     * match is put between the pieces, and empty pieces (leading and trailing too) are kept.
     */
    public String[] split(String input) {
        List<String> parts = new ArrayList<String>();
        int last = 0;
        for (Match m : matches(input)) {
            parts.add(input.substring(last, m.getIndex()));
            MatchResult r = Match.toMatchResult(m);
            for (int g = 1; g <= r.groupCount(); g++) {
                if (r.group(g) != null) {
                    parts.add(r.group(g));
                }
            }
            last = m.getIndex() + m.getLength();
        }
        parts.add(input.substring(last));
        return parts.toArray(new String[0]);
    }

    public static boolean isMatch(String input, String pattern) {
        return new RegexUtil(pattern).isMatch(input);
    }

    /** Same as isMatch(input, pattern). */
    public static boolean matches(String input, String pattern) {
        return isMatch(input, pattern);
    }

    public static Match match(String input, String pattern) {
        return new RegexUtil(pattern).match(input);
    }

    public static Match match(String input, String pattern, int options) {
        return new RegexUtil(pattern, options).match(input);
    }

    public static Match find(String input, String pattern, int options) {
        return match(input, pattern, options);
    }

    public static String replace(String input, String pattern, String replacement) {
        return new RegexUtil(pattern).replace(input, replacement);
    }

    public static String[] split(String input, String pattern) {
        return new RegexUtil(pattern).split(input);
    }

    private static String expand(Match match, String replacement) {
        MatchResult r = Match.toMatchResult(match);
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < replacement.length()) {
            char c = replacement.charAt(i);
            if (c != '$' || i + 1 >= replacement.length()) {
                sb.append(c);
                i++;
                continue;
            }
            char n = replacement.charAt(i + 1);
            if (n == '$') {
                sb.append('$');
                i += 2;
            } else if (n == '&') {
                sb.append(r.group());
                i += 2;
            } else if (Character.isDigit(n)) {
                // The longest run of digits that still names a group.
                int end = i + 1;
                int group = -1;
                int groupEnd = -1;
                while (end < replacement.length() && Character.isDigit(replacement.charAt(end))) {
                    int value = Integer.parseInt(replacement.substring(i + 1, end + 1));
                    if (value > r.groupCount()) {
                        break;
                    }
                    group = value;
                    groupEnd = end + 1;
                    end++;
                }
                if (group < 0) {
                    sb.append(c);
                    i++;
                } else {
                    String value = r.group(group);
                    sb.append(value == null ? "" : value);
                    i = groupEnd;
                }
            } else if (n == '{' && replacement.indexOf('}', i + 2) > 0
                    && isGroupNumber(replacement.substring(i + 2, replacement.indexOf('}', i + 2)), r)) {
                int close = replacement.indexOf('}', i + 2);
                String value = r.group(Integer.parseInt(replacement.substring(i + 2, close)));
                sb.append(value == null ? "" : value);
                i = close + 1;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isGroupNumber(String name, MatchResult r) {
        if (name.isEmpty() || name.length() > 9 || !name.chars().allMatch(Character::isDigit)) {
            return false;
        }
        return Integer.parseInt(name) <= r.groupCount();
    }
}
