/*
 * Keeps per-run geometry for one line of text: positions, transforms, glyph and stroke paths,
 * segments and hit regions, each indexed by run number from the LineLayout source. getSegment and
 * getGlyphPath fill their cache slots on first use, placing the glyph through GlyphPlacer with the
 * character read from the RenderContext. setGlyphPoint, setGlyphTransform and setVisible drop that
 * run's slots and reset the whole-line bounds, so later reads rebuild them. getBounds and
 * getRegion both run layout(), which finds the line bounds from the per-run paths and widens
 * combinable regions to span the line. getPaintBounds keeps its clip bounds for as long as the
 * paint font stays the same.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;

/**
 * Represents text layout.
 */
public class TextLayout2 implements Layout
{
	private LineLayout source;
	private GlyphPlacer context;
	/**
	 * Per-run caches, each of length getRunCount(); a null slot means that run has not been built
	 * yet or was reset by a setter.
	 */
	private GeometryPath[] glyphPaths;
	private GeometryPath[] strokePaths;
	private boolean[] visible;
	private Segment[] segments;
	/**
	 * Whole-line caches. An empty lineBounds is the signal getBounds uses to run layout() again.
	 */
	private GeometryPath boundsPath;
	private Rectangle2 boundsCache = new Rectangle2();
	private Rectangle2 lineBounds = new Rectangle2();
	private Rectangle2 clipBounds = new Rectangle2();
	/**
	 * Factor applied to glyph paths, segment advances and layout sizes; layout() divides by it to
	 * return to unscaled units.
	 */
	private float scale;
	private float lineHeight;
	private float descent;
	/**
	 * Font seen by the last getPaintBounds call that got past the null and bold checks; compared
	 * with FontInfo2.isSameFont to decide whether clipBounds can be reused.
	 */
	private FontInfo2 lastPaintInfo;

	private static final boolean DEBUG = false;
	private RenderContext2 renderContext;
	private PointF2[] glyphOrigins;
	/**
	 * Gets the context.
	 */
	public TextMeasurer2 getContext()
	{
		return this.context;
	}


