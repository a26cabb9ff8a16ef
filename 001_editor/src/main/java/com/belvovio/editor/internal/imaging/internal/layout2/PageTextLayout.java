/*
 * Lays out per-index glyph geometry on top of a TextLineLayout, a DefaultFont and an attributed
 * character iterator, with its per-index arrays sized from the line count. Getters build an entry
 * (cell info, glyph path, clip path) on first request and keep it, while setLocation, setTransform
 * and setVisible clear that index's entries and replace the shared aggregates (combined path,
 * bounds, clip bounds, paint bounds) with new objects. Each glyph lookup moves the iterator to its
 * begin index plus the requested index, then puts it back at the begin index. Clip paths for all
 * indices are built in one pass by layoutClipPaths, which getClipBounds and getOutline start when
 * their cached state is empty or missing.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlayout.AttributedTextIterator;

public class PageTextLayout implements TextLayout2 {
    
    /**
     * Null until getCombinedPath first fills it; that method only rebuilds from null, so after a
     * setter assigns a new path here it returns that path as it stands.
     */
    private GraphicsPath2 allOutlines;
    private final float scale;
    /**
     * Supplies the line count that sizes the per-index arrays, plus the metrics and
     * character-to-line mapping this class forwards.
     */
    private final TextLineLayout lines;
    private final PointF2[] baseLocations;

    private final DefaultFont painter;

    private RectangleF2 bounds;
    private RectangleF2 clipBounds;
    /**
     * Taken from a default-constructed GlyphMetrics2, whose fields are all zero, so ascent and
     * descent are both 0 for every instance.
     */
    private final float ascent;
    private final float descent;

    private final GraphicsPath2[] glyphPaths;

    /**
     * Per-index cache filled by getCellInfo and cleared by the setters; layoutClipPaths reads box
     * widths and heights through it.
     */
    private final LineLayout[] cellInfos;
    /**
     * Starts all true; hidden indices are left out of the combined path and get no clip path.
     */
    private final boolean[] visible;

    private final GraphicsPath2[] outlines;
    private final GraphicsPath2[] clipPaths;

    /**
     * Has one slot more than there are lines; setLocation may write that last slot without
     * touching the per-index caches.
     */
    private final PointF2[] locations;
    private final Matrix2[] transforms;

    private final AttributedTextIterator context;
    private final static boolean debugMode = false;
    /**
     * Cache for getPaintInfoBounds, reused while the iterator's PAINT_INFO matches lastPaintInfo.
     */
    private RectangleF2 paintBounds;
    private FontSpec lastPaintInfo;

    public static boolean isLegacyLayout() {
        return false;
    }

    /**
     * Captures the collaborators and sizes the arrays; no glyph is looked up here, since all
     * geometry is built lazily by the getters.
     */
    public PageTextLayout(TextLineLayout lines, DefaultFont painter, float scale, AttributedTextIterator context)
    {
        this.lines = lines;
        this.painter = painter;
        this.scale = scale;
        this.context = context;
        GlyphMetrics2 _metrics = new GlyphMetrics2();
        ascent = _metrics.getAdvance();
        descent = _metrics.getAscent();

        allOutlines = null;

        int lineCount = lines.getLineCount();
        locations = (PointF2[]) TypeHelper.newArray(PointF2.class, lineCount + 1);
        transforms = new Matrix2[lineCount];
        glyphPaths = new GraphicsPath2[lineCount];
        outlines = new GraphicsPath2[lineCount];
        clipPaths = new GraphicsPath2[lineCount];
        visible = new boolean[lineCount];
        cellInfos = new LineLayout[lineCount];
        bounds = new RectangleF2();
        clipBounds = new RectangleF2();
        paintBounds = new RectangleF2();
        for (int i = 0; i < lineCount; i++)
        {
            visible[i] = true;
        }
        baseLocations = new PointF2[0];
    }

    @Override
    public Font2 getPainter() {
        return painter;
    }

    public LineMetrics2 getLineMetrics() {
        return lines.getMetrics();
    }

    @Override
    public int getLineIndex(int characterIndex)
    {
        return lines.getLineIndex(characterIndex);
    }

    @Override
    public int[] getLineIndices(int firstLineIndex, int numLines, int[] outBuffer)
    {
        return lines.getLineIndices(firstLineIndex, numLines, outBuffer);
    }

    /**
     * Returns the cached cell for the index or builds it: the character at the index goes with the
     * base location to DefaultFont.lookupGlyph, then the cell gets a width equal to the x step to
     * the next base location (0 when none is stored) times scale, and a height of ascent plus
     * descent. For example, base x values 10 and 16 at scale 2 give a width of (16 − 10) × 2 = 12.
     */
    public LineLayout getCellInfo(int charIndex)
    {
        if (cellInfos[charIndex] != null)
        {
            return cellInfos[charIndex];
        }

        PointF2 pos = new PointF2();
        if ((baseLocations.length - 1) >= charIndex)
        {
            baseLocations[charIndex].copyTo(pos);
        }
        
        char ch = context.setIndexAndGet(context.getBeginIndex() + charIndex);
        // Puts the iterator back at its begin index, as every lookup here does, so the next lookup
        // starts from a known position.
        context.setIndex(context.getBeginIndex());
        DefaultFont.lookupGlyph(painter, ch, lines, charIndex, pos);
        RectangleF2 boxBounds = new RectangleF2();
        // Every edge of the box is multiplied by scale, so the cell bounds share the scaled space
        // of the width.
        RectangleF2 bounds = new RectangleF2(boxBounds.getLeft() * scale, boxBounds.getTop() * scale, boxBounds.getRight() * scale, boxBounds.getBottom() * scale);
        byte flags = 0;
        
        float nextX = 0f;
        if ((baseLocations.length - 1) >= charIndex)
        {
            nextX = baseLocations[charIndex + 1].getX() - baseLocations[charIndex].getX();
        }
        cellInfos[charIndex] = new LineLayout(true, nextX * scale, ascent + descent, bounds, flags);
        return cellInfos[charIndex];
    }

    /**
     * Builds and caches a path for the index: after the glyph lookup, the index's transform (or a
     * new Matrix2 when none is set) is scaled by scale on both axes and applied to the path.
     */
    @Override
    public GraphicsPath2 getGlyphPath(int index)
    {
        if (glyphPaths[index] == null)
        {
            PointF2 location = new PointF2();
            if ((baseLocations.length - 1) >= index)
            {
                baseLocations[index].copyTo(location);
            }

            char ch = context.setIndexAndGet(context.getBeginIndex() + index);
            context.setIndex(context.getBeginIndex());
            DefaultFont.lookupGlyph(painter, ch, lines, index, location);
            GraphicsPath2 glyphPath = new GraphicsPath2();
            Matrix2 glyphTransform = new Matrix2();
            Matrix2 transform = getTransform(index);
            if (transform != null)
            {
                glyphTransform = transform;
            }
            glyphTransform.scale(scale, scale);
            glyphPath.transform(glyphTransform);
            glyphPaths[index] = glyphPath;
        }

        return glyphPaths[index];
    }

    /**
     * Goes through getOutline, so the first call may run the full clip layout for every index.
     */
    @Override
    public RectangleF2 getGlyphBounds(int index)
    {
        return getOutline(index).getBounds();
    }

    @Override
    public PointF2 getLocation(int charIndex)
    {
        // Returns the stored point object itself, so changes made to it skip the cache resets that
        // setLocation performs.
        return locations[charIndex];
    }

    /**
     * Writes x then y for each index into consecutive slots from 0; for firstCharIndex 3 and
     * numChars 2, index 3 fills slots 0 and 1 and index 4 fills slots 2 and 3. A supplied buffer
     * must hold at least numChars × 2 floats.
     */
    @Override
    public float[] getLocationCoords(int firstCharIndex, int numChars, float[] outBuffer)
    {
        if (outBuffer == null) outBuffer = new float[numChars * 2];
        for (int i = firstCharIndex; i < (firstCharIndex + numChars); i++)
        {
            PointF2 location = getLocation(i);
            outBuffer[((i - firstCharIndex) * 2)] = location.getX();
            outBuffer[((i - firstCharIndex) * 2) + 1] = location.getY();
        }
        return outBuffer;
    }

    @Override
    public Matrix2 getTransform(int charIndex)
    {
        return transforms[charIndex];
    }

    /**
     * Returns the outlines entry for the index, first running the glyph lookup and preparing the
     * index's transform scaled by scale when that entry is null.
     */
    @Override
    public GraphicsPath2 getClipPath(int index)
    {
        if (outlines[index] == null)
        {
            PointF2 location = new PointF2();
            if ((baseLocations.length - 1) >= index)
            {
                baseLocations[index].copyTo(location);
            }

            char ch = context.setIndexAndGet(context.getBeginIndex() + index);
            context.setIndex(context.getBeginIndex());
            DefaultFont.lookupGlyph(painter, ch, lines, index, location);

            Matrix2 boxTransform = new Matrix2();
            Matrix2 transform = getTransform(index);
            if (transform != null)
            {
                boxTransform = transform;
            }
            boxTransform.scale(scale, scale);
            if (outlines[index] != null) {
                outlines[index].transform(boxTransform);
            }
        }

        return outlines[index];
    }

    @Override
    public int getLineCount() {
        return lines.getLineCount();
    }

    /**
     * Concatenates the glyph paths of visible indices, in index order, into one path kept in
     * allOutlines.
     */
    @Override
    public GraphicsPath2 getCombinedPath() {
        if (allOutlines != null) return allOutlines;
        allOutlines = new GraphicsPath2();
        for (int i = 0; i < getLineCount(); i++) {
            if (visible[i]) {
                GraphicsPath2 path = getGlyphPath(i);
                allOutlines.addPath(path, false);
            }
        }
        return allOutlines;
    }

    /**
     * Translates the path returned by getCombinedPath by (x, y) and returns that same object
     * rather than a new one.
     */
    @Override
    public GraphicsPath2 getPathAt(float x, float y)
    {
        GraphicsPath2 outline = getCombinedPath();
        Matrix2 matrix = new Matrix2();
        matrix.translate(x, y);
        outline.transform(matrix);
        return outline;
    }

    @Override
    public RectangleF2 getBounds() {
        // The setters reset bounds to an empty rectangle, which makes this recompute it as the
        // normalized bounds of a new GraphicsPath2.
        if (bounds.isEmpty()) {
            bounds = (new GraphicsPath2()).getBounds().toNormalized();
        }
        return bounds;
    }

    /**
     * Copies the coordinates into the existing point at the index, then resets the aggregate
     * caches.
     */
    @Override
    public void setLocation(int charIndex, PointF2 position)
    {
        locations[charIndex].setX(position.getX());
        locations[charIndex].setY(position.getY());
        allOutlines = new GraphicsPath2();
        bounds = new RectangleF2();
        clipBounds = new RectangleF2();
        paintBounds = new RectangleF2();
        // The extra slot at getLineCount has no entry in the per-index caches, whose length is the
        // line count, so clearing them there would run past their end.
        if (charIndex != getLineCount()) {
            outlines[charIndex] = null;
            clipPaths[charIndex] = null;
            glyphPaths[charIndex] = null;
            cellInfos[charIndex] = null;
        }
    }

    /**
     * Stores the matrix by reference, then clears the index's cached geometry and all aggregate
     * caches.
     */
    @Override
    public void setTransform(int charIndex, Matrix2 transform)
    {
        transforms[charIndex] = transform;
        allOutlines = new GraphicsPath2();
        bounds = new RectangleF2();
        outlines[charIndex] = null;
        clipPaths[charIndex] = null;
        glyphPaths[charIndex] = null;
        cellInfos[charIndex] = null;
        clipBounds = new RectangleF2();
        paintBounds = new RectangleF2();
    }

    @Override
    public void setVisible(int charIndex, boolean visible)
    {
        // An unchanged flag returns early so the caches survive.
        if (visible == this.visible[charIndex])
        {
            return;
        }
        this.visible[charIndex] = visible;
        allOutlines = new GraphicsPath2();
        bounds = new RectangleF2();
        outlines[charIndex] = null;
        clipPaths[charIndex] = null;
        glyphPaths[charIndex] = null;
        cellInfos[charIndex] = null;
        clipBounds = new RectangleF2();
        paintBounds = new RectangleF2();
    }

    /**
     * Builds clip paths for all indices at once and sets clipBounds to the normalized union of the
     * visible glyphs. Each visible index gives a glyph and a skip flag. If the union's bottom is
     * under 1.5 times the largest glyph bottom, each non-skipped glyph gets a rectangle spanning
     * the full clip height; else if its right is under 1.5 times the largest glyph right, a
     * rectangle spanning the full clip width; otherwise none. The glyph array is then copied into
     * clipPaths, with null for hidden indices.
     */
    private void layoutClipPaths()
    {
        float totalWidth = -1;
        float totalHeight = -1;

        int lineCount = getLineCount();
        boolean[] skipped = new boolean[lineCount];
        GraphicsPath2[] glyphs = new GraphicsPath2[lineCount];
        for (int index = 0; index < lineCount; index++)
        {
            if (!visible[index])
            {
                glyphs[index] = null;
                continue;
            }

            Matrix2 boxTransform = getTransform(index);
            LineLayout boxInfo = getCellInfo(index);
            float boxLeft = 0;
            // Dividing by scale undoes the scaling applied in getCellInfo, since the box is later
            // run through a matrix that scales by scale again.
            float boxTop = -ascent / scale;
            float boxWidth = (boxInfo.getWidth()) / scale;
            float boxHeight = (boxInfo.getHeight()) / scale;
            RectangleF2 textRect = new RectangleF2(boxLeft, boxTop, boxWidth, boxHeight);

            // A box whose right and bottom are both at or below zero copies the previous index's
            // skip flag; at index 0 it is skipped.
            if (textRect.getRight() <= 0 && textRect.getBottom() <= 0)
            {
                if (index > 0)
                {
                    skipped[index] = skipped[index - 1];
                }
                else
                {
                    skipped[index] = true;
                }

            }
            else
            {
                PointF2 p1 = new PointF2(textRect.getLeft(), textRect.getTop());
                PointF2 p2 = new PointF2(textRect.getRight(), textRect.getTop());
                PointF2 p3 = new PointF2(textRect.getLeft(), textRect.getBottom());

                Matrix2 totalTransform = new Matrix2();
                if (boxTransform != null) {
                    totalTransform = boxTransform;
                }
                totalTransform.scale(scale, scale);
                glyphs[index].transform(totalTransform);

                PointF2 p11 = new PointF2();
                PointF2 p22 = new PointF2();
                PointF2 p33 = new PointF2();
                totalTransform.transformPoints(new PointF2[] { p1, p11 });
                totalTransform.transformPoints(new PointF2[] { p2, p22 });
                totalTransform.transformPoints(new PointF2[] { p3, p33 });

                float dx12 = (float)p11.getX() - (float)p22.getX();
                float dx13 = (float)p11.getX() - (float)p33.getX();
                float dy12 = (float)p11.getY() - (float)p22.getY();
                float dy13 = (float)p11.getY() - (float)p33.getY();
                // The flag is false only when |dx12| and |dy13| are both under 0.001, or |dx13|
                // and |dy12| are; in every other case the index is skipped and gets no padding
                // rectangle later.
                skipped[index] = !(ExtendedMath.abs(dx12) < 0.001 && ExtendedMath.abs(dy13) < 0.001) &&
                    !(ExtendedMath.abs(dx13) < 0.001 && ExtendedMath.abs(dy12) < 0.001);

                // totalWidth and totalHeight start at -1 and end as the largest right and bottom
                // edges over the measured glyphs.
                RectangleF2 r = glyphs[index].getBounds();
                if (r.getRight() > totalWidth)
                {
                    totalWidth = (float)r.getRight();
                }
                if (r.getBottom() > totalHeight)
                {
                    totalHeight = (float)r.getBottom();
                }
            }
        }

        GraphicsPath2 clipPath = new GraphicsPath2();
        for (int i = 0; i < lineCount; i++)
        {
            if (glyphs[i] != null)
            {
                clipPath.addPath(glyphs[i], false);
            }
        }

        this.clipBounds = clipPath.getBounds().toNormalized();

        // The horizontal test runs first, so it wins when both conditions hold.
        if (this.clipBounds.getBottom() < (totalHeight * 1.5))
        {
            for (int i = 0; i < lineCount; i++)
            {
                if (skipped[i] || glyphs[i] == null) continue;
                RectangleF2 charRect = glyphs[i].getBounds().toNormalized();
                float left = (float)charRect.getLeft();
                float width = (float)charRect.getRight();

                if (i < (lineCount - 1))
                {
                    if (glyphs[i + 1] != null)
                    {
                        RectangleF2 nextRect = glyphs[i + 1].getBounds().toNormalized();
                        if (nextRect.getLeft() > (float)charRect.getLeft())
                        {
                            float dX = (float)nextRect.getLeft() - (float)charRect.getLeft();
                            // Example: a glyph with left 10 and right 20 followed by one whose
                            // left is 28 gives dX 18, inside 17 to 23, so diff is −2 and width
                            // becomes 19.
                            if (dX < ((float)charRect.getRight() * 1.15) && dX > ((float)charRect.getRight() * 0.85))
                            {
                                float diff = dX - width;
                                width += diff * 0.5f;
                                nextRect.setLeft(nextRect.getLeft() - diff * 0.5f);
                                nextRect.setRight(nextRect.getRight() + diff * 0.5f);
                            }
                        }
                    }
                }

                // The rectangle takes the glyph's left and adjusted width with the clip bounds'
                // top and bottom, so every padded glyph spans the same height.
                glyphs[i].addRectangle(new RectangleF2(left, this.clipBounds.getTop(), width, this.clipBounds.getBottom()));
            }
        }
        else if (this.clipBounds.getRight() < (totalWidth * 1.5))
        {
            for (int i = 0; i < lineCount; i++)
            {
                if (skipped[i] || glyphs[i] == null) continue;
                RectangleF2 charRect = glyphs[i].getBounds().toNormalized();
                float top = (float)charRect.getTop();
                float height = (float)charRect.getBottom();

                if (i < (lineCount - 1))
                {
                    if (glyphs[i + 1] != null)
                    {
                        RectangleF2 nextRect = glyphs[i + 1].getBounds().toNormalized();
                        if (nextRect.getTop() > (float)charRect.getTop())
                        {
                            float dY = (float)nextRect.getTop() - (float)charRect.getTop();
                            // Same step as the horizontal case on the vertical axis: a next top
                            // within 0.85 to 1.15 times this glyph's bottom splits the gap by
                            // half.
                            if (dY < ((float)charRect.getBottom() * 1.15) && dY > ((float)charRect.getBottom() * 0.85))
                            {
                                float diff = dY - height;
                                height += diff * 0.5f;
                                nextRect.setTop(nextRect.getTop() - diff * 0.5f);
                                nextRect.setBottom(nextRect.getBottom() + diff * 0.5f);
                            }
                        }
                    }
                }

                glyphs[i].addRectangle(new RectangleF2(this.clipBounds.getLeft(), top, this.clipBounds.getRight(), height));
            }
        }
        // Hidden indices copy as null, which getOutline turns into an empty path.
        System.arraycopy(glyphs, 0, clipPaths, 0, lineCount);
    }

    @Override
    public RectangleF2 getClipBounds() {
        // The setters reset clipBounds to an empty rectangle, so the next call reruns the layout.
        if (clipBounds.isEmpty())
        {
            layoutClipPaths();
        }
        return clipBounds;
    }

    @Override
    public GraphicsPath2 getOutline(int charIndex)
    {
        // A hidden index skips the layout and falls through to an empty path.
        if (clipPaths[charIndex] == null && visible[charIndex])
        {
            layoutClipPaths();
        }

        if (clipPaths[charIndex] != null)
        {
            return clipPaths[charIndex];
        }
        else
        {
            return new GraphicsPath2();
        }
    }

    @Override
    public boolean isVisible(int charIndex)
    {
        return visible[charIndex];
    }

    /**
     * Rewinds the supplied iterator to its first character and reads PAINT_INFO. A descriptor
     * matching the last one returns the cached bounds; a missing or non-bold spec returns an empty
     * rectangle without touching the cache; otherwise the spec is copied as the new key and, when
     * it names a family, the bounds come from allOutlines. An empty result comes back as a new
     * empty rectangle.
     */
    @Override
    public RectangleF2 getPaintInfoBounds(AttributedTextIterator context)
    {
        context.first();
        FontSpec _paintInfo = (FontSpec)context.getAttribute("PAINT_INFO");
        if ((paintBounds != null) && FontSpec.sameDescriptor(_paintInfo, lastPaintInfo))
        {
            return paintBounds;
        }

        if (_paintInfo == null)
            return new RectangleF2();

        if (!_paintInfo.bold)
            return new RectangleF2();

        lastPaintInfo = new FontSpec(_paintInfo);
        if (_paintInfo.familyName != null)
        {
            // allOutlines must be non-null here, so getCombinedPath or a setter has to have run
            // first.
            paintBounds = allOutlines.getBounds().toNormalized();
        }

        if ((paintBounds == null) || paintBounds.isEmpty())
        {
            return new RectangleF2();
        }

        return paintBounds;
    }
}
