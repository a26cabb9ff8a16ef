/*
 * Holds an array of Glyph2 together with a visibility flag and a lazily built layout path for each
 * glyph, and answers the LineEnding queries by index. Advances, bounds and cached shapes are read
 * from and written to the Glyph2 objects, and an index equal to the glyph count stands for
 * endAdvance, the point after the last glyph. setVisible, setAdvance and setGlyphBounds reset the
 * run path and bounds and clear that glyph's layout slot; getLayoutPath then calls layoutGlyphs,
 * which fills every slot in one pass.
 */
package com.belvovio.editor.internal.c.a.i.internal.font2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ImageCursor;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;

public class GlyphRun implements LineEnding
{
    private final FontMetrics2 metrics;
    /**
     * One slot per glyph; null means not yet laid out or hidden.
     */
    private final GraphicsPath2[] layoutPaths;
    private final Glyph2[] glyphs;
    private final GlyphLayoutOptions layoutOptions;
    private final boolean[] visibility;

    /**
     * Shared rectangle returned by updatePaintInfo in both of its cases.
     */
    private final RectangleF2 emptyBounds = new RectangleF2();

    private GraphicsPath2 path;
    private RectangleF2 bounds;
    private PaintInfo paintInfo;
    /**
     * Position after the last glyph, addressed by index == glyphs.length in getAdvance and
     * setAdvance.
     */
    private PointF2 endAdvance = new PointF2();

    public GlyphRun(FontMetrics2 metrics, Glyph2[] glyphs, GlyphLayoutOptions layoutOptions)
    {
        this.metrics = metrics;
        this.glyphs = glyphs;
        this.layoutOptions = layoutOptions;

        path = new GraphicsPath2();
        bounds = new RectangleF2();

        layoutPaths = new GraphicsPath2[glyphs.length];

        visibility = new boolean[glyphs.length];

        // Every glyph starts visible.
        for (int i = 0; i < glyphs.length; i++)
        {
            visibility[i] = true;
        }
        // With no glyphs endAdvance stays at the origin. Otherwise it is the last glyph's advance
        // with its start x added: advance (12, 0) and start x 3 give (15, 0).
        if (glyphs.length > 0)
        {
            glyphs[glyphs.length - 1].getAdvance().copyTo(endAdvance);
            endAdvance = new PointF2(endAdvance.getX() + glyphs[glyphs.length - 1].getStartPoint().getX(), endAdvance.getY());
        }
    }

    @Override
    public int getCodePoint(int index)
    {
        // Any index outside 0..length-1 yields -1 rather than an exception.
        if (index < 0 || index > glyphs.length - 1)
        {
            return -1;
        }
        return glyphs[index].getCodePoint();
    }

    @Override
    public int[] getCodePoints(int index, int count, int[] buffer)
    {
        // A negative index or count, or a range running past the last glyph, returns the shared
        // empty array. Otherwise glyphs index..index+count-1 are copied to the front of buffer:
        // index 2, count 3 fills buffer[0..2] from glyphs 2, 3 and 4.
        if (count < 0)
        {
            return ArrayReverser.EMPTY_INTS;
        }
        if (index < 0)
        {
            return ArrayReverser.EMPTY_INTS;
        }
        if (index + count > glyphs.length)
        {
            return ArrayReverser.EMPTY_INTS;
        }
        if (buffer == null)
        {
            buffer = new int[count];
        }
        for (int i = index; i < index + count; i++)
        {
            buffer[i - index] = glyphs[i].getCodePoint();
        }

        return buffer;
    }

    @Override
    public GraphicsPath2 getLayoutPath(int index)
    {
        // The index is not range-checked here. Only an empty slot of a visible glyph triggers a
        // full layout, and a hidden glyph gets a new empty path.
        if (layoutPaths[index] == null && visibility[index])
        {
            layoutGlyphs();
        }

        if (layoutPaths[index] != null)
        {
            return layoutPaths[index];
        }
        else
        {
            return new GraphicsPath2();
        }
    }

    @Override
    public Matrix2 getGlyphBounds(int index)
    {
        if (index < 0 || index > glyphs.length - 1)
        {
            return new Matrix2();
        }
        // May be null when no bounds were ever set for this glyph.
        return glyphs[index].bounds;
    }

    @Override
    public GraphicsPath2 getGlyphPath(int index)
    {
        if (index < 0 || index > glyphs.length - 1)
        {
            return new GraphicsPath2();
        }
        return glyphs[index].cachedShape;
    }