	/**
	 * Initializes a new TextLayout2.
	 */
	public TextLayout2(LineLayout source, GlyphPlacer context, float scale, RenderContext2 renderContext)
	{
		this.source = source;
		this.context = context;
		this.scale = scale;
		this.renderContext = renderContext;
		
		// Line height takes the ascent and descent takes the leading of a freshly built
		// GlyphMetrics2; getSegment adds the two to get a segment's end value.
		GlyphMetrics2 gm = new GlyphMetrics2();
		this.lineHeight = gm.getAscent();
		this.descent = gm.getLeading();
		this.boundsPath = null;
		int runs = source.getRunCount();
		// One more point than runs, so index runs holds the end point after the last run; with 3
		// runs, indices 0 to 3 are valid here but only 0 to 2 in the other arrays.
		this.glyphPoints = (PointF2[])Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(PointF2.class),runs + 1));
		this.glyphTransforms = new Matrix2[runs];
		this.glyphPaths = new GeometryPath[runs];
		this.strokePaths = new GeometryPath[runs];
		this.regions = new GeometryPath[runs];
		this.visible = new boolean[runs];
		this.segments = new Segment[runs];
		this.boundsCache = new Rectangle2();
		this.lineBounds = new Rectangle2();
		this.clipBounds =new Rectangle2();
		// Every run starts visible, so getPathAll and layout() include all runs until setVisible
		// hides one.
		for (int i = 0; i < runs; i++)
		{
			this.visible[i] = true;
		}
		// Starts as an empty array; the length checks in the getters fall back to a (0,0) origin
		// for any index it does not cover.
		glyphOrigins =  (PointF2[])Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(PointF2.class), 0));
	}

	/**
	 * Gets the source.
	 */
	public LayoutContext getSource()
	{
		return this.source.getContext();
	}
	/**
	 * Gets the run start.
	 */
	public int getRunStart(int i)
	{
		return this.source.getRunStart(i);
	}
	/**
	 * Gets the ints.
	 */
	public int[] getInts(int start, int count, int[] buffer)
	{
		return this.source.getRunStarts(start, count, buffer);
	}
	/**
	 * Gets the segment.
	 */
	public Segment getSegment(int i)
	{
		// Returns the cached segment when present; otherwise places the glyph and builds one whose
		// advance is the distance from this origin to the next origin.
		if (this.segments[i] != null)
		{
			return this.segments[i];
		}
		else
		{

			PointF2 origin = new PointF2();
			if (this.glyphOrigins.length - 1 >= i)
			{
				this.glyphOrigins[i].copyTo(origin);
			}
			// Reads the character at run i relative to the render context's current position;
			// setting the position to its own value leaves it unchanged.
			char ch = renderContext.charAt(renderContext.getPosition() + i);
			renderContext.setPosition(renderContext.getPosition());
			GlyphPlacer.placeGlyph(context, ch,source, i, origin.copy());
			Rectangle2 bbox = new Rectangle2();
			bbox = new Rectangle2(bbox.getX() * this.scale, bbox.getY() * this.scale, bbox.getWidth() * this.scale, bbox.getHeight() * this.scale);
			float advance = 0.0f;
			if (this.glyphOrigins.length - 1 >= i)
			{
				advance = this.glyphOrigins[i + 1].getX() - this.glyphOrigins[i].getX();
			}
			// The advance is multiplied by scale, and the end value is lineHeight plus descent;
			// layout() later divides both by scale to size the run's box.
			this.segments[i] = new Segment(true, advance * this.scale, this.lineHeight + this.descent, bbox.copy(), Segment.KIND_NONE);
			return this.segments[i];
		}
	}
	/**
	 * Gets the glyph path.
	 */
	public GeometryPath getGlyphPath(int i)
	{
		// Built once per run and kept until a setter clears the slot.
		if (this.glyphPaths[i] == null)
		{

			PointF2 origin = new PointF2();
			if (this.glyphOrigins.length - 1 >= i)
			{
				this.glyphOrigins[i].copyTo(origin);
			}
			char ch = renderContext.charAt(renderContext.getPosition() + i);
			renderContext.setPosition(renderContext.getPosition());
			GlyphPlacer.placeGlyph(context, ch,source, i, origin.copy());
			GeometryPath path = new GeometryPath();
			Matrix2 transform = new Matrix2();
			// When a glyph transform is stored, that matrix object itself is used, so the scale
			// below is applied to the matrix held in glyphTransforms.
			Matrix2 m = getGlyphPoint(i);
			if (m != null)
			{
				transform = m;
			}
			transform.scale(this.scale, this.scale);
			path.transform(transform);
			this.glyphPaths[i] = path;
		}
		return this.glyphPaths[i];
	}

	/**
	 * Gets a value indicating whether is RTL.
	 */
	public static boolean isRtl()
	{
		return false;
	}



	private PointF2[] glyphPoints;
	/**
	 * Gets the glyph bounds.
	 */
	public Rectangle2 getGlyphBounds(int i)
	{
		return this.getRegion(i).getBounds();
	}
	/**
	 * Gets the point.
	 */
	public PointF2 getPoint(int i)
	{
		return this.glyphPoints[i];
	}

	/**
	 * Gets the points.
	 */
	public float[] getPoints(int start, int count, float[] buffer)
	{
		// The buffer holds x,y pairs: for start 2 and count 2, point 2 fills entries 0 and 1 and
		// point 3 fills entries 2 and 3. A buffer passed in must hold at least count * 2 values.
		if (buffer == null)
		{
			buffer = new float[count * 2];
		}
		for (int idx = start; idx < start + count; idx++)
		{
			PointF2 point = getPoint(idx).copy();
			buffer[(idx - start) * 2] = point.getX();
			buffer[(idx - start) * 2 + 1] = point.getY();
		}

		return buffer;
	}

	private Matrix2[] glyphTransforms;
	/**
	 * Gets the glyph transform.
	 */
	public Matrix2 getGlyphPoint(int i)
	{
		return this.glyphTransforms[i];
	}

	/**
	 * Gets the stroke path.
	 */
	public GeometryPath getStrokePath(int i)
	{
		Matrix2 transform;
		// Places the glyph and scales the transform, but the slot is only transformed when it
		// already holds a path, so a null slot stays null.
		if (this.strokePaths[i] == null)
		{
			PointF2 origin = new PointF2();
			if (this.glyphOrigins.length - 1 >= i)
			{
				this.glyphOrigins[i].copyTo(origin);
			}
			char ch = renderContext.charAt(renderContext.getPosition() + i);
			renderContext.setPosition(renderContext.getPosition());
			GlyphPlacer.placeGlyph(context, ch,source, i, origin.copy());

			transform = new Matrix2();
			Matrix2 m = getGlyphPoint(i);
			if (m != null)
			{
				transform = m;
			}
			transform.scale(this.scale, this.scale);
			if (this.strokePaths[i] != null)
			{				
				this.strokePaths[i].transform(transform);
			}
		}
		return this.strokePaths[i];
	}


	/**
	 * Gets the length.
	 */
	public int getLength()
	{
		return this.source.getRunCount();
	}


	/**
	 * Gets the path of all.
	 */
	public GeometryPath getPathAll()
	{
		// Joins the glyph paths of visible runs into one path and keeps it until reset.
		if (this.boundsPath != null)
		{
			return this.boundsPath;
		}
		this.boundsPath = new GeometryPath();
		for (int i = 0; i < getLength(); i++)
		{
			if (this.visible[i])
			{
				GeometryPath path = getGlyphPath(i);
				this.boundsPath.add(path, false);
			}
		}

		return this.boundsPath;
	}

	/**
	 * Gets the path at.
	 */
	public GeometryPath getPathAt(float x, float y)
	{
		// Translates the cached path from getPathAll in place and returns that same object, so
		// each call moves it again.
		GeometryPath path = getPathAll();
		Matrix2 translation = new Matrix2();
		translation.translate(x, y);
		path.transform(translation);
		return path;

	}
	/**
	 * Gets the bounds cache.
	 */
	public Rectangle2 getBoundsCache()
	{
		// Filled only when empty, from the bounds of a new GeometryPath.
		if (this.boundsCache.isEmpty())
		{
			this.boundsCache = new GeometryPath().getBounds().copy();
		}
		return this.boundsCache;
	}
	/**
	 * Sets the glyph point.
	 */
	public void setGlyphPoint(int i, PointF2 value)
	{
		// The point is copied into the existing PointF2, not stored by reference.
		this.glyphPoints[i].setX(value.getX());
		this.glyphPoints[i].setY(value.getY());
		this.boundsPath = new GeometryPath();
		this.boundsCache = new Rectangle2();
		this.lineBounds = new Rectangle2();
		this.clipBounds = new Rectangle2();
		// Index getLength() is the end point, which has no per-run cache slot to clear, so only
		// indices of real runs reset their slots.
		if (i != this.getLength())
		{
			this.strokePaths[i] = null;
			this.regions[i] = null;
			this.glyphPaths[i] = null;
			this.segments[i] = null;
		}

	}
	private GeometryPath[] regions;

	/**
	 * Sets the glyph transform.
	 */
	public void setGlyphTransform(int i, Matrix2 value)
	{
		this.glyphTransforms[i] = value;
		this.boundsPath = new GeometryPath();
		this.boundsCache = new Rectangle2();
		this.strokePaths[i] = null;
		this.regions[i] = null;
		this.glyphPaths[i] = null;
		this.segments[i] = null;
		this.lineBounds = new Rectangle2();
		this.clipBounds = new Rectangle2();
	}
	/**
	 * Sets the visible.
	 */
	public void setVisible(int i, boolean value)
	{
		// Setting the same value returns early and keeps every cache.
		if (value == this.visible[i])
		{
			return;
		}
		this.visible[i] = value;
		this.boundsPath = new GeometryPath();
		this.boundsCache = new Rectangle2();
		this.strokePaths[i] = null;
		this.regions[i] = null;
		this.glyphPaths[i] = null;
		this.segments[i] = null;
		this.lineBounds = new Rectangle2();
		this.clipBounds = new Rectangle2();
	}

	/**
	 * Layouts this instance.
	 */
	private void layout()
	{
		// paths holds one region per run; nocombine marks runs whose region must keep its own
		// bounds instead of being widened to the line.
		GeometryPath[] paths = new GeometryPath[getLength()];
		boolean[] nocombine = new boolean[getLength()];
		float maxX = -1f;
		float maxY = -1f;
		for (int i = 0; i < getLength(); i++)
		{
			if (!this.visible[i])
			{
				paths[i] = null;
			}
			else
			{
				Matrix2 tm = getGlyphPoint(i);

				Segment seg = getSegment(i);

				float x = 0;
				float y = -this.lineHeight/this.scale;
				float width = seg.start / this.scale;
				float height = seg.end / this.scale;
				Rectangle2 bbox = new Rectangle2(x, y, width, height);

				// A run with no width or height copies the combine flag of the run before it; the
				// first run in that case is never combined.
				if (bbox.getWidth() <= 0 && bbox.getHeight() <= 0)
				{
					if (i > 0)
					{
						nocombine[i] = nocombine[i - 1];
					}
					else
					{
						nocombine[i] = true;
					}
					continue;
				}

				PointF2 p = new PointF2(bbox.getX(), bbox.getY());
				PointF2 w = new PointF2(bbox.getWidth(), bbox.getY());
				PointF2 h = new PointF2(bbox.getX(), bbox.getHeight());

				getPoint(i).copy();
				Matrix2 path_matrix = new Matrix2();
				if (tm != null)
				{
					path_matrix = tm;
				}

				path_matrix.scale(this.scale, this.scale);
				paths[i].transform(path_matrix);

				PointF2 pt = new PointF2(), pw = new PointF2(), ph = new PointF2();
				// Transforms three corners of the box; if, after the transform, the width and
				// height edges still differ from the origin only along one axis each (within
				// 0.001), the box stays axis-aligned and the run may be combined.
				path_matrix.transformPoints(new PointF2[]{p, pt});
				path_matrix.transformPoints(new PointF2[]{w, pw});
				path_matrix.transformPoints(new PointF2[]{h, ph});
				float dtw = pt.getX() - pw.getX();
				float dth = pt.getX() - ph.getX();
				float dwt = pt.getY() - pw.getY();
				float dht = pt.getY() - ph.getY();

				if (MathUtil.abs(dtw) < 0.001 && MathUtil.abs(dht) < 0.001 || MathUtil.abs(dth) < 0.001 && MathUtil.abs(dwt) < 0.001)
				{
					nocombine[i] = false;
				}
				else
				{
					nocombine[i] = true;
				}
				Rectangle2 bounds = paths[i].getBounds().copy();
				if (bounds.getWidth() > maxX)
				{
					maxX = bounds.getWidth();
				}
				if (bounds.getHeight() > maxY)
				{
					maxY = bounds.getHeight();
				}
			}
		}

		GeometryPath pall = new GeometryPath();
		for (int i = 0; i < getLength(); i++)
		{
			if (paths[i] != null)
			{
				pall.add(paths[i], false);
			}
		}
		// Line bounds are the union of the bounds of all non-null run paths; maxX and maxY hold
		// the widest and tallest single run.
		this.lineBounds = pall.getBounds().copy();

		// A line less than 1.5 times as tall as its tallest run is read as horizontal: each
		// combinable region takes the line's y and height. Example: x 10, width 8, next run at x
		// 19 gives left 9, inside 6.8 to 9.2, so excess 0.5 and the width becomes 8.5.
		if (this.lineBounds.getHeight() < maxY * 1.5)
		{
			for (int i = 0; i < getLength(); i++)
			{
				if (!nocombine[i] && paths[i] != null)
				{
					Rectangle2 bbox = paths[i].getBounds().copy();
					float x = bbox.getX();
					float w = bbox.getWidth();
					if (i < getLength() - 1 && paths[i + 1] != null)
					{
						Rectangle2 nbbox = paths[i + 1].getBounds().copy();
						if (nbbox.getX() > x)
						{
							float left = nbbox.getX() - x;

							// Only gaps within 15% of the run's own width are split; wider or
							// narrower gaps keep the original width.
							boolean exceeds = left < w * 1.15 && left > w * 0.85;
							if (exceeds)
							{
								float excess = (left - w) * 0.5f;
								w += excess;
								nbbox.setX(nbbox.getX() - excess);
								nbbox.setWidth(nbbox.getWidth() + excess);
							}
						}
					}
					paths[i].setBounds(new Rectangle2(x, this.lineBounds.getY(), w, this.lineBounds.getHeight()));
				}
			}
		}
		else if (this.lineBounds.getWidth() < maxX * 1.5)
		{
			// Otherwise a line less than 1.5 times as wide as its widest run is read as vertical,
			// and the same rule runs along y, with regions taking the line's x and width.
			for (int i = 0; i < getLength(); i++)
			{
				if (!nocombine[i] && paths[i] != null)
				{
					Rectangle2 bbox = paths[i].getBounds().copy();
					float y = bbox.getY();
					float h = bbox.getHeight();
					if (i < getLength() - 1 && paths[i + 1] != null)
					{
						Rectangle2 nbbox = paths[i + 1].getBounds().copy();
						if (nbbox.getY() > y)
						{
							float left = nbbox.getY() - y;
							boolean exceeds = left < h * 1.15 && left > h * 0.85;
							if (exceeds)
							{
								float excess = (left - h) * 0.5f;
								h += excess;
								nbbox.setY(nbbox.getY() - excess);
								nbbox.setHeight(nbbox.getHeight() + excess);
							}
						}
					}

					paths[i].setBounds(new Rectangle2(this.lineBounds.getX(), y, this.lineBounds.getWidth(), h));
				}
			}
		}
		// Copies the computed regions into the regions cache for getRegion.
		Array2.copyElements(Array2.wrap(paths), 0, Array2.wrap(this.regions), 0, getLength());
	}

	/**
	 * Gets the bounds of the region.
	 */
	public Rectangle2 getBounds()
	{
		// Runs layout() only when the bounds are empty, so setters that reset lineBounds make the
		// next call lay the line out again.
		if (this.lineBounds.isEmpty())
		{
			this.layout();
		}

		return this.lineBounds;
	}

	/**
	 * Determines whether this instance visible.
	 * @return
	 * <c>true</c> if the specified i is visible; otherwise, <c>false</c>.
	 */
	public boolean isVisible(int i)
	{
		return this.visible[i];
	}

	/**
	 * Gets the paint bounds.
	 */
	public Rectangle2 getPaintBounds(RenderContext2 context)
	{
		context.prepare();
		FontInfo2 font = (FontInfo2)context.getProperty("PAINT_INFO");
		// Reuses the clip bounds when the paint font matches the last one; with no font, or a font
		// that is not bold, an empty rectangle is returned and nothing is cached.
		if (this.clipBounds != null && FontInfo2.isSameFont(font, this.lastPaintInfo))
		{
			return this.clipBounds;
		}
		else if (font == null)
		{
			return new Rectangle2();
		}
		else if (font.bold == false)
		{
			return new Rectangle2();
		}
		this.lastPaintInfo = new FontInfo2(font);
		GeometryPath path = null;
		// With a font source set, the clip bounds come from the cached whole-line path.
		if (font.source != null)
		{
			path = this.boundsPath;
			this.clipBounds = path.getBounds().copy();
		}
		String src = font.pathUrl;
		String rel = font.path;
		if (src != null && rel != null && path == null)
		{
			GeometryPath fallbackPath = this.boundsPath;
		}

		// An empty clip returns a new empty rectangle; a clip with zero width or height is
		// replaced by an empty rectangle before it is returned.
		if (this.clipBounds.isEmpty())
		{
			return new Rectangle2();
		}
		else if (this.clipBounds.getWidth() == 0 || this.clipBounds.getHeight() == 0)
		{
			this.clipBounds = new Rectangle2();
		}

		return this.clipBounds;
	}

	/**
	 * Gets the region.
	 */
	public GeometryPath getRegion(int i)
	{
		// Lays the line out when a visible run has no region yet; a hidden run, or a run still
		// without a region, gets a new empty path instead.
		if (this.regions[i] == null && this.visible[i])
		{
			this.layout();
		}
		if (this.regions[i] != null)
		{
			return this.regions[i];
		}
		else
		{
			return new GeometryPath();
		}
	}



}
