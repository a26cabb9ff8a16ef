package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex;

import com.belvovio.editor.internal.support.internal.RegexMatch;

/** The text that replaces one match (the .NET MatchEvaluator delegate) in PatternMatcher.replace. */
public interface MatchEvaluator {

    String evaluate(RegexMatch match);
}
