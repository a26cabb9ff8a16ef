package com.belvovio.editor.internal.c.a.pd.internal.regexengine;

import java.util.regex.MatchResult;

/**
 * The outcome of one search of a compiled pattern. A failed search reports no success, an empty
 * value and position 0.
 */
public interface EngineMatchResult extends MatchResult {

    boolean isSuccess();

    /** Whether the numbered group took part in a successful match. */
    boolean isGroupMatched(int group);

    /** The engine object behind this result. */
    Object getSource();

    /** The result of the next search, starting where this match ended; a failed result stays failed. */
    EngineMatchResult next();
}
