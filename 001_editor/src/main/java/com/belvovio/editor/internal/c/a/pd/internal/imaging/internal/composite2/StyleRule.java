package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * A style rule: its selector text and its block of declarations.
 */
public interface StyleRule
{
    String getSelectorText();

    StyleDeclarations getDeclarations();
}
