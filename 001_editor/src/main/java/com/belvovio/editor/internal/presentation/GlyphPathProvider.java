/*
 * Builds layout paths at a baseline origin, either for one glyph or for a font size.
 */
package com.belvovio.editor.internal.presentation;

interface GlyphPathProvider
{
    LayoutHolder<Point3D> createGlyphPath(char glyph, float baselineOriginX, float baseLineY);

    LayoutHolder<Vector34> createPath(float fontSize, float baselineOriginX, float baseLineY);
}
