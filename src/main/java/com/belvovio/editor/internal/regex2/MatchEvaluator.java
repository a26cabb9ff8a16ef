package com.belvovio.editor.internal.regex2;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * Represents the method that handles manual match value calculation in a regular expression replace.
 */
public abstract class MatchEvaluator extends DelegateBase {
    /**
     * Performs custom match evaluation.
     * 
     * @param match The regular expression match.
     * @return The custom match evaluation.
     */
    public abstract String evaluate(Match match);
}
