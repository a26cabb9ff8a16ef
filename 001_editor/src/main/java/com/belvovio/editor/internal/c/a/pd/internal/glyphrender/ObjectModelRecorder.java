/*
 * Records drawing calls as an in-memory tree of Page2 nodes and, when recording ends, can write
 * that tree to the named output. moveTo starts a page and puts it at the bottom of a container
 * stack; transform and clip push Canvas nodes on top of it, and shapes, glyph runs and images go
 * into whichever container is on top, or into the pattern canvas while one is open. getOwner and
 * flush bracket a nested render: the first marks the current top container, and the second closes
 * containers back down to that mark. Boxes and bookmarks wait in lists until the next beginText
 * attaches them to the last page. Characters drawn in each font are gathered so that end can swap
 * each font for a subset before saving.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.font.ByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontProgramBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.BoundsCalculator;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.GlyphSpacing;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.pageexport.PageBatchWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tex.AbstractDimension;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ObjectModelRecorder extends PaintElement implements Finishable, PatternRecorder {
	public ObjectModelRecorder()
	{
		setFont((FontMetrics2) null);
	}
	/**
	 * One Page2 per moveTo, in call order; beginText, addDefaultText and addShadow all work on the
	 * last entry, so they need at least one page to exist.
	 */
	private List<Page2> nodes = new ArrayList<Page2>();
	/**
	 * Canvas containers marked by onBeforeRender; onAfterRender closes containers on
	 * containerStack back down to the most recent mark and then pops that mark.
	 */
	private Stack<Canvas> transformStack = new Stack<Canvas>();
	/**
	 * The current page sits at the bottom, with transform and clip canvases above it; drawing goes
	 * into the top entry unless patternContent is set.
	 */
	private Stack<ContainerNode> containerStack = new Stack<ContainerNode>();
	/**
	 * Boxes from drawBox, held until the next beginText adds them to the last page.
	 */
	private List<PathObject> graphicsObjects = new ArrayList<PathObject>();
	/**
	 * Bookmarks from addText, held until the next beginText in the same way.
	 */
	private List<Bookmark> pendingTexts = new ArrayList<Bookmark>();
	private ShapePathConverter shapeConverter = new ShapePathConverter();
	/**
	 * Element lists from drawCachedImage by key, so later calls with the same key reuse the first
	 * list that was stored.
	 */
	private Map<String, List<Page2>> namedGroups = new HashMap<String, List<Page2>>();
	/**
	 * One subset per font, filled by recordGlyphs and emptied by flushFontSubsets.
	 */
	private Map<FontMetrics2, FontSubset> fontSubsets = new HashMap<FontMetrics2, FontSubset>();
	/**
	 * Created on the first addDefaultText and kept for later calls.
	 */
	private FontMetrics2 defaultFont;
	/**
	 * Non-null between finish and endPattern; while it is set, currentContainer returns it, so
	 * drawing is redirected into the pattern.
	 */
	private Canvas patternContent;

	@Override
	public void reset()
	{
		setFillColor(Color.BLACK);
	}

	/**
	 * Copy made by getOwner; it shares the same lists, stacks, converter and maps, so drawing
	 * through the copy adds to this recorder's tree. defaultFont and patternContent are not copied
	 * and start out null.
	 */
	protected ObjectModelRecorder(ObjectModelRecorder other)
	{
		super(other);
		this.nodes = other.nodes;
		this.transformStack = other.transformStack;
		this.containerStack = other.containerStack;
		this.graphicsObjects = other.graphicsObjects;
		this.pendingTexts = other.pendingTexts;
		this.shapeConverter = other.shapeConverter;
		this.namedGroups = other.namedGroups;
		this.fontSubsets = other.fontSubsets;
	}

	/**
	 * With no pattern open and no page started, Stack.peek throws EmptyStackException.
	 */
	private ContainerNode currentContainer()
	{
		return patternContent != null ? patternContent : containerStack.peek();
	}

    @Override
    public int getGlyphCount()
	{
		return nodes.size();
	}

    @Override
    public boolean isVertical()
	{
		return true;
	}

    @Override
    public String getKind()
	{
		return "object model";
	}

    @Override
    public PaintElement getOwner()
	{
		// Marks the current top container before returning the copy, so that flush on the copy can
		// unwind to it.
		onBeforeRender();
		return new ObjectModelRecorder(this);
	}

    @Override
    public void flush()
	{
		// Closes the containers opened since the matching getOwner.
		onAfterRender();
	}

    @Override
    public void begin()
	{
		// Drops pages from earlier recording; the maps and stacks are left as they are.
		nodes.clear();
	}

    @Override
    public void end()
	{
        // Subsetting runs before saving, so the saved tree refers to the subset fonts.
        if (getOptions().isUseDefaults())
        {
            flushFontSubsets();
        }
        saveOutput();
	}

    private void flushFontSubsets()
    {
        for (Map.Entry<FontMetrics2, FontSubset> subset : fontSubsets.entrySet())
        {
            MemoryStream2 output = new MemoryStream2();
            try 
            {
                subset.getValue().writeTo(output, true);
                ByteStream s = new ByteStream(output.toArray());
                // copyFrom replaces the font's data in place, so each glyph run holding this
                // FontMetrics2 now uses the subset built from the written bytes, with the same
                // size, style and name.
                subset.getKey().copyFrom(new FontMetrics2(subset.getKey().getSize(), subset.getKey().getStyle(), new FontProgramBuilder().build(s, subset.getKey().getName())));
            } 
            finally 
            {
                if (output != null) { output.dispose(); }
            }
        }
        // Cleared so the next recording builds its own subsets.
        fontSubsets.clear();
    }
	
    @Override
    public void moveTo(float x, float y)
	{
		Page2 page = new Page2(x, y);
		nodes.add(page);
		// The page is pushed onto containerStack so later drawing goes into it; closePath clears
		// the stack again.
		containerStack.push(page);
	}

    @Override
    public void closePath()
	{
		// Ends the page: both stacks are emptied, so a new moveTo is needed before drawing
		// anywhere but into a pattern.
		transformStack.clear();
		containerStack.clear();
	}

	@Override
	void beginText(String text)
	{
		// Boxes and bookmarks recorded so far go onto the last page before the new text starts; if
		// either list is non-empty, this needs at least one page.
		flushPendingTexts();
		flushPendingNodes();
		// Null or empty text adds no default text.
		if (!StringUtil.isNullOrEmpty(text))
			addDefaultText(text);

		super.beginText(text);
	}

	private void addDefaultText(String text)
	{
		// Created lazily; later calls reuse this font, so all default text shares one subset
		// entry.
		if (defaultFont == null)
			defaultFont = SystemFontManager.getInstance().createFont("Times New Roman", 16.0F, 1);

		// Fixed vertical offset of the default text on the page; the run is also shifted 10 to the
		// right.
		final int Y_COORD_OF_BOOKMARK = 55;

		SizeF2 size = defaultFont.measureString(text).getSize();

		GlyphRun textNode = new GlyphRun(defaultFont, new SolidBrush2(Color2.fromRgb(255, 0, 102)), null, new PointF2(), text, size.getSize(), 0);
		textNode.setMatrix(new Matrix2(1, 0, 0, 1, 10, Y_COORD_OF_BOOKMARK));
		// Its characters are recorded even when isUseDefaults is off, although flushFontSubsets
		// only runs when it is on.
		recordGlyphs(defaultFont, textNode);
		// Added to the last page directly, not to the top container.
		nodes.get(nodes.size() - 1).addChild(textNode);
	}

	private void flushPendingTexts()
	{
		for (Bookmark text : pendingTexts)
			nodes.get(nodes.size() - 1).addBookmark(text);

		pendingTexts.clear();
	}

	private void flushPendingNodes()
	{
		for (PathObject graphicsObject : graphicsObjects)
			nodes.get(nodes.size() - 1).addChild((ApsNode) graphicsObject);

		graphicsObjects.clear();
	}

    @Override
    public void drawBox(Rectangle2D bounds, StrokeStyle style, String comment)
	{
		// Builds a filled rectangle figure whose destination carries the comment; the brush is
		// Color2.Empty and the pen comes from the style with opacity 1.
		PathObject draw = new PathObject();
		PathFigure path = new PathFigure();
		path.setFilled(true);
		draw.addChild((ApsNode) path);
		Rectangle2 rect = new Rectangle2(bounds);
		path.setBounds(rect);
		draw.setDestination(new DestinationValue(rect, comment));
		draw.setPath(draw.getPath());
		draw.setPen(createStyle(style, 1));
		draw.setBrush(new SolidBrush2(Color2.Empty));
		// Queued, not drawn: it reaches the page at the next beginText.
		graphicsObjects.add(draw);
	}

    @Override
    public void addText(String text, Point2D position)
	{
		pendingTexts.add(new Bookmark(new PointF2((float)position.getX(), (float)position.getY()), text));
	}

    @Override
    public void transform(AffineTransform matrix)
	{
		// Null is treated as identity, so the method returns at once.
		Matrix2 mtx = matrix == null ? new Matrix2() : toMatrix(matrix);

		if (isIdentityMatrix(mtx))
			return;

		// Only canvases above the page are checked; the page itself is never merged with.
		if (containerStack.size() > 1)
		{
			Canvas top = (Canvas)containerStack.peek();

			// A canvas with no clip graphics that is not the most recent mark can absorb the new
			// matrix; clip canvases and the marked one are left alone, so onAfterRender still
			// finds its mark.
			if (top.getGraphics() == null && (transformStack.size() == 0 || top != transformStack.peek()))
			{
				Matrix2 curmtx =  top.getResources() == null ? new Matrix2() : top.getResources().getTransform();
				
				// Composes the top's transform with the new one; for example, a translate of (5,
				// 0) followed by one of (-5, 0) gives identity.
				curmtx.multiply(mtx);

				// When the two cancel, the new transform undoes the top canvas, so that canvas is
				// closed instead of nesting another; if it is empty, it is removed from its
				// parent.
				if (isIdentityMatrix(curmtx))
				{
					closeTopContainer();
					return;
				}
			}
		}

        // Otherwise, including when the product is not identity, a new canvas is nested under the
        // current container and becomes the top.
        Canvas canvas = new Canvas();
		canvas.setMatrix(mtx);
		currentContainer().addChild((ApsNode) canvas);

		containerStack.push(canvas);
	}

    @Override
    public void clip(Shape shape)
	{
		PathObject path = shapeConverter.convertShape(shape);

		// Shapes that convert to nothing push no canvas, so the stack depth does not change for
		// that call.
		if (path == null || path.getChildCount() == 0)
			return;

		Canvas container = new Canvas();
		// The converted path is kept as the canvas's clip graphics; transform uses getGraphics to
		// tell clip canvases from transform ones.
		container.setGraphics(path);

		currentContainer().addChild((ApsNode) container);

		containerStack.push(container);
	}

	private static boolean isIdentityMatrix(Matrix2 matrix)
	{
		// Null counts as identity; each of the six entries must be within 0.0001 of its identity
		// value.
		return matrix == null || Math.abs(matrix.getM11() - 1) <= 0.0001f && Math.abs(matrix.getM12()) <= 0.0001f &&
			Math.abs(matrix.getM21()) <= 0.0001f && Math.abs(matrix.getM22() - 1) <= 0.0001f &&
			Math.abs(matrix.getOffsetX()) <= 0.0001f && Math.abs(matrix.getOffsetY()) <= 0.0001f;
	}

	private static boolean matricesEqual(Matrix2 m1, Matrix2 m2)
	{
		if (m1 == null && m2 == null)
			return true;
		if (m1 == null || m2 == null)
			return m2 == null && m1.isIdentity() || m1 == null && m2.isIdentity();

		return Single.isEqual(m1.getM11(), m2.getM11()) &&
			Single.isEqual(m1.getM12(), m2.getM12()) &&
			Single.isEqual(m1.getM21(), m2.getM21()) &&
			Single.isEqual(m1.getM22(), m2.getM22()) &&
			Single.isEqual(m1.getOffsetX(), m2.getOffsetX()) &&
			Single.isEqual(m1.getOffsetY(), m2.getOffsetY());
	}

	@Override
	protected void onBeforeRender()
	{
		// With only the page on the stack nothing is marked, and onAfterRender then closes every
		// canvas down to the page.
		if (containerStack.size() > 1)
			transformStack.push((Canvas)containerStack.peek());
	}

	@Override
	protected void onAfterRender()
	{
		// Nothing above the page to close.
		if (containerStack.size() == 1)
			return;

		if (transformStack.size() == 0)
		{
			// No mark: everything is unwound down to the page.
			while (containerStack.size() > 1)
				closeTopContainer();
		}
		else
		{
			// Closes canvases opened after the mark, then pops the mark itself; the marked canvas
			// stays on containerStack.
			while (containerStack.peek() != transformStack.peek())
				closeTopContainer();

			transformStack.pop();
		}
	}

	private void closeTopContainer()
	{
		// The top is cast to Canvas, so this must only be called while a canvas sits above the
		// page.
		Canvas top = (Canvas) containerStack.pop();

		// Empty canvases are removed from the container below them, so unused transforms or clips
		// leave nothing in the tree.
		if (top.getChildCount() == 0)
			containerStack.peek().removeChild(top);
	}

    @Override
    public void drawGlyphs(String text, float x, float y, List<LicenseVariantV> glyphs)
	{
		// Nothing is drawn without a font.
		if (getPattern() == null)
			return;

		float width = 0;
		float ascent = 0;
		float descent = 0;
		
		GlyphSpacing.SpacingBuilder spacing = new GlyphSpacing.SpacingBuilder();
		for (LicenseVariantV glyph : glyphs)
		{
			// Passes -1 instead of the width when the width equals the advance.
			spacing.add(Single.isEqual(glyph.getWidth(), glyph.getAdvance()) ? -1 : glyph.getWidth(), glyph.getLeft(), glyph.getTop());
			// Example: widths 5 and 7 with ascents 8 and 10 give a run size of 12 by 10; the
			// largest descent becomes the underline thickness.
			width += glyph.getWidth();
			ascent = Math.max(ascent, glyph.getAscent());
			descent = Math.max(descent, glyph.getDescent());
		}

		DecoratedGlyphRun run = new DecoratedGlyphRun(getPattern(), Color2.Black, Color2.Black, new PointF2(x, y), text, new SizeF2(width, ascent), 0);
		run.setUnderlineThickness(descent);
		// The brush is the current fill colour at full opacity; the pen is cleared so only the
		// fill is drawn.
		run.setBrush(toDeviceColor(getFillColor(), 1));
		run.setPen((Pen2) null);
		run.setSpacing(spacing.build());
		
		currentContainer().addChild(run);

		// Characters are kept for subsetting only when end will also flush the subsets.
		if (getOptions().isUseDefaults())
			recordGlyphs(getPattern(), run);
	}

	private void recordGlyphs(FontMetrics2 key, GlyphRun run)
	{
		// One subset per font key, created on first use.
		FontSubset subset = fontSubsets.get(key);

		if (subset == null)
		{
			subset = new FontSubset(key.getFont(), false);
			fontSubsets.put(key, subset);
		}

		// Every character of the run's text is added, one char at a time.
		for (int i = 0; i < run.getText().length(); i++)
			subset.addChar(run.getText().charAt(i));
	}

    @Override
    public void fill(Shape shape)
	{
		PathObject obj = shapeConverter.convertShape(shape);
		// Shapes that convert to nothing are ignored.
		if (obj == null || obj.getChildCount() == 0)
			return;

		obj.setPen(createStyle(getStrokeStyle(), getStrokeWidth()));
		currentContainer().addChild((ApsNode) obj);
	}

    @Override
    public void stroke(Shape shape)
	{
		PathObject obj = shapeConverter.convertShape(shape);
		if (obj == null || obj.getChildCount() == 0)
			return;

		obj.setBrush(toDeviceColor(getFillColor(), getOpacity()));
		currentContainer().addChild((ApsNode) obj);
	}

    @Override
    public void drawImage(Point2D coords, Dimension2D dimension, byte[] image)
	{
		// The y position is moved up by the height; for example, coords (10, 100) with height 40
		// place the image node at (10, 60).
		currentContainer().addChild(new ImageNode(new PointF2((float)coords.getX(), (float)(coords.getY() - dimension.getHeight())), new SizeF2((float)dimension.getWidth(), (float)dimension.getHeight()), image));
	}

	void drawImageClipped(Point2D coords, Dimension2D dimension, byte[] image, Rectangle2D clipRect)
	{
		Rectangle2 rect = new Rectangle2((float)clipRect.getX(), -(float)clipRect.getY(), (float)clipRect.getWidth(), -(float)clipRect.getHeight());
		PathObject clip = new PathObject();
		PathFigure path = new PathFigure();
		clip.addChild((ApsNode) path);
		path.setBounds(rect);
		
		Canvas clippedImage = new Canvas();
		// The canvas is translated to coords, so the clip and the image are given relative to that
		// point.
		clippedImage.setMatrix(new Matrix2(1, 0, 0, 1, (float)coords.getX(), (float)coords.getY()));
		clippedImage.setGraphics(clip);
		currentContainer().addChild((ApsNode) clippedImage);

		clippedImage.addChild(new ImageNode(new PointF2(0, -(float)dimension.getWidth()), new SizeF2((float)dimension.getWidth(), (float)dimension.getHeight()), image));
	}

	@Override
	void drawCachedImage(Point2D coords, Dimension2D size, String key, List<Page2> elements, int pageIndex)
	{
		// With font embedding on, the superclass handles the call and nothing is cached here.
		if (getOptions().isEmbedFonts())
		{
			super.drawCachedImage(coords, size, key, elements, pageIndex);
			return;
		}

        // pageIndex is 1-based; Integer.MIN_VALUE selects the first page
        int num;
        if (pageIndex == Integer.MIN_VALUE)
        {
            num = 0;
        }
        else
        {
            num = pageIndex - 1;
        }

        // A known key is served from the cache, and the new elements list is ignored.
        if (drawFromCache(coords, size, key, num))
        {
            return;
        }

        // The list is cached even when the requested index is out of range; for example, pageIndex
        // 3 with two elements stores the list but draws nothing.
        namedGroups.put(key, elements);
		
		if (num < 0 || num >= elements.size())
			return;

		Page2 image = elements.get(num);
		drawGroupAt(coords, size, image);
	}

	private void drawGroupAt(Point2D coords, Dimension2D size, Page2 image)
	{
		Canvas group = new Canvas();
		// Same convention as drawImage: the group is shifted up by its height.
		group.setMatrix(new Matrix2(1, 0, 0, 1, (float)coords.getX(), (float)(coords.getY() - size.getHeight())));
		group.addChild(image);
		currentContainer().addChild((ApsNode) group);
	}

	// Returns true whenever the key is already cached, even if the index is out of range
	private boolean drawFromCache(Point2D coords, Dimension2D size, String key, int pageIndex)
	{
		List<Page2> list = namedGroups.get(key);
		if (list == null)
			return false;

		if (pageIndex < 0 || pageIndex >= list.size())
			return true;

		drawGroupAt(coords, size, list.get(pageIndex));
		return true;
	}

    @Override
    public void finish()
	{
		// Opens a pattern: from here on, currentContainer returns this canvas until endPattern.
		patternContent = new Canvas();
	}

    @Override
    public void endPattern()
	{
		// Without an open pattern there is nothing to rasterize.
		if (patternContent == null)
			return;

        BoundsCalculator bc = new BoundsCalculator();
		Rectangle2 bounds = bc.calculate(patternContent);
		// Shifts the content so its bounds start at (0.5, 0.5), leaving a half-unit margin on each
		// side.
		patternContent.setMatrix(new Matrix2(1, 0, 0, 1, -bounds.getX() + 0.5f, -bounds.getY() + 0.5f));

		try 
		{
			// The bitmap is sized at 300 pixels per 72 units, margin included: bounds 71 wide give
			// (71 + 1) * 300 / 72 = 300 pixels.
			RasterImage2 image = new RasterImage2((int)((bounds.getWidth() + 1) * 300f / 72), (int)((bounds.getHeight() + 1) * 300f / 72), 300, 300);
		
			try
			{
				DrawingContext gr =  new DrawingContext(image);
				try
				{
					gr.getContext().setSmoothingMode(2);
					gr.getContext().setTextRenderingHint(7);
					new TextEffectVisitor(false).visit(patternContent, gr.getContext());
					// Cleared before the image is added so that currentContainer returns the stack
					// top, placing the bitmap in the surrounding container rather than in the
					// pattern itself.
					patternContent = null;
					MemoryStream2 artifact = new MemoryStream2();
					try
					{
						image.saveAs(artifact, 5);
						// Position and size undo the half-unit shift, so the image covers the
						// original bounds plus 0.5 on each side.
						currentContainer().addChild(new ImageNode(new PointF2(bounds.getX() - 0.5f, bounds.getY() - 0.5f), new SizeF2(bounds.getWidth() + 1, bounds.getHeight() + 1), artifact.toArray()));
					}
					finally
					{
						if (artifact != null) { artifact.dispose(); }
					}
				}
				finally
				{
					if (gr != null) { gr.dispose(); }
				}
			}
			finally
			{
				if (image != null) { image.dispose(); }
			}
		}
		finally 
		{
			// Cleared again so that a failure while rendering still ends the pattern.
			patternContent = null;
		}
	}

	public List<Page2> getNodes()
	{
		// Returns the live list, not a copy.
		return nodes;
	}

	void drawRectOutline(float x, float y, float width, float height)
	{
		// Draws only when the options are ExtraSaveOptions with isEnabled set; other option types
		// throw ClassCastException at this cast.
		if (!((ExtraSaveOptions)getOptions()).isEnabled())
			return;

		currentContainer().addChild((ApsNode) PathObject.createOutline(new Rectangle2(x, y, width, height), new Pen2(new SolidBrush2(Color2.LightGray), 0.1f)));
	}

	private static Matrix2 toMatrix(AffineTransform transform)
	{
		if (transform == null)
			return null;

		double[] m = new double[6];
		transform.getMatrix(m);
		// getMatrix fills scaleX, shearY, shearX, scaleY, translateX and translateY, which map to
		// M11, M12, M21, M22, OffsetX and OffsetY in that order.
		return new Matrix2((float)m[0], (float)m[1], (float)m[2], (float)m[3], (float)m[4], (float)m[5]);
	}

	void saveOutput()
	{
		// Nothing is written when no output name is set.
		if (StringUtil.isNullOrEmpty(getOptions().getName()))
			return;

		// A .zip name, compared case-insensitively, uses the overload with the extra null
		// argument.
		if (".zip".equals(StringUtil.toLowerCase(PathUtil.getExtension(getOptions().getName())))) {
			PageBatchWriter.save(getNodes(), getOptions().getName(), true, null);
		} else {
			PageBatchWriter.save(getNodes(), getOptions().getName(), true);
		}
	}

	static Pen2 createStyle(StrokeStyle style, float opacity)
	{
        if (style == null)
        {
            throw new NullPointerException();
        }

        float pointSize = style.getWidth();
        Pen2 pen2 = new Pen2(toDeviceColor(style.getColor(), opacity), pointSize);
        // Cap and join codes are remapped: 1 and 2 swap, and any other value becomes 0.
        pen2.setLineCap(mapLineCap(style.getLineCap()));
        pen2.setLineJoin(mapLineJoin(style.getLineJoin()));
        pen2.setDashPhase(mapLineJoin(style.getDashPhase()));
        pen2.setMiterLimit(style.getMiterLimit());
        // Without a dash array the pen is returned here, so flatness and blend mode are only set
        // on dashed pens.
        if (style.getDashArray() == null || style.getDashArray().length == 0)
        {
            return pen2;
        }
        float[] dashPattern = new float[style.getDashArray().length];
        for (int i = 0; i < dashPattern.length; i++)
        {
            // Dash lengths are divided by the line width; for example, width 2 with dashes 6 and 3
            // gives 3 and 1.5. A width of 0 or less divides by 1.
            dashPattern[i] = style.getDashArray()[i] / (style.getWidth() > 0 ? style.getWidth() : 1);
        }
        pen2.setDashArray(dashPattern);
        pen2.setFlatness(style.getFlatness() / (style.getWidth() > 0 ? style.getWidth() : 1));
        pen2.setBlendMode(mapTextAlign(style.getBlendMode()));
        return pen2;
	}

	static int mapLineCap(int lineCap)
	{
		switch (lineCap)
		{
			case 0:
				return 0;
			case 1:
				return 2;
			case 2:
				return 1;
			default:
				return 0;
		}
	}

	static int mapLineJoin(int lineJoin)
	{
		switch (lineJoin)
		{
			case 0:
				return 0;
			case 1:
				return 2;
			case 2:
				return 1;
			default:
				return 0;
		}
	}

	static int mapTextAlign(int blendMode)
	{
        // Only 1 maps to 2; every other value, 0 included, gives 0.
        int num = blendMode;
        if (num == 0)
        {
            return 0;
        }
        if (num == 1)
        {
            return 2;
        }
        return 0;
	}

    static Brush2 toDeviceColor(Color color, float alpha)
	{
        if (color == null)
        {
            throw new NullPointerException();
        }
        // Alpha is scaled by the multiplier and truncated, so alpha 255 with 0.5 gives 127; red,
        // green and blue are kept.
        return new SolidBrush2(new Color2((int)(color.getAlpha() * alpha), color.getRed(), color.getGreen(), color.getBlue()));
	}

	public void addShadow(int mode, Color shadowColor, float size)
	{
		// For example, mode 500 gives a scale of 0.5.
		float scale = mode / 1000f;

		// Works on the last page, so at least one page must exist.
		Rectangle2 rect = new BoundsCalculator().calculate(nodes.get(nodes.size() - 1));
		Page2 tpl = nodes.get(nodes.size() - 1);

		Canvas scaleContainer = new Canvas();
		// Scales the content and moves the top-left corner of its bounds to (size, size).
		scaleContainer.setMatrix(new Matrix2(scale, 0, 0, scale, -rect.getX() * scale + size, -rect.getY() * scale + size));
		PathObject path = new PathObject();
		// The shadow rectangle is the bounds grown by size on every side; it is added before the
		// page content, so the content is drawn over it.
		path.setBrush(new SolidBrush2(new Color2(shadowColor.getAlpha(), shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue())));
		PathFigure pathFigure = new PathFigure();
		path.addChild((ApsNode) pathFigure);
		pathFigure.setBounds(new Rectangle2(rect.getX() - size, rect.getY() - size, rect.getWidth() + size * 2, rect.getHeight() + size * 2));
		scaleContainer.addChild((ApsNode) path);

		for (int i = 0; i < tpl.getChildCount(); i++)
			scaleContainer.addChild(tpl.getChild(i));

		// For example, bounds of 200 by 100 with scale 0.5 and size 4 give a page 108 by 58.
		Page2 newPage = new Page2(rect.getWidth() * scale + size * 2, rect.getHeight() * scale + size * 2);
		newPage.addChild((ApsNode) scaleContainer);

		nodes.set(nodes.size() - 1, newPage);
		// The options' dimension is updated to match the replacement page.
		getOptions().setSettings(new AbstractDimension.FloatDimension(newPage.getWidth(), newPage.getHeight()));

		tpl.clear();
	}

}
