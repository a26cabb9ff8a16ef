package com.belvovio.editor.internal.c.a.pd.internal.regexengine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A pattern compiled once and searched many times. The options are java.util.regex.Pattern flags.
 */
public class CompiledPattern {
    private final Pattern compiled;

    public CompiledPattern(String pattern, int flags) {
        this.compiled = Pattern.compile(pattern, flags);
    }

    public String getPattern() {
        return compiled.pattern();
    }

    public Pattern getCompiled() {
        return compiled;
    }

    /** The first match in the text (a failed result when there is none). */
    public EngineMatchResult match(CharSequence text) {
        Matcher matcher = compiled.matcher(text);
        matcher.find();
        return new MatcherMatchResult(matcher);
    }
}