    @Override
    public RectangleF2 updatePaintInfo(ImageCursor cursor)
    {
        // Reads the PAINT_INFO entry after refreshing the cursor and keeps a copy only when it
        // differs from the stored one.
        cursor.refresh();
        PaintInfo paint = (PaintInfo) cursor.skip("PAINT_INFO");
        if (PaintInfo.areEqual(paint, paintInfo))
        {
            return emptyBounds;
        }
        else
        {
            paintInfo = new PaintInfo(paint);
            return emptyBounds;
        }
    }

    /**
     * For any glyph but the last, and only when metrics is set, the outline is built from the pair
     * advance and kerning against the next glyph's code point. The last glyph, or any glyph
     * without metrics, uses its stored outline, and an out-of-range index gets a new GlyphOutline.
     */
    public GlyphOutline getGlyphOutline(int index)
    {
        if (index >= 0 && index <= glyphs.length - 1)
        {
            if (index < glyphs.length - 1 && metrics != null)
            {
                float nextAdvance = metrics.getPairAdvance(glyphs[index].getCodePoint(), glyphs[index + 1].getCodePoint());
                float nextKerning = metrics.getKerning(glyphs[index].getCodePoint(), glyphs[index + 1].getCodePoint());
                return glyphs[index].createOutline(nextAdvance, nextKerning);
            }
            else
            {
                return glyphs[index].outline;
            }
        }
        return new GlyphOutline();
    }

    @Override
    public GraphicsPath2 getCachedPath(int index)
    {
        if (index < 0 || index > glyphs.length - 1)
        {
            return new GraphicsPath2();
        }

        // May be null when the glyph has no cached shape.
        return glyphs[index].cachedShape;
    }

    @Override
    public RectangleF2 getLayoutBounds(int index)
    {
        return getLayoutPath(index).getBounds();
    }

    @Override
    public PointF2 getAdvance(int index)
    {
        // The index one past the last glyph is valid and returns endAdvance itself rather than a
        // copy.
        if (index == glyphs.length)
        {
            return endAdvance;
        }
        if (index < 0 || index > glyphs.length - 1)
        {
            return new PointF2();
        }
        return glyphs[index].getAdvance();
    }

    @Override
    public float[] getAdvancePoints(int index, int count, float[] buffer)
    {
        // The range may reach glyphs.length + 1, in which case its last pair is endAdvance. With 3
        // glyphs, index 1 and count 3, the buffer is sized 6, count drops to 2, buffer[4..5] take
        // endAdvance, and glyphs 1 and 2 fill buffer[0..3].
        if (count < 0 || index < 0 || index + count > glyphs.length + 1)
        {
            return ArrayReverser.EMPTY_FLOATS;
        }
        if (buffer == null)
        {
            buffer = new float[count * 2];
        }
        if (index + count == glyphs.length + 1)
        {
            count--;
            buffer[count * 2] = endAdvance.getX();
            buffer[count * 2 + 1] = endAdvance.getY();
        }
        for (int i = index; i < index + count; i++)
        {
            PointF2 advance = new PointF2();
            glyphs[i].getAdvance().copyTo(advance);

            buffer[(i - index) * 2] = advance.getX();
            buffer[(i - index) * 2 + 1] = advance.getY();
        }

        return buffer;
    }

    @Override
    public GraphicsPath2 translate(float dx, float dy)
    {

        Matrix2 translation = new Matrix2();
        translation.translate5(dx, dy);

        // Moves the run path in place and returns that same object, so translations accumulate.
        path.transform(translation);

        return path;
    }

    @Override
    public void setVisible(int index, boolean value)
    {
        // An unchanged flag returns early, so the cached path, bounds and layout survive.
        if (value == visibility[index])
        {
            return;
        }

        path = new GraphicsPath2();
        bounds = new RectangleF2();
        visibility[index] = value;
        layoutPaths[index] = null;
    }

    @Override
    public boolean isVisible(int index)
    {
        return visibility[index];
    }

    /**
     * Counts the source characters covered by the glyphs in the given inclusive range.
     */
    public int countCharacters(int startIndex, int endIndex)
    {
        // The range is inclusive and is clamped to the glyph array: start -2 and end 10 on four
        // glyphs count glyphs 0 to 3. A start past the end returns 0.
        int count = 0;

        if (startIndex < 0)
        {
            startIndex = 0;
        }
        if (endIndex > glyphs.length - 1)
        {
            endIndex = glyphs.length - 1;
        }

        for (int i = startIndex; i <= endIndex; i++)
        {
            Glyph2 glyph = this.glyphs[i];

            // A glyph with code point -1 counts as one character. Others count the length of their
            // code, so "&#x41;" counts 6.
            if (glyph.getCodePoint() == -1)
            {
                count++;
            }
            else
            {
                count += glyph.getCode().length();
            }
        }

        return count;
    }

