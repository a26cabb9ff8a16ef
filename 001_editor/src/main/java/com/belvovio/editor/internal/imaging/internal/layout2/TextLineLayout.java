/*
 * Holds the per-glyph data for one line of text and answers position, transform, path and bounds
 * queries for individual glyphs or for the whole line. The glyph array is paired with the
 * visibility and pathCache arrays, which use the same index. The combined cachedPath and
 * cachedBounds are shared by all glyphs. setVisible, setLocation and setTransform replace those
 * shared caches and clear the changed glyph's pathCache entry. getOutline then rebuilds missing
 * entries through layoutGlyphs. An index equal to the glyph count refers to currentPoint, the
 * position just after the last glyph.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlayout.AttributedTextIterator;

public class TextLineLayout implements TextLayout2
{
	private GraphicsPath2 cachedPath;
	private RectangleF2 cachedBounds;
	private PointF2 currentPoint = new PointF2();
	private final Font2 spacing;
	private final FontDefinition[] glyphs;
	private final LineMetrics2 metrics;
	private FontSpec paintInfo;
	private final boolean[] visibility;
	private final GraphicsPath2[] pathCache;
	private final RectangleF2 emptyBounds = new RectangleF2();

	public TextLineLayout(Font2 spacing, FontDefinition[] glyphs, LineMetrics2 metrics)
    {
		this.spacing = spacing;
		this.glyphs = glyphs;
		this.metrics = metrics;
		cachedPath = new GraphicsPath2();
		cachedBounds = new RectangleF2();
		pathCache = new GraphicsPath2[glyphs.length];
		visibility = new boolean[glyphs.length];
		// Every glyph starts out visible, so the first getOutline call on any glyph triggers
		// layout.
		for (int i = 0; i < glyphs.length; i++)
			visibility[i] = true;

		// For an empty line, currentPoint keeps its default value.
		if (glyphs.length > 0)
        {
			glyphs[glyphs.length - 1].getOffset().copyFrom(currentPoint);
			// currentPoint is advanced horizontally by the last glyph's origin x while keeping its
			// y. For example, an origin x of 12 applied to (0, 0) gives (12, 0).
			currentPoint = new PointF2(
				currentPoint.getX() + glyphs[glyphs.length - 1].getOrigin().getX(), currentPoint.getY());
        }
	}

	@Override
	public int getLineIndex(int glyphIndex)
    {
        // Returns the glyph's flags value, or -1 for an index outside the array.
        if (glyphIndex >= 0 && glyphIndex <= (glyphs.length - 1))
            return glyphs[glyphIndex].getFlags();

        return -1;
    }

    @Override
    public int[] getLineIndices(int startGlyphIndex, int glyphCount, int[] result)
    {
        // An invalid range returns a fresh empty array rather than throwing. For example, with 5
        // glyphs, start 2 and count 3 is accepted (2 + 3 = 5), but count 4 is rejected. A
        // caller-supplied result must hold at least glyphCount entries.
        if (glyphCount < 0)
            return new int[0];
        if (startGlyphIndex < 0)
            return new int[0];
        if (startGlyphIndex + glyphCount > glyphs.length)
            return new int[0];
        if (result == null)
            result = new int[glyphCount];
        for (int i = startGlyphIndex; i < startGlyphIndex + glyphCount; i++)
            result[i - startGlyphIndex] = glyphs[i].getFlags();
        return result;
    }

    @Override
    public GraphicsPath2 getOutline(int glyphIndex)
    {
        // Layout runs only for a visible glyph with no cached path. A hidden glyph gets a new
        // empty path on every call. There is no range check here, so a bad index throws
        // ArrayIndexOutOfBoundsException.
        if (pathCache[glyphIndex] == null && visibility[glyphIndex])
            layoutGlyphs();
        if (pathCache[glyphIndex] != null)
            return pathCache[glyphIndex];
        return new GraphicsPath2();
    }

    @Override
    public Matrix2 getTransform(int glyphIndex)
    {
        if (glyphIndex >= 0 && glyphIndex <= glyphs.length - 1)
            return glyphs[glyphIndex].transform;

        return new Matrix2();
    }

    @Override
    public GraphicsPath2 getClipPath(int glyphIndex)
    {
        if (glyphIndex >= 0 && glyphIndex <= glyphs.length - 1)
            return glyphs[glyphIndex].cachedPath;

        return new GraphicsPath2();
    }

    @Override
    public RectangleF2 getPaintInfoBounds(AttributedTextIterator table)
    {
        // Rewinds the iterator before reading the PAINT_INFO attribute. A copy is stored only when
        // its descriptor differs from the current one. Both branches return the same shared
        // emptyBounds instance.
        table.first();
        FontSpec tag = (FontSpec)
                table.getAttribute("PAINT_INFO");
        if (FontSpec.sameDescriptor(tag, paintInfo))
            return emptyBounds;
        paintInfo = new FontSpec(tag);

        return emptyBounds;
    }

    public TextSegment2 getGlyphLayout(int glyphIndex)
    {
        if (glyphIndex >= 0 && glyphIndex <= glyphs.length - 1)
        {
            // Any glyph except the last, when spacing is set, is hit-tested with horizontal and
            // vertical spacing computed from its own flags and the next glyph's flags. The last
            // glyph, or any glyph when spacing is null, returns its glyphSlot directly.
            if ((glyphIndex < glyphs.length - 1) && spacing != null)
            {
                float h = spacing.getHorizontalSpacing(glyphs[glyphIndex].getFlags(), glyphs[glyphIndex + 1].getFlags());
                float v = spacing.getVerticalSpacing(glyphs[glyphIndex].getFlags(), glyphs[glyphIndex + 1].getFlags());
                return glyphs[glyphIndex].hitTest(h, v);
            }
            return glyphs[glyphIndex].glyphSlot;
        }
        return new TextSegment2();
    }

    @Override
    public GraphicsPath2 getGlyphPath(int glyphIndex)
    {
        if (glyphIndex >= 0 && glyphIndex <= glyphs.length - 1)
            return glyphs[glyphIndex].cachedPath;

        return new GraphicsPath2();
    }

    @Override
    public RectangleF2 getGlyphBounds(int glyphIndex)
    {
        return getOutline(glyphIndex).getBounds();
    }

    @Override
    public PointF2 getLocation(int glyphIndex)
    {
        // Returns the currentPoint object itself, not a copy.
        if (glyphIndex == glyphs.length)
            return currentPoint;
        if (glyphIndex >= 0 && glyphIndex <= glyphs.length - 1)
            return glyphs[glyphIndex].getOffset();

        return new PointF2();
    }

    @Override
    public float[] getLocationCoords(int startGlyphIndex, int glyphCount, float[] result)
    {
        // The range may extend one slot past the last glyph; that slot is filled from
        // currentPoint. A caller-supplied result needs room for 2 * glyphCount floats.
        if ((glyphCount < 0) || (startGlyphIndex < 0) ||
            (startGlyphIndex + glyphCount > glyphs.length + 1))
            return ByteArrayUtil.EMPTY_FLOATS;

        if (result == null)
            result = new float[glyphCount * 2];

        int r_ptr = 0;
        // the position just past the last glyph is the current point
        if (startGlyphIndex + glyphCount == glyphs.length + 1)
        {
            // Example with 3 glyphs, start 2 and count 2: the end reaches 4, so count drops to 1.
            // result[2] and result[3] get currentPoint, and the loop writes glyph 2 into result[0]
            // and result[1].
            glyphCount -= 1;
            result[glyphCount * 2] = currentPoint.getX();
            result[glyphCount * 2 + 1] = currentPoint.getY();
        }

        for (int i = startGlyphIndex; i < startGlyphIndex + glyphCount; i++)
        {
            // The offset is copied into a fresh point before its coordinates are read.
            PointF2 pt = new PointF2();
            glyphs[i].getOffset().copyFrom(pt);
            result[r_ptr * 2] = pt.getX();
            result[(r_ptr * 2) + 1] = pt.getY();
            r_ptr++;
        }
        return result;
    }

    @Override
    public GraphicsPath2 getPathAt(float x, float y)
    {
        Matrix2 mtx = new Matrix2();
        GraphicsPath2 result;
        mtx.translate(x, y);

        // The returned path is the shared cachedPath object, not a copy, and the translation is
        // applied to it.
        result = cachedPath;
        result.transform(mtx);
        return result;
    }

    @Override
    public void setVisible(int glyphIndex, boolean value)
    {
        // Returns early when nothing changes, so the caches are not thrown away needlessly.
        if (value == visibility[glyphIndex]) return;

        cachedPath = new GraphicsPath2();
        cachedBounds = new RectangleF2();
        visibility[glyphIndex] = value;
        pathCache[glyphIndex] = null;
    }

    @Override
    public boolean isVisible(int glyphIndex)
    {
        return visibility[glyphIndex];
    }

    /**
     * Clamps the range to the glyph array. A glyph whose flags are -1 counts as one character; any
     * other glyph counts as the length of its identifier. For example, flags -1 followed by
     * identifier "ab" gives 3. If start is greater than last, the result is 0.
     */
    public int countCharacters(int start, int last)
    {
        int x = 0;

        if (start < 0) start = 0;
        if (last > glyphs.length - 1) last = glyphs.length - 1;

		for (int i = start; i <= last; i++)
        {
			FontDefinition mt = glyphs[i];
			if (mt.getFlags() == -1)
				x++;
			else x += mt.getIdentifier().length();
        }
		return x;
    }

    @Override
    public RectangleF2 getBounds()
    {
		return getCombinedPath().getBounds();
    }

    @Override
    public void setLocation(int glyphIndex, PointF2 location)
    {
        // The slot past the last glyph goes to currentPoint and does not reset any cache.
        if (glyphIndex == glyphs.length)
        {
            location.copyFrom(currentPoint);
            return;
        }

        if (glyphIndex >= 0 && glyphIndex <= glyphs.length - 1)
        {
            cachedPath = new GraphicsPath2();
            // Stores a copy, so later changes the caller makes to location do not move the glyph.
            glyphs[glyphIndex].setOffset(location.copy());
            pathCache[glyphIndex] = null;
            cachedBounds = new RectangleF2();
        }
    }

    @Override
    public void setTransform(int glyphIndex, Matrix2 trf)
    {
        if (glyphIndex >= 0 && glyphIndex <= glyphs.length - 1)
        {
            cachedPath = new GraphicsPath2();
            cachedBounds = new RectangleF2();
            // Keeps the caller's matrix object itself rather than a copy.
            glyphs[glyphIndex].transform = trf;
            pathCache[glyphIndex] = null;
        }
    }

	private void layoutGlyphs()
    {
		// spaceUp and spaceDn are the line's extent above and below the baseline. When spacing is
		// set, they come from a new GlyphMetrics2's advance and absolute ascent.
		float spaceUp = 0;
		float spaceDn = 0;
		if (spacing != null)
        {
			GlyphMetrics2 fm = new GlyphMetrics2();
			spaceUp = fm.getAdvance();
			spaceDn = fm.getAscent();
			if (spaceDn < 0)
				spaceDn = -spaceDn;
        }
		// If no extent is available yet, the line's extent is taken from the visible glyph
		// layouts. For example, bounds with y -8 and height 10 give up = 8 and dn = 2, and the
		// largest values of each across the line are kept.
		if (spaceUp == 0)
        {
			float maxUp = 0;
			float maxDn = 0;
			for (int i = 0; i < getLineCount(); i++)
            {
				if (!visibility[i])
					continue;
				TextSegment2 gl = getGlyphLayout(i);
				if (gl != null)
                {
					RectangleF2 bb = gl.getBounds();
					float up = -bb.getY();
					float dn = bb.getHeight() - up;
					if (up > maxUp)
						maxUp = up;
					if (dn > maxDn)
						maxDn = dn;
                }
            }
			spaceUp = maxUp;
			spaceDn = maxDn;
        }
		GraphicsPath2[] c_list = new GraphicsPath2[getLineCount()];
		boolean[] usedBounds = new boolean[getLineCount()];
		float curWidth = -1;
		float curHeight = -1;
		for (int i = 0; i < getLineCount(); i++)
        {
			if (!visibility[i])
            {
				c_list[i] = null;
				continue;
            }
			TextSegment2 t_item = getGlyphLayout(i);
			RectangleF2 box = new RectangleF2(
                0, -spaceUp, t_item.getWidth(), spaceUp + spaceDn);
			if (!(box.getY() <= 0 && box.getX() <= 0))
				continue;
			// usedBounds carries the previous glyph's flag forward, and the first glyph is always
			// marked used.
			if (i > 0)
				usedBounds[i] = usedBounds[i - 1];
			else usedBounds[i] = true;
        }
		GraphicsPath2 major = new GraphicsPath2();
		for (int i = 0; i < getLineCount(); i++)
        {
			if (c_list[i] != null)
				major.addRectangle(c_list[i].getBounds());
        }
		RectangleF2 boundsM = major.getBounds();

		// When the combined bounds are short relative to the current height, slots are widened
		// horizontally. If the next slot starts between 0.85 and 1.15 widths away, the gap is
		// split in half. Example: x 0, width 10, next x 11 gives delta 0.5, so width becomes 10.5
		// and the next slot starts at 10.5.
		if (boundsM.getHeight() < curHeight * 1.5)
        {
			for (int i = 0; i < getLineCount(); i++)
            {
				if (usedBounds[i] || c_list[i] == null)
					continue;
				RectangleF2 boundsG = c_list[i].getBounds();
				float u_x = boundsG.getX();
				float u_wd = boundsG.getWidth();
				if (i < getLineCount() - 1)
                {
					if (c_list[i + 1] != null)
                    {
						boundsG = c_list[i + 1].getBounds();
						if (boundsG.getX() > u_x)
                        {
							float delta = boundsG.getX() - u_x;
							if (delta < u_wd * 1.15 && delta > u_wd * .85)
                            {
								delta = (delta - u_wd) * .5f;
								u_wd += delta;
								boundsG.setX(boundsG.getX() - delta);
								boundsG.setWidth(boundsG.getWidth() + delta);
                            }
                        }
                    }
                }
				// Each adjusted slot spans the full height of the combined bounds.
				c_list[i].addRectangle(new RectangleF2(u_x, boundsM.getY(), u_wd, boundsM.getHeight()));
            }
        }
		else if (boundsM.getWidth() < curWidth * 1.5)
        {
			for (int i = 0; i < getLineCount(); i++)
            {
				if (usedBounds[i] || c_list[i] == null)
					continue;
				RectangleF2 boundsG = c_list[i].getBounds();
				float u_y = boundsG.getY();
				float u_ht = boundsG.getHeight();
				if (i < getLineCount() - 1)
                {
					if (c_list[i + 1] != null)
                    {
						boundsG = c_list[i + 1].getBounds();
						if (boundsG.getY() > u_y)
                        {
							float delta = boundsG.getY() - u_y;
							if (delta < u_ht * 1.15 && delta > u_ht * .85)
                            {
								delta = (delta - u_ht) * .5f;
								u_ht += delta;
								boundsG.setY(boundsG.getY() - delta);
								boundsG.setHeight(boundsG.getHeight() + delta);
                            }
                        }
                    }
                }
				c_list[i].addRectangle(new RectangleF2(boundsM.getX(), u_y, boundsM.getWidth(), u_ht));
            }
        }
		// The computed entries replace pathCache for every glyph, including null for hidden ones.
		System.arraycopy(c_list, 0, pathCache, 0, getLineCount());
    }

	@Override
	public RectangleF2 getClipBounds()
    {
		// Bounds are recomputed only while cachedBounds is empty; every setter that changes a
		// glyph replaces it with an empty rectangle.
		if (cachedBounds.isEmpty())
        {
			GraphicsPath2 path = new GraphicsPath2();
			path.getBounds().CloneTo(cachedBounds);
        }
		return cachedBounds;
	}

	@Override
	public Font2 getPainter()
	{
		return spacing;
	}

	public LineMetrics2 getMetrics()
	{
		return metrics;
	}

    @Override
    public int getLineCount()
    {
        // A null glyph array counts as zero lines.
        if (glyphs != null)
            return glyphs.length;
        else
            return 0;
    }

    @Override
    public GraphicsPath2 getCombinedPath()
    {
        int i = 0;
        // The visible glyph paths are combined only when cachedPath is null; otherwise the
        // existing object is returned as is.
        if (cachedPath == null)
        {
            cachedPath = new GraphicsPath2();

            for (i = 0; i < glyphs.length; i++)
            {
                if (!visibility[i]) continue;
                GraphicsPath2 subpath = glyphs[i].cachedPath;
                if (subpath != null)
                    cachedPath.addPath(subpath, false);
            }
        }
        return cachedPath;
    }
}
