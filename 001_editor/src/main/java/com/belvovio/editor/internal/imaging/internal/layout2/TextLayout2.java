/*
 * Defines the contract for per-index text layouts: mapping characters to lines, per-index geometry
 * (glyph path, bounds, outline, clip path, location, transform, visibility), whole-layout shapes
 * and bounds, and three setters that change one index's location, transform or visibility;
 * PageTextLayout implements it.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlayout.AttributedTextIterator;

public interface TextLayout2
{
    int getLineIndex(int characterIndex);
    int[] getLineIndices(int firstLineIndex, int numLines, int[] outBuffer);

    GraphicsPath2 getGlyphPath(int index);
    RectangleF2 getGlyphBounds(int index);
    GraphicsPath2 getOutline(int charIndex);
    Font2 getPainter();
    PointF2 getLocation(int charIndex);
    float[] getLocationCoords(int firstCharIndex, int numChars, float[] outBuffer);
    Matrix2 getTransform(int charIndex);
    GraphicsPath2 getClipPath(int index);
    boolean isVisible(int charIndex);
    int getLineCount();
    GraphicsPath2 getCombinedPath();
    GraphicsPath2 getPathAt(float x, float y);
    RectangleF2 getBounds();
    RectangleF2 getClipBounds();
    RectangleF2 getPaintInfoBounds(AttributedTextIterator context);

    /**
     * In PageTextLayout each setter also clears the cached geometry that depends on the changed
     * index.
     */
    void setLocation(int charIndex, PointF2 position);
    void setTransform(int charIndex, Matrix2 transform);
    void setVisible(int charIndex, boolean visible);
}
