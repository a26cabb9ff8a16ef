package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * A style sheet as seen from the document: its media, the rule that imports it and the sheet that
 * holds it.
 */
public interface CssContainer
{
    ValueList getValueList();

    /**
     * The rule (@import) that brought this sheet in, or null.
     */
    CssNode getMediaType();

    CssContainer getContainerNode();
}
