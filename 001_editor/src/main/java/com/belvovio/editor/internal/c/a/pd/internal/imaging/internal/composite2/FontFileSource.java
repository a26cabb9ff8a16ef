package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * An @font-face rule of a style sheet (node kind 5): its declarations hold the font-family, src,
 * font-weight and font-style descriptors of the face.
 */
public interface FontFileSource extends CssNode
{
    StyleDeclarations getDeclarations();
}
