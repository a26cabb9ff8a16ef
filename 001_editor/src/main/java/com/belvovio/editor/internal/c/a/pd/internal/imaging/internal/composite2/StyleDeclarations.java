package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * A block of style declarations (a rule's body or an element's style attribute), read by
 * property id.
 */
public interface StyleDeclarations
{
    /**
     * The text of the value declared for the property id, or null.
     */
    String getValueById(int id);

    /**
     * The rule that holds the block, or null for an inline style.
     */
    CssNode getParent();
}
