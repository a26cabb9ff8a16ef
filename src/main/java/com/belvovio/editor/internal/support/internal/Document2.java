package com.belvovio.editor.internal.support.internal;

/**
 * Finds the fonts of a document for layout: by family name and draw style (bold/italic bits),
 * with the document's substitution rules, and the fallback font for a character the font lacks.
 */
public interface Document2
{
    /**
     * The font of the family at the size and style (the style also selects the draw style).
     */
    ClusterContext getFont(String fontFamilyName, float fontSize, int fontStyle);

    /**
     * The exact, embedded or alternative-name match, or null.
     */
    FontEntry3 findFont(String fontFamilyName, int drawStyle);

    /**
     * Like findFont, then each substitution in turn; never null.
     */
    FontEntry3 resolveFont(String fontFamilyName, int drawStyle);

    /**
     * A font that has the character when fe lacks it, or null.
     */
    FontEntry3 getFallbackFont(FontEntry3 fe, int codePoint, boolean complexScript);
}
