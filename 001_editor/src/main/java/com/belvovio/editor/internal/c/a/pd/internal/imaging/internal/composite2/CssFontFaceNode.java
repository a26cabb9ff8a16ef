package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * A rule node whose body is a block of descriptors (@font-face, @page), read by the resolver
 * like the declarations of a style rule.
 */
public interface CssFontFaceNode
{
    StyleDeclarations getDeclarations();

    String getPageSelector();

    void setSelector(String value);
}