    @Override
    public RectangleF2 getTotalBounds()
    {
        return getPath().getBounds();
    }

    @Override
    public void setAdvance(int index, PointF2 value)
    {
        // The end position only replaces endAdvance and invalidates nothing; other out-of-range
        // indexes are ignored.
        if (index == glyphs.length)
        {
            value.copyTo(endAdvance);
            return;
        }

        if (index < 0 || index > glyphs.length - 1)
        {
            return;
        }

        path = new GraphicsPath2();
        // Passes a copy, and Glyph2.setAdvance also drops the glyph's cachedShape.
        glyphs[index].setAdvance(value.copy());
        layoutPaths[index] = null;
        bounds = new RectangleF2();
    }

    @Override
    public void setGlyphBounds(int index, Matrix2 value)
    {
        if (index < 0 || index > glyphs.length - 1)
        {
            return;
        }

        path = new GraphicsPath2();
        bounds = new RectangleF2();
        // Writes the field directly instead of calling Glyph2.setBounds, so the glyph's
        // cachedShape is left as it is.
        glyphs[index].bounds = value;
        layoutPaths[index] = null;
    }

    /**
     * Ascent and descent come from a Document2 when metrics is set, with descent made positive. If
     * ascent is still zero, both are taken as the largest values over the visible glyph outlines.
     * The glyph paths are then padded with rectangles along one axis before being copied into
     * layoutPaths.
     */
    private void layoutGlyphs()
    {
        float ascent = 0.0F;
        float descent = 0.0F;

        if (metrics != null)
        {
            Document2 document = new Document2();
            ascent = document.getAscent();
            descent = document.getDescent();

            if (descent < 0.0F)
            {
                descent = -descent;
            }
        }

        if (ascent == 0.0F)
        {
            float max_ascent = 0.0F;
            float max_descent = 0.0F;

            for (int index = 0; index < getGlyphCount(); index++)
            {
                if (visibility[index])
                {

                    GlyphOutline outline = getGlyphOutline(index);

                    if (outline != null)
                    {
                        RectangleF2 outlineBounds = outline.getBounds();
                        // Outline y is negative above the baseline, so bounds y -8 and height 10
                        // give ascent 8 and descent 2.
                        float glyphAscent = -outlineBounds.getY();
                        float glyphDescent = outlineBounds.getHeight() - glyphAscent;

                        if (glyphAscent > max_ascent)
                        {
                            max_ascent = glyphAscent;
                        }
                        if (glyphDescent > max_descent)
                        {
                            max_descent = glyphDescent;
                        }
                    }
                }
            }

            ascent = max_ascent;
            descent = max_descent;
        }

        GraphicsPath2[] paths = new GraphicsPath2[getGlyphCount()];
        boolean[] mask = new boolean[getGlyphCount()];
        float emWidth = -1.0F;
        float emHeight = -1.0F;

        for (int index = 0; index < getGlyphCount(); index++)
        {
            // Hidden glyphs keep a null path and are skipped by every later loop.
            if (!visibility[index])
            {
                paths[index] = null;
            }
            else
            {
                GlyphOutline outline = getGlyphOutline(index);
                RectangleF2 emBounds = new RectangleF2(0.0F, -ascent, outline.getWidth(), ascent + descent);

                // An em box starting at or before the origin on both axes marks the glyph. It
                // copies the previous glyph's mark, and the first glyph is marked true, so masked
                // glyphs skip the padding below.
                if (emBounds.getY() <= 0.0F && emBounds.getX() <= 0.0F)
                {
                    if (index > 0)
                    {
                        mask[index] = mask[index - 1];
                    }
                    else
                    {
                        mask[index] = true;
                    }
                }
            }
        }

        GraphicsPath2 layoutBounds = new GraphicsPath2();

        for (int index = 0; index < getGlyphCount(); index++)
        {
            if (paths[index] != null)
            {
                layoutBounds.addRectangle(paths[index].getBounds());
            }
        }

        RectangleF2 outlineEmBounds = layoutBounds.getBounds();
        // emHeight and emWidth are -1 here, so this picks between padding glyphs across the height
        // of the combined bounds (vertical branch) and across its width.
        boolean verticalFont = outlineEmBounds.getHeight() < emHeight * 1.5D;

        if (verticalFont)
        {
            for (int index = 0; index < getGlyphCount(); index++)
            {
                if (!mask[index] && paths[index] != null)
                {
                    RectangleF2 glyphBounds = paths[index].getBounds();
                    float left = glyphBounds.getX();
                    float width = glyphBounds.getWidth();

                    if (index < getGlyphCount() - 1 && paths[index + 1] != null)
                    {
                        RectangleF2 nextGlyphBounds = paths[index + 1].getBounds();

                        if (nextGlyphBounds.getX() > left)
                        {
                            float char_advance = nextGlyphBounds.getX() - left;
                            // Only a next glyph starting within 0.85 to 1.15 widths away is
                            // adjusted, splitting the gap: width 10 with the next glyph 11 further
                            // right gives a delta of 0.5, so this glyph counts as 10.5 wide and
                            // the next rectangle moves 0.5 left and grows 0.5.
                            if (char_advance < width * 1.15D && char_advance > width * 0.85D)
                            {
                                float half_char_delta = (char_advance - width) * 0.5F;
                                width += half_char_delta;
                                nextGlyphBounds.setX(nextGlyphBounds.getX() - half_char_delta);
                                nextGlyphBounds.setWidth(nextGlyphBounds.getWidth() + half_char_delta);
                            }
                        }
                    }

                    // Each unmasked path gets a rectangle at its own left and width, spanning the
                    // full height of the combined bounds.
                    paths[index].addRectangle(new RectangleF2(left, outlineEmBounds.getY(), width, outlineEmBounds.getHeight()));
                }
            }
        }
        else
        {
            boolean horizontalFont = outlineEmBounds.getWidth() < emWidth * 1.5D;

            if (horizontalFont)
            {
                for (int index = 0; index < getGlyphCount(); index++)
                {
                    if (!mask[index] && paths[index] != null)
                    {
                        RectangleF2 glyphBounds = paths[index].getBounds();
                        float top = glyphBounds.getY();
                        float height = glyphBounds.getHeight();

                        if (index < getGlyphCount() - 1 && paths[index + 1] != null)
                        {
                            RectangleF2 nextGlyphBounds = paths[index + 1].getBounds();

                            if (nextGlyphBounds.getY() > top)
                            {
                                float char_advance = nextGlyphBounds.getY() - top;
                                // Same test along y: height 10 with the next top 9 further down
                                // gives a delta of -0.5 and a height of 9.5.
                                if (char_advance < height * 1.15D && char_advance > height * 0.85D)
                                {
                                    float half_char_delta = (char_advance - height) * 0.5F;
                                    height += half_char_delta;
                                    nextGlyphBounds.setY(nextGlyphBounds.getY() - half_char_delta);
                                    nextGlyphBounds.setHeight(nextGlyphBounds.getHeight() + half_char_delta);
                                }
                            }
                        }

                        paths[index].addRectangle(new RectangleF2(outlineEmBounds.getX(), top, outlineEmBounds.getWidth(), height));
                    }
                }
            }
        }

        // Overwrites every slot, including hidden glyphs, which get null.
        System.arraycopy(paths, 0, layoutPaths, 0, getGlyphCount());
    }

    @Override
    public RectangleF2 getBounds()
    {
        // An empty rectangle is refilled from the bounds of a new GraphicsPath2, not from the
        // run's path.
        if (bounds.isEmpty())
        {
            GraphicsPath2 path = new GraphicsPath2();
            path.getBounds().copyTo(bounds);
        }

        return bounds;
    }

    @Override
    public FontMetrics2 getMetrics()
    {
        return metrics;
    }

    public GlyphLayoutOptions getLayoutOptions()
    {
        return layoutOptions;
    }

    @Override
    public int getGlyphCount()
    {
        if (glyphs != null)
        {
            return glyphs.length;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public GraphicsPath2 getPath()
    {
        // When the path is null it is rebuilt from the cached shape of each visible glyph, and
        // glyphs without a cached shape add nothing.
        if (path == null)
        {
            path = new GraphicsPath2();

            for (int index = 0; index < glyphs.length; index++)
            {
                if (visibility[index])
                {
                    GraphicsPath2 glyphCacheShape = glyphs[index].cachedShape;

                    if (glyphCacheShape != null)
                    {
                        path.addPath(glyphCacheShape, false);
                    }
                }
            }
        }
        return path;
    }
}
