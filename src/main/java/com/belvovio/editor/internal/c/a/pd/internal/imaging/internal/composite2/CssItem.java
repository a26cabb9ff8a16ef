package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * An entry of a document's list of style sheets.
 */
public interface CssItem
{
}
