package com.belvovio.editor.internal.c.a.pd.internal.regex;

/**
 * Gives the replacement text for one match.
 */
public interface MatchEvaluator {

    String evaluate(Match match);
}
