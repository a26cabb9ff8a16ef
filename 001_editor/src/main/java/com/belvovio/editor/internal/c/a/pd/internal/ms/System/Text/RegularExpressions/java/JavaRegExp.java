package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Text.RegularExpressions.java;

import java.util.regex.Pattern;

/**
 * Wrapper for Java Regex Pattern
 */
public class JavaRegExp extends lt {

    private Pattern pattern;
    private final String source;

    public JavaRegExp(java.util.regex.Pattern pattern) {
        String patternSource = pattern.pattern();
        // An empty pattern is reported as "(?:)" so the source is never empty. The compiled
        // pattern itself is kept unchanged.
        source = patternSource.length() == 0 ? "(?:)" : patternSource;
        this.pattern = pattern;
    }

    public java.util.regex.Pattern getPattern() {
        return pattern;
    }

    public static String getFlags(int options) {
        String flags = "";
        // Each letter is added only for an exact options value, so at most one is returned, and
        // any other value gives an empty string.
        flags += options == 66 ? "i" : "";
        flags += options == 8 ? "m" : "";
        return flags;
    }

    public String getSource() {
        return source;
    }

    /**
     * Matches the passed String with the regexp.
     *
     * @return Matcher over the passed String, or null if there is no pattern
     */
    public lb match(String data) {
        if (pattern == null) {
            return null;
        }
        return new JavaRegExpMatcher(pattern, data);
    }
}
