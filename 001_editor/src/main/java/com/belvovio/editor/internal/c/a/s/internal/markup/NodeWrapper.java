package com.belvovio.editor.internal.c.a.s.internal.markup;

/**
 * Creates wrapper styled nodes for elements.
 */
public interface NodeWrapper
{
    /**
     * Builds the styled node that wraps element, given the styled node of its parent.
     */
    StyledNode wrapNode(FoElement element, StyledNode parentNode);
}
