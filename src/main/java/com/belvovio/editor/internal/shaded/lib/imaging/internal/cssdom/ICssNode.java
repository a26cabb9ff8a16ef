package com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom;

/**
 * A node of a parsed style sheet. Its type is one of the codes of c.a.i.internal.css.CssNode (0
 * whitespace, 1 rule set, 2 @charset, 3 @import, 4 @media, 5 @font-face, 6 @page, 11
 * @counter-style); its text is the node's CSS text.
 */
public interface ICssNode {
    short getKind();

    String getText();

    void setText(String value);

    /**
     * The style sheet context that holds the node.
     */
    ICssStyleContext getOwnerContext();

    /**
     * The grouping node (@media) that holds this node, or null for a top-level node.
     */
    ICssNode getParent();
}
