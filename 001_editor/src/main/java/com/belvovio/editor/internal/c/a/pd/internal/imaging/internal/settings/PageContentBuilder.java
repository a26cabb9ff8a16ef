/*
 * Turns a sequence of drawing commands into a tree of canvas elements: a root element holding a
 * chain of sibling nodes, the last of which receives each new shape, text run or image. Every
 * drawing call wraps its geometry in a PathShape or StyledText that carries the current graphics
 * state's transform plus a pen or brush looked up by index in stateStack, then appends it to
 * currentNode. Calls that change the state's path or region first flush, so shapes drawn
 * afterwards land in a fresh sibling node. Graphics states are parked by integer key and later
 * swapped back in. ensureRootNode must run before any drawing call, because they all dereference
 * currentNode, and takeRootNode hands the finished tree over and resets the builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.FillModeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.GraphicsStateConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.RegionConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing3.PathOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.BezierCurves;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.RasterDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PagePageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.BoxReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.EmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.records.HeaderObject;
import com.belvovio.editor.internal.pdf.model.ByteArrayHolder;
import com.belvovio.editor.internal.pdf.model.ContentStream;
import com.belvovio.editor.internal.pdf.model.GraphicsAppearance;
import com.belvovio.editor.internal.pdf.model.GraphicsState2;
import com.belvovio.editor.internal.pdf.model.ImageData2;
import com.belvovio.editor.internal.pdf.model.IntervalSettings;
import com.belvovio.editor.internal.pdf.model.LayoutSettings;
import com.belvovio.editor.internal.pdf.model.ValueArray;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.WmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.DefaultProgressCallback;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class PageContentBuilder
{
	/**
	 * Index-addressed table that the pen lookups (getVersionInfo) and non-solid brush lookups
	 * (getLinkedRecord) read from.
	 */
	private final ObjectTable stateStack = new ObjectTable();
	/**
	 * States parked by integer key; each save stores the current state here and replaces it with a
	 * fresh one.
	 */
	private final HashDictionary<PageSettings2> savedStates = new HashDictionary<PageSettings2>();
	/**
	 * State whose transform and path every drawing call reads; it starts with no listener, as
	 * every state created here does.
	 */
	private PageSettings2 currentState = new PageSettings2((PathState.PathStateListener) null);
	private HeaderObject header;
	/**
	 * Node that receives new children; null until ensureRootNode runs and again after
	 * takeRootNode.
	 */
	private CanvasElement currentNode;
	private CanvasElement rootNode;
	/**
	 * Handed to Argb32Loader when a raster image has to be decoded into pixels.
	 */
	private final ProgressSource resourceCache;

	/**
	 * Shared alignment used when drawTextLines gets null, and always by drawTextOnPath.
	 */
	private static final GraphicsAppearance defaultAlignment = new GraphicsAppearance();

	public ObjectTable getStateStack()
	{
		return stateStack;
	}

	public PageSettings2 getCurrentState()
	{
		return this.currentState;
	}

	public HeaderObject getHeader()
	{
		return header;
	}

	public void setHeader(HeaderObject value)
	{
		// The check is on the stored value, so a null assignment leaves the header settable, while
		// a second non-null assignment throws.
		if (header != null) throw new ArgumentException("Header already is set.");
		header = value;
	}

	public PageContentBuilder(ProgressSource resourceCache)
	{
		this.resourceCache = resourceCache;
	}

	public void ensureRootNode()
	{
		if (rootNode == null)
		{
			// A current node without a root would mean the tree was only half built.
			Diagnostics.assertTrue(currentNode == null);
			rootNode = new CanvasElement();
			// Shapes go into a child rather than into the root itself, because appendNode needs
			// currentNode to have a parent under which it can add siblings.
			currentNode = new CanvasElement();
			rootNode.addChild(currentNode);
		}
	}

	public CanvasElement takeRootNode()
	{
		// Returns null when no tree was started; clearing both fields lets the next ensureRootNode
		// build a new tree.
		CanvasElement node = rootNode;
		rootNode = null;
		currentNode = null;
		return node;
	}

	public void saveStateWithTransform(int objectNumber, RectangleF2 sourceRect, RectangleF2 destRect, int stateIndex)
	{
		// The new state's transform maps dest space onto source space. For example, source
		// (0,0,200x100) and dest (10,20,100x50) give scale 2,2 and translation -10,-20. A zero
		// dest width or height yields an infinite or NaN float scale, not an exception.
		savedStates.set(stateIndex, currentState);
		currentState = new PageSettings2((PathState.PathStateListener) null);

		float scaleX = sourceRect.getWidth() / destRect.getWidth();
		float scaleY = sourceRect.getHeight() / destRect.getHeight();
		float transX = sourceRect.getX() - destRect.getX();
		float transY = sourceRect.getY() - destRect.getY();

		currentState.applyTransform(objectNumber, transX, transY, scaleX, scaleY);
	}

	public void saveState(int key)
	{
		// Whatever the dictionary held under this key is replaced; the fresh state starts from its
		// default transform.
		savedStates.set(key, currentState);
		currentState = new PageSettings2((PathState.PathStateListener) null);
	}

	public void restoreState(int key)
	{
		// The entry is removed after it is read, so a saved state can be restored once per save.
		currentState = savedStates.get(key);
		savedStates.remove(key);
	}

	public void removeSavedState(int key)
	{
		// Delegates to saveState, so it stores the current state under key and starts a fresh one.
		saveState(key);
	}

	public void popState(int key)
	{
		// Same effect as restoreState.
		restoreState(key);
	}

	public final void drawImageByCode(byte objectNumber, ContentStream stream)
	{
		// Flushing first keeps shapes already drawn in the old node; anything drawn after the
		// state change goes into a new sibling.
		flushPendingNode();
		PathShape path = PathConverter.createPath(stream);
		// A stream that yields no path leaves the state unchanged, although the node has still
		// been flushed.
		if (path != null)
		{
			path.applyTransform(currentState.getTransform());
			// objectNumber only selects the combine mode; the path has already been moved into
			// device space by the current transform.
			PathOps.setStyle(currentState, FillModeConverter.toMode(objectNumber), path);
		}
	}

	public void drawRegion(byte objectNumber, ValueArray regionData)
	{
		flushPendingNode();
		// The transform is applied during conversion here, while drawRectangle transforms the
		// rectangle before passing it on.
		Region2 current = RegionConverter2.convertRegion(regionData, currentState.getTransform());
		PathOps.setStyle(currentState, FillModeConverter.toMode(objectNumber), current);
	}

	public void drawRectangle(byte objectNumber, RectangleF2 rect)
	{
		flushPendingNode();
		RectangleF2 transformed = currentState.getTransform().transform(rect);
		PathOps.setStyle(currentState, FillModeConverter.toMode(objectNumber), transformed);
	}

	/**
	 * Although the name says scale, the current path is translated by the arguments multiplied by
	 * the transform's diagonal: arguments 5,3 with M11 = M22 = 2 move it by 10,6. With no path
	 * nothing happens, and no flush occurs either.
	 */
	public void scaleCurrentPath(float scaleX, float scaleY)
	{
		Region2 current = currentState.getPath();
		if (current != null)
		{
			flushPendingNode();
			Matrix2 currentTransform = currentState.getTransform();
			current.translate(scaleX * currentTransform.getM11(), scaleY * currentTransform.getM22());
			// Stored back so the state holds the moved region.
			currentState.setPath(current);
		}
	}

	public void drawArc(float angle, float sweepAngle, RectangleF2 bounds, int penIndex)
	{
		EllipticalArc arc = new EllipticalArc(bounds, angle, sweepAngle);
		PathFigure figure = new PathFigure();
		figure.addSegments(arc);
		addFigure(figure, penIndex);
	}

	public void drawBezier(PointF2[] points, int penIndex, boolean isClosed)
	{
		PathFigure figure = new PathFigure();
		figure.addBeziers(points);
		figure.setClosed(isClosed);
		addFigure(figure, penIndex);
	}

	public void drawSmoothCurve(PointF2[] points, float tension, int penIndex, boolean isClosed)
	{
		// The false flag builds an open smoothed curve; isClosed only marks the resulting figure
		// closed.
		drawBezier(BezierCurves.smoothCurve(points, false, tension), penIndex, isClosed);
	}

	public void drawFilledCurve(PointF2[] points, float tension, boolean useBrush, int objectNumber, boolean useCurve)
	{
		// The true flag makes the smoothing treat the points as a loop, and the figure is always
		// closed because it is filled.
		points = BezierCurves.smoothCurve(points, true, tension);

		PathFigure figure = new PathFigure();
		figure.addBeziers(points);
		figure.setClosed(true);

		PathShape path = new PathShape();
		// Fill mode 1 when useCurve is set, otherwise 0; the path gets a brush and no pen.
		path.setFillMode(useCurve ? 1 : 0);
		path.addChild(figure);

		addPath(path, useBrush, objectNumber);
	}

	public void drawEllipse(RectangleF2 rect, int penIndex)
	{
		PathFigure figure = new PathFigure();
		figure.addSegments(new EllipticalArc(rect));
		addFigure(figure, penIndex);
	}

	public void drawEllipse(RectangleF2 rect, boolean useBrush, int objectNumber)
	{
		PathFigure figure = new PathFigure();
		figure.addSegments(new EllipticalArc(rect));
		addFigure(figure, useBrush, objectNumber);
	}

	public void drawRectangle(RectangleF2 rect, int penIndex)
	{
		PathFigure figure = PathFigure.fromRectangle(rect);
		addFigure(figure, penIndex);
	}

	/**
	 * All rectangles share one figure and therefore one shape and one brush.
	 */
	public void drawRectangles(RectangleF2[] rectangles, boolean useBrush, int brushIndex)
	{
		PathFigure path = new PathFigure();
		for (RectangleF2 item : rectangles)
		{
			path.addRectangle(item);
		}
		addFigure(path, useBrush, brushIndex);
	}

	public void drawPolyline(PointF2[] points, int penIndex, boolean isClosed)
	{
		// The figure is built open, and isClosed then decides its closed flag; the brush overload
		// below keeps the figure as built.
		PathFigure figure = PathFigure.fromPointsClosed(points, false);
		figure.setClosed(isClosed);
		addFigure(figure, penIndex);
	}

	public void drawPolyline(PointF2[] points, boolean useBrush, int brushIndex)
	{
		PathFigure figure = PathFigure.fromPointsClosed(points, false);
		addFigure(figure, useBrush, brushIndex);
	}

	public void drawPath(ContentStream contentStream, int penIndex)
	{
		addPath(PathConverter.createPath(contentStream), penIndex);
	}

	public void drawPath(ContentStream contentStream, boolean useBrush, int brushIndex)
	{
		addPath(PathConverter.createPath(contentStream), useBrush, brushIndex);
	}

	public void drawPie(float angle, float sweepAngle, RectangleF2 rect, int penIndex)
	{
		addFigure(createPieFigure(rect, angle, sweepAngle), penIndex);
	}

	public void drawPie(float angle, float sweepAngle, RectangleF2 rect, boolean useBrush, int brushIndex)
	{
		addFigure(createPieFigure(rect, angle, sweepAngle), useBrush, brushIndex);
	}

	/**
	 * Only the first point is used, and brushIndex is taken directly as a color value, not as a
	 * table index.
	 */
	public void drawTextOnPath(String text, PointF2[] points, FontMetrics2 font, boolean isSolidColor, int brushIndex, Matrix2 matrix)
	{
		SizeF2 textDimensions = font.measureSize(text);
		StyledText node = new StyledText(font, new DrawingColor(brushIndex), DrawingColor.Transparent, points[0], text, textDimensions, 0.0f);
		// A copy of the first point goes through computeTextTransform, which may replace it with a
		// sign-flipped origin; copyOriginTo then writes that result into the node.
		PointF2[] tmpPoints = new PointF2[1];
		tmpPoints[0] = points[0].copy();
		node.setStyle(computeTextTransform(tmpPoints, textDimensions, node.getFont(), defaultAlignment, currentState.getTransform()));
		node.copyOriginTo(tmpPoints[0]);
		currentNode.addChild(node);
	}

	/**
	 * Lines are stacked from the rectangle's location. The block's vertical offset comes from
	 * alignment.getAlpha and each line's horizontal offset from alignment.getFillColor. Each line
	 * then moves down by its own measured height.
	 */
	public void drawTextLines(FontMetrics2 font, int color, GraphicsAppearance alignment, com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2 rect, String text)
	{
		// Create default alignment
		if (alignment == null) {
			alignment = defaultAlignment;
		}

		// Build the list of lines
		String[] lines = splitLines(text);

		// Compute text block size
		SizeF2 blockSize = measureText(text, font);
		// Only the rectangle's size matters for alignment; its location becomes the start position
		// of every line.
		SizeF2 bounds = GeometryConverter.toRectangleF(rect).getSize();

		// Compute vertical position
		float y = 0;
		// Example: ascender 10, bounds height 100, block height 40. Mode 1 gives 10 + 30 = 40,
		// mode 2 gives 70, and any other mode gives 10.
		float lineOffset = lineOffset(blockSize, bounds, font, alignment);

		// Compute horizontal position
		PointF2 pos = PointUtils.toPoint(rect.getLocation());

		// Render lines one by one
		for (String line : lines)
		{
			// Compute line size
			SizeF2 size = font.measureSize(line);

			// Write line
			StyledText styledText = new StyledText(font, new DrawingColor(color), DrawingColor.Transparent, pos, line, size, alignment.getScaleX() - 1);

			// Set formatting
			styledText.setStyle(currentState.getTransform().copy());
			// The per-line matrix is shifted horizontally by the alignment offset and vertically
			// by the block offset plus the heights of the lines above.
			styledText.getStyle().translate(alignmentOffset(size, bounds, alignment), lineOffset + y);
			currentNode.addChild(styledText);
			// Advances by the measured line height, while measureText sized the block from font
			// line spacing, so the two can differ.
			y += size.getHeight();
		}
	}

	/**
	 * The target rectangle is rect, or, when rect is null, one built from three points: point 0
	 * gives the origin, point 1 the right edge and point 2 the bottom edge. For example, (10,20),
	 * (110,20), (10,70) give 100x50. Its ratio to region sets the scale, so a 200x100 region
	 * yields 0.5,0.5.
	 */
	public void drawImageObject(LayoutSettings layout, IntervalSettings interval, RectangleF2 region, RectangleF2 rect, PointF2[] bottomRight, int stateIndex)
	{
		RectangleF2 targetRect = new RectangleF2();
		if (rect == null)
		{
			PointF2 pos = new PointF2(bottomRight[0].getX(), bottomRight[0].getY());
			float width = bottomRight[1].getX() - bottomRight[0].getX();
			float height = bottomRight[2].getY() - bottomRight[0].getY();
			targetRect = new RectangleF2(pos, new SizeF2(width, height));
		}
		else
		{
			rect.CloneTo(targetRect);
		}

		float scaleX = targetRect.getWidth() / region.getWidth();
		float scaleY = targetRect.getHeight() / region.getHeight();

		// Count 2 is handled as vector image data and count 1 as a bitmap; any other count draws
		// nothing.
		switch (layout.getCount())
		{
			case 2:
				ImageData2 image2 = (ImageData2)layout.getLayout();
				byte[] bytes = image2.getData();
				// The width field picks the reader: 3 to 5 go through BoxReader as EmfImage2, 1
				// and 2 through ImageStreamReader2 as WmfImage2, and other values add nothing.
				switch (image2.getWidth())
				{
					case 3:
					case 4:
					case 5:
					{
						PathShape path = new PathShape();
						// Only getDataSize bytes are exposed here, while the other vector branch
						// wraps the whole array.
						Stream2 stream = new MemoryStream2(bytes, 0, image2.getDataSize(), false, false);
						try
						{
							StreamContainer2 c = null;
							try
							{
								c = new StreamContainer2(stream);
								EmfImage2 image3 = (EmfImage2) new BoxReader(c).createReader();
								// The nested finally blocks close the image, then the container,
								// then the stream, in reverse order of opening, even when
								// rendering throws.
								try
								{
									image3.cacheData();
									PageRenderer.renderTo(path, image3, c, image2.getWidth(), new DefaultProgressCallback());
									// The fit matrix derived from the image's own data and size
									// comes first; the target offset, the scale and the current
									// transform are then composed onto it in that order.
									Matrix2 matrix = PageRenderer.createFitMatrix(image3.getData().getData(), image3.getWidth(), image3.getHeight());
									matrix.translate(targetRect.getX(), targetRect.getY());
									matrix.scale(scaleX, scaleY);
									matrix.multiply(currentState.getTransform());
									path.setTransform(matrix);
								}
								finally
								{
									image3.close();
								}
							}
							finally
							{
								StreamManager.disposeStream(c);
							}
						}
						finally
						{
							stream.dispose();
						}

						// Added only when rendering produced children, unlike the other vector
						// branch, which always adds.
						if (path.getChildCount() > 0)
							currentNode.addChild((Shape2) path);
						break;
					}
					case 1:
					case 2:
					{
						PathShape path = new PathShape();
						Stream2 stream = new MemoryStream2(bytes, 0, bytes.length, false, false);
						try
						{
							StreamContainer2 c = null;
							try
							{
								c = new StreamContainer2(stream);
								// The reader reads the raw stream directly, while the container
								// wrapping the same stream is what gets passed to the renderer.
								ImageStreamReader2 factory = new ImageStreamReader2(stream);
								WmfImage2 image = (WmfImage2)factory.createReader();
								try
								{
									PagePageRenderer.renderDocumentTo(path, image, c, 0);
								}
								finally
								{
									image.close();
								}
							}
							finally
							{
								StreamManager.disposeStream(c);
							}
						}
						finally
						{
							stream.dispose();
						}
						// A fresh matrix with no fit step: only the target offset, the scale and
						// the current transform.
						Matrix2 matrix = new Matrix2();
						matrix.translate(targetRect.getX(), targetRect.getY());
						matrix.scale(scaleX, scaleY);
						matrix.multiply(currentState.getTransform());
						path.setTransform(matrix);
						currentNode.addChild((Shape2) path);
						return;
					}
				}
				break;

			case 1:
				GraphicsState2 image1 = (GraphicsState2)layout.getLayout();
				byte[] data = null;
				// Alpha 0 decodes pixels from the state, alpha 1 takes ready bytes from its style
				// holder, and any other value returns without drawing.
				switch (image1.getAlpha())
				{
					case 0:
						RasterDecoder decoder = new RasterDecoder(image1, region);
						try
						{
							// The region's float size is converted to whole pixels for the decode
							// rectangle.
							Argb32Loader.load(new Rectangle2(0, 0, IntMath.floatToInt(region.getWidth()), IntMath.floatToInt(region.getHeight())), decoder, resourceCache);
							data = ImageRenderer.renderImage(decoder.getPixels()).toArray();
						}
						finally
						{
							decoder.dispose();
						}
						break;

					case 1:
						ByteArrayHolder dataHolder = (ByteArrayHolder)image1.getStyle();
						data = dataHolder.getBytes();
						break;

					default:
						return;
				}

				// The bitmap sits at the origin at region size; the enclosing path's matrix places
				// and scales it.
				BitmapShape bitmap = new BitmapShape(PointF2.getEmpty(), region.getSize(), data);
				// Unlike the vector branches, this translates and scales the matrix returned by
				// getTransform rather than a new Matrix2.
				Matrix2 matrix = currentState.getTransform();
				matrix.translate(targetRect.getX(), targetRect.getY());
				matrix.scale(scaleX, scaleY);

				PathShape path = new PathShape();
				path.setTransform(matrix);
				path.addChild(bitmap);
				currentNode.addChild((Shape2) path);
				break;
		}
	}

	/**
	 * After the alignment shift, the diagonal scale entries are made sign-positive. Each
	 * translation entry is multiplied by its own sign only when the matching axis was mirrored,
	 * and the origin is flipped on mirrored axes. Example: elements (-2,0,0,3,-10,5) give scales
	 * (-1,1,-1,1) and the matrix (2,0,0,3,10,5), so x = 4 in the origin becomes -4.
	 */
	private static Matrix2 computeTextTransform(PointF2[] origin, SizeF2 size, FontMetrics2 font, GraphicsAppearance alignment, Matrix2 baseTransform)
	{
		// Adjust translation based on alignment flags
		baseTransform.translate(-horizontalOffset(size, alignment), verticalOffset(size, alignment), 0);
		float[] elements = baseTransform.getElements();

		// Invert scale if needed
		float[] scales = new float[]{ExtendedMath.signum(elements[0]), ExtendedMath.signum(elements[3]), ExtendedMath.signum(elements[4]), ExtendedMath.signum(elements[5])};
		scales[2] = scales[0] < 0 ? scales[2] : 1;
		scales[3] = scales[1] < 0 ? scales[3] : 1;

		// Also flip text if needed
		origin[0] = new PointF2(scales[0] * origin[0].getX(), scales[1] * origin[0].getY());

		// Return transformation matrix
		return new Matrix2(scales[0] * elements[0], elements[1], elements[2], scales[1] * elements[3], scales[2] * elements[4], scales[3] * elements[5]);
	}

	/**
	 * Fill color 1 gives half the width, 2 the full width, and anything else 0; verticalOffset
	 * switches on the same flag.
	 */
	private static float horizontalOffset(SizeF2 size, GraphicsAppearance alignment)
	{
		switch (alignment.getFillColor())
		{
			case 1:
				return size.getWidth() / 2;

			case 2:
				return size.getWidth();

			default:
				return 0;
		}
	}

	private static float verticalOffset(SizeF2 size, GraphicsAppearance alignment)
	{
		switch (alignment.getFillColor())
		{
			case 1:
				return size.getHeight() / 2;

			case 2:
				return size.getHeight();

			default:
				return 0;
		}
	}

	/**
	 * Example: bounds width 200, line width 80, miter limit 5, scaleY 5. Mode 1 gives
	 * (200-80-5-5)/2 = 55, mode 2 gives 200-80-5 = 115, and any other mode gives 5. Miter limit
	 * works as a left inset and scaleY as a right inset.
	 */
	private static float alignmentOffset(SizeF2 lineSize, SizeF2 size, GraphicsAppearance alignment)
	{
		switch (alignment.getFillColor())
		{
			case 1:
				return (size.getWidth() - lineSize.getWidth() - alignment.getMiterLimit() - alignment.getScaleY()) / 2f;

			case 2:
				return size.getWidth() - lineSize.getWidth() - alignment.getScaleY();

			default:
				return alignment.getMiterLimit();
		}
	}

	private static float lineOffset(SizeF2 blockSize, SizeF2 size, FontMetrics2 font, GraphicsAppearance alignment)
	{
		switch (alignment.getAlpha())
		{
			case 1:
				return font.getAscender() + (size.getHeight() - blockSize.getHeight()) / 2f;

			case 2:
				return font.getAscender() + size.getHeight() - blockSize.getHeight();

			default:
				return font.getAscender();
		}
	}

	/**
	 * Example: "ab\r\ncd\r\n" loses its carriage returns, becomes "ab\ncd" once the trailing line
	 * feed is trimmed, and splits into "ab" and "cd".
	 */
	private static String[] splitLines(String text)
	{
		// Drop carriage returns, trim the text and split it at line feeds
		text = StringUtils.replace(text, "\r", StringUtils.EMPTY);
		text = StringUtils.trim(text);
		text = StringUtils.trim(text, new char[]{'\n'});
		return StringUtils.split(text, '\n');
	}

	/**
	 * Width is the widest line measured with measureString, and height is line spacing times line
	 * count: lines of width 40 and 60 with spacing 12 give 60x24.
	 */
	private static SizeF2 measureText(String str, FontMetrics2 font)
	{
		String[] lines = splitLines(str);
		float width = 0;
		for (String line : lines)
		{
			float size = font.measureString(line);
			if (size > width)
			{
				width = size;
			}
		}
		return new SizeF2(width, font.getLineSpacing() * lines.length);
	}

	private void flushPendingNode()
	{
		ensureNode();
		appendNode();
	}

	/**
	 * Only an empty node is touched; it receives the state's element unless the state has both a
	 * path and a clip.
	 */
	private void ensureNode()
	{
		if (currentNode.getChildCount() != 0)
			return;
		if (!currentState.hasPath() || !currentState.hasClip())
		{
			currentNode.addChild(currentState.getElement());
		}
	}

	/**
	 * The new sibling copies the old node's transform and shares its parent. The parent check can
	 * fail only if currentNode is the root or detached, which ensureRootNode's layout rules out.
	 */
	private void appendNode()
	{
		CanvasElement node = new CanvasElement();
		node.setTransform(currentNode.getTransform());
		CompositeElement parent = (CompositeElement) currentNode.getParent();
		if (parent == null) throw new NullPointerException("Parent must be not null.");
		parent.addChild(node);
		currentNode = node;
	}

	/**
	 * A true flag turns the index itself into a solid color; a false flag makes it a stateStack
	 * record key converted through BrushConverter.
	 */
	private Brush2 createBrush(boolean brushIsInt, int index)
	{
		return brushIsInt ? new SolidBrush2(new DrawingColor(index)) : BrushConverter.createBrush(stateStack.getLinkedRecord(index));
	}

	private void addPath(PathShape path, int penIndex)
	{
		// Pen variants look the pen up by index and set no brush; brush variants set no pen.
		addShape(path, GraphicsStateConverter.convert(stateStack.getVersionInfo(penIndex)), null);
	}

	private void addPath(PathShape path, boolean useBrush, int brushIndex)
	{
		addShape(path, null, createBrush(useBrush, brushIndex));
	}

	private void addFigure(PathFigure figure, int penIndex)
	{
		addFigure(figure, GraphicsStateConverter.convert(stateStack.getVersionInfo(penIndex)), null);
	}

	private void addFigure(PathFigure figure, boolean useBrush, int brushIndex)
	{
		addFigure(figure, null, createBrush(useBrush, brushIndex));
	}

	/**
	 * Overwrites any pen, brush or transform the parsed path already carried.
	 */
	private void addShape(PathShape path, Pen2 pen, Brush2 brush)
	{
		path.setPen(pen);
		path.setBrush(brush);
		path.setTransform(currentState.getTransform());
		currentNode.addChild((Shape2) path);
	}

	private void addFigure(PathFigure figure, Pen2 pen, Brush2 brush)
	{
		PathShape path = new PathShape();
		path.addChild(figure);
		path.setPen(pen);
		path.setBrush(brush);
		path.setTransform(currentState.getTransform());
		currentNode.addChild((Shape2) path);
	}

	/**
	 * An arc closed by a line through the rectangle's centre: a 0,0,100x50 rectangle gives centre
	 * 50,25. The arc's first segment supplies the start point, and an empty point stands in when
	 * the arc produced no segments.
	 */
	private static PathFigure createPieFigure(RectangleF2 rect, float startAngle, float sweepAngle)
	{
		PathFigure figure = new PathFigure();

		float centreX = rect.getX() + rect.getWidth() / 2;
		float centreY = rect.getY() + rect.getHeight() / 2;

		EllipticalArc arc = new EllipticalArc(rect, startAngle, sweepAngle);
		figure.addSegments(arc);

		PointF2 startPoint = figure.getChildCount() > 0 ? ((BezierSegment3)figure.getChild(0)).getPoints().getStartPoint() : PointF2.getEmpty();
		figure.addLine(new PointF2(centreX, centreY), startPoint);
		figure.setClosed(true);

		return figure;
	}
}
