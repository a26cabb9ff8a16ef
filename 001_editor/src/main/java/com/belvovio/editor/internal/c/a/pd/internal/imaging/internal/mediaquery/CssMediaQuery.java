package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery;

/**
 * Base of the media queries: a media type or feature, or a conjunction of queries.
 */
public abstract class CssMediaQuery implements CssMediaCondition
{
    /**
     * The query that matches when both this one and the other match.
     */
    public CssMediaQuery and(CssMediaCondition other)
    {
        return new AndMediaQuery(this, other);
    }
}
