package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * The style sheets of a document, in document order.
 */
public interface CssItems extends Iterable<CssItem>
{
}
