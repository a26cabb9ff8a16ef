package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlayout;

import com.belvovio.editor.internal.imaging.internal.layout2.TextLineLayout;
import com.belvovio.editor.internal.imaging.internal.layout2.TextSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;

/**
 * A PositionedText represents the transformed items after layout, such as position, glyph information, etc.
 */
public interface PositionedText{

    /**
     * Returns the origin of the laid-out text; an implementation may compute the layout first.
     */
    public abstract PointF2 getOrigin();

    /**
     * Returns the offset of each glyph along the writing direction, relative
     * to the first glyph.
     */
    public abstract float[] getGlyphOffsets();

    /**
     * Returns the glyph segment at the given index.
     */
    public abstract TextSegment2 getCharInfo(int index);

    /**
     * Returns the glyph outline at the given index.
     */
    public abstract GraphicsPath2 getCharLayout(int index);

    /**
     * Bounds of the laid-out text; an empty rectangle when nothing is laid out.
     */
    public abstract RectangleF2 getBounds();

    public abstract RectangleF2 getBoundingBox();

    public abstract GraphicsPath2 getSubLayout();

    public abstract PointF2 getPathPoint();

    public abstract PointF2 getStartPoint();

    /**
     * Moves the text so that it starts at the given point.
     */
    public abstract void translate(PointF2 StartPoint);

    /**
     * The last flag decides whether glyph spacing is scaled along with the positions.
     */
    public abstract void setScale(float scaleX, float scaleY, boolean usedUserSpaceOnUse);

    /**
     * True if i is one of the source character indexes shown by this text.
     */
    public abstract boolean containsChar(int i);

    public abstract TextLineLayout getLayout();

    /**
     * Rotation of the glyph at the given index.
     */
    public abstract float getRotation(int index);

    public abstract GraphicsPath2 getRangeLayout(int startIndex, int endIndex);

    /**
     * Returns the index of the position at where the character at charIndex is
     */
    public abstract int indexOfChar(int charIndex);

    /**
     * Returns the number of glyphs or ligatures.
     */
    public abstract int getGlyphCount();

    /**
     * Returns the number of characters covered by the glyphs in the given range.
     */
    public abstract int getSpacing(int startGlyphIndex, int endGlyphIndex);
}
