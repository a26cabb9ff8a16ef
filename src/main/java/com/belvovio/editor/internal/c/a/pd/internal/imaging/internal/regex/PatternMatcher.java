package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex;

import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The .NET Regex of the imaging code: matches give the build's RegexMatch and MatchCollection
 * (support.internal). Options are java.util.regex.Pattern flags (66 = ignore case).
 */
public class PatternMatcher {

    private final RegexPattern regex;
    private final Pattern pattern;

    public PatternMatcher(String pattern) {
        this(pattern, 0);
    }

    public PatternMatcher(String pattern, int options) {
        this.regex = new RegexPattern(pattern, options);
        this.pattern = Pattern.compile(pattern, options);
    }

    /** The first match in the input; an unsuccessful match when there is none. */
    public RegexMatch match(String input) {
        return regex.match(input);
    }

    public static RegexMatch match(String input, String pattern) {
        return new PatternMatcher(pattern).match(input);
    }

    public boolean isMatch(String input) {
        return regex.isMatch(input);
    }

    public static boolean isMatch(String input, String pattern) {
        return new PatternMatcher(pattern).isMatch(input);
    }

    /** All the matches in the input, one after the other. */
    public MatchCollection matches(String input) {
        return regex.matches(input);
    }

    /** Every match replaced; the replacement is read the .NET way ($n, ${name}, $$). */
    public String replace(String input, String replacement) {
        return regex.replace(input, replacement);
    }

    /** Every match replaced by the text the evaluator gives for it. */
    public String replace(String input, MatchEvaluator evaluator) {
        if (evaluator == null) {
            throw new IllegalArgumentException("evaluator");
        }
        StringBuilder sb = new StringBuilder();
        int previous = 0;
        for (RegexMatch m : regex.matches(input)) {
            sb.append(input, previous, m.getIndex());
            sb.append(evaluator.evaluate(m));
            previous = m.getIndex() + m.getLength();
        }
        return sb.append(input, previous, input.length()).toString();
    }

    /** A java.util.regex matcher of the pattern over the input. */
    public Matcher matcher(String input) {
        return pattern.matcher(input);
    }

    /** Regex.Escape: the metacharacters and white space of the text escaped. */
    public static String escape(String text) {
        return RegexPattern.escape(text);
    }

    @Override
    public String toString() {
        return pattern.pattern();
    }
}
