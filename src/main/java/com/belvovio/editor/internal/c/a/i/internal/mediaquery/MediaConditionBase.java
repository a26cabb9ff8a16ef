package com.belvovio.editor.internal.c.a.i.internal.mediaquery;

/**
 * Shared base that lets any condition be chained with and().
 */
public abstract class MediaConditionBase implements MediaCondition {
    /**
     * Returns a new AndCondition with this on the left and leaves this object unchanged. Chaining
     * a.and(b).and(c) nests as ((a AND b) AND c).
     */
    public final MediaConditionBase and(MediaCondition right) {
        return new AndCondition(this, right);
    }
}
