package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * A rule of a style sheet: its type code (1 style rule, 2 @charset, 3 @import, 4 @media,
 * 5 @font-face, 6 @page, 11 @counter-style), its text, the sheet that holds it and its parent rule.
 */
public interface CssNode
{
    short getKind();

    String toCssText();

    void setCssText(String value);

    CssRuleContainer getStyleSheet();

    /**
     * The grouping rule (@media) that holds this rule, or null for a top-level rule.
     */
    CssNode getParent();
}
