/*
 * Draws a VisualElement tree onto a Rasterizer by acting as a ShapeVisitor. Group, polyline and
 * Bezier visits only build geometry in a shared BoundsMeasurer, and leaveStroke then fills and
 * outlines the path it collected. Text fragments are drawn directly, and raster images are decoded
 * from their streams. An element with a transform or clip pushes the device matrix and clip in
 * applyState and pops them in restoreState, so each visit must be matched by its leave.
 * measureScaled and fitScale build a pixel-space matrix and then call renderNode.
 */
package com.belvovio.editor.internal.c.a.i.internal.svgexport;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.compression3.BrushFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.MatrixUtils;
import com.belvovio.editor.internal.c.a.i.internal.compression3.StyleConverter;
import com.belvovio.editor.internal.c.a.i.internal.compression3.TempFontCache;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collectionformat.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.StrokeStyle;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ITransformed;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragmentHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.render.internal.BoundsMeasurer;
import com.belvovio.editor.internal.render.internal.PathCollector;
import com.belvovio.editor.internal.c.a.i.internal.textsupport.TextRenderSetup;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ColorRange;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;

/** 
 Renders a {@link VisualElement} tree to a {@link Rasterizer}.
*/
class GraphicsRenderer extends ShapeVisitor
{
	/** 
	 Builds the path of the current stroke.
	*/
	private final BoundsMeasurer pathBuilder;

	/** 
	 Active graphics device.
	*/
	private Rasterizer graphics;

	/**
	 * Holds copies of the device matrix, pushed by applyState only when TextFragmentHelper.hasPath
	 * is true and popped by restoreState under the same test, so pushes and pops balance for each
	 * element.
	 */
	private final ObjectStack savedTransform;

	/**
	 * Holds copies of the clip region, saved before applyState replaces the clip and handed back
	 * to the device in restoreState.
	 */
	private final ObjectStack savedFillState;

	/** 
	 Default string format.
	*/
	private static final StringFormat2 defaultOptions = new StringFormat2();

	/** 
	 Active font cache.
	*/
	private TempFontCache resources;

	/** 
	 Initializes a new instance of the <see cref="GraphicsRenderer"/> class.
	*/
	public GraphicsRenderer()
	{
		// The builder and both stacks are created once and reused for every stroke and element
		// this renderer visits.
		this.pathBuilder = new BoundsMeasurer();
		this.savedTransform = new ObjectStack();
		this.savedFillState = new ObjectStack();
	}

	/** 
	 Renders the node specified recursively.
	 
	 @param aps The node.
	 
	@param graphics The graphics device.
	*/
	public void renderNode(VisualElement aps, Rasterizer graphics)
	{
		if (aps == null)
		{
			throw new ArgumentNullException("node");
		}

		if (graphics == null)
		{
			throw new ArgumentNullException("graphics");
		}

		// Unit 3 with scale 1 is one of the cases toPixels leaves unconverted, so the tree is
		// drawn in device coordinates; the caller's unit and scale are put back after the
		// traversal.
		int oldUnit = graphics.getPageUnit();
		graphics.setPageUnit(3);

		float oldScale = graphics.getPageScale();
		graphics.setPageScale(1);

		this.graphics = graphics;

		this.graphics.setRenderingHint(4);

		// Each render call gets a fresh font cache, which visitClip passes to FontFactory.create
		// for every text fragment.
		this.resources = new TempFontCache();
		try
		{
			// accept drives the visit and leave callbacks below; the node is disposed in finally
			// whether or not drawing throws, so the caller hands it over for good.
			aps.accept(this);
		}
		finally
		{
			aps.dispose();
		}

		graphics.setPageScale(oldScale);
		graphics.setPageUnit(oldUnit);
	}

	/** 
	 Renders the node at the given scale.
	 
	 @param aps The node.
	 
	 @param rectArg The rectangle argument.
	 
	 @param graphics The graphics device.
	 
	 @param scale The scale.
	 
	 @return the scaled size of the rectangle argument
	*/
	public SizeF2 measureScaled(VisualElement aps, SizeF2 rectArg, Rasterizer graphics, float width, float height, float scale)
	{
		if (aps == null)
		{
			throw new ArgumentNullException("aps");
		}

		if (graphics == null)
		{
			throw new ArgumentNullException("graphics");
		}

		if (scale <= 0)
		{
			throw new ArgumentOutOfRangeException("scale");
		}

		// width and height are passed as computeMatrix's left and top, so they act as an offset
		// that is converted to pixels, not as a size.
		Matrix2 matrix = computeMatrix(graphics, width, height);

		matrix.scale(scale, scale, 0);
		

		// renderNode resets only the unit and scale, so the matrix is saved and restored here.
		Matrix2 old = graphics.getMatrix();
		graphics.setMatrix(matrix);

		renderNode(aps, graphics);

		graphics.setMatrix(old);

		// fromPixels turns rectArg into units of the restored page setup; for example, if one unit
		// spans 4 pixels, 40×20 becomes 10×5, and scale 2 returns 20×10.
		PointF2 size = fromPixels(rectArg.toPointF(), graphics);

		return new SizeF2(size.getX() * scale, size.getY() * scale);
	}

	/** 
	 Renders the node at the largest proportional scale that fits the given size.
	 
	 @param aps The node.
	 
	 @param rectArg The rectangle argument.
	 
	 @param graphics The graphics device.
	 @param offsetX 
	 @param offsetY 
	 @param width 
	 @param height 
	 
	 @return the scale used
	*/
	public float fitScale(VisualElement aps, SizeF2 rectArg, Rasterizer graphics, float offsetX, float offsetY, float width, float height)
	{
		if (aps == null)
		{
			throw new ArgumentNullException("aps");
		}

		if (graphics == null)
		{
			throw new ArgumentNullException("graphics");
		}

		if (width <= 0)
		{
			throw new ArgumentOutOfRangeException("width");
		}

		if (height <= 0)
		{
			throw new ArgumentOutOfRangeException("height");
		}

		// The offset is turned into a pixel translation before the fit scale is applied.
		Matrix2 matrix = computeMatrix(graphics, offsetX, offsetY);

		// 1. calculate scale in graphics units.
		PointF2 scale = toPixels(new PointF2(width, height), graphics);

		// 2. calculate minimum scale.
		float scalef = MathUtils.min(
			scale.getX() / rectArg.getWidth(),
			scale.getY() / rectArg.getHeight());

		// 3. set minimum proportional scale.
		matrix.scale(scalef, scalef, 0);

		Matrix2 old = graphics.getMatrix();
		graphics.setMatrix(matrix);

		// 4. measure with it
		renderNode(aps, graphics);

		graphics.setMatrix(old);

		// Example: a target of 200×100 pixels and rectArg 50×50 give min(4, 2) = 2, so the node
		// fits the height and keeps its aspect ratio.
		return scalef;
	}

	@Override
	public void visitClip(TextFragment2 fragment)
	{
		// This check runs before applyState, so a skipped fragment pushes no state and needs no
		// restoreState.
		if (fragment.getFont().getSize() < 0.1f)
		{
			return;  // we can't render text with very small height.
		}

		this.applyState(fragment);

		Brush2 fillBrush = null;
		PointF2 location = new PointF2(fragment.getLeft(), fragment.getTop());
		// Flag bit 1 fills the glyphs with the getLeftBound brush and bit 2 outlines them with the
		// getBounds style; both may be set. A solid brush of type 0 with a transparent color is
		// skipped, and the SolidBrush2 cast is reached only when the type is 0.
		if ((fragment.getFlags() &  1) == 1)
		{
			if (fragment.getLeftBound() != null)
			{
				if (fragment.getLeftBound().getBrushType() != 0 || Color2.op_Inequality(((
					SolidBrush2)fragment.getLeftBound()).getColor(), Color2.Transparent))
				{
					// The brush and font are each disposed in their own finally, so neither leaks
					// if drawString throws.
					fillBrush = BrushFactory.create(fragment.getLeftBound());
					try
					{
						Font2 font =
							FontFactory.create(fragment.getFont(), resources);
						try
						{
							TextRenderSetup.prepare(graphics);
							graphics.drawString(fragment.getText(), font, fillBrush, location.copy(), defaultOptions);
						}
						finally
						{
							font.dispose();
						}
					}
					finally
					{
						if (fillBrush != null)
						{
							fillBrush.dispose();
						}
					}
				}
			}
		}

		if ((fragment.getFlags() & 2) == 2)
		{
			if (fragment.getBounds() != null)
			{
				if (fragment.getBounds().getBrush() != null)
				{
					if (fragment.getBounds().getBrush().getBrushType() != 0 || Color2.op_Inequality(((
						SolidBrush2)fragment.getBounds().getBrush()).getColor(), Color2.Transparent))
					{
						// The outline is built as a glyph path at the fragment's font size, then
						// stroked with a pen that convertStyle makes from the style and the
						// current device matrix, which already includes this fragment's transform.
						GraphicsPath2 path = new GraphicsPath2();
						Font2 font = FontFactory.create(fragment.getFont(),
							resources);
						try
						{
							path.addString(fragment.getText(), font.getFontFamily(), font.getStyle(), fragment.getFont().getSize(), location.copy(), defaultOptions);
						}
						finally
						{
							font.dispose();
						}
						Pen2 brush = StyleConverter.convertStyle(fragment.getBounds(), graphics.getMatrix());

						try
						{
							graphics.drawPath(brush, path);
						}
						finally
						{
							brush.dispose();
						}
					}
				}
			}
		}

		// This pops what applyState pushed for this fragment, so the next sibling starts from the
		// parent's matrix and clip.
		this.restoreState(fragment);
	}


	/** 
	 Sets up the clip
	 
	 @param canvas The canvas.
	*/
	@Override
	public void visitCanvas(CanvasShape canvas)
	{
		// The state applied here stays in force until leaveCanvas, so every child of the canvas is
		// drawn with its transform and clip.
		this.applyState(canvas);
	}

	/** 
	 Call it after when canvas visit is ended.
	 
	 @param canvas The canvas.
	*/
	@Override
	public void leaveCanvas(CanvasShape canvas)
	{
		this.restoreState(canvas);
	}

	/** 
	 Called when stroke visit is started
	 
	 @param path The path.
	*/
	@Override
	public void visitStroke(Path2 path)
	{
		// The state is applied before the builder starts a new path, so the fill and outline in
		// leaveStroke use this element's transform and clip.
		this.applyState(path);
		this.pathBuilder.visitStroke(path);
	}

	/** 
	 Called after stroke visit is ended
	 
	 @param path The path.
	*/
	@Override
	public void leaveStroke(Path2 path)
	{
		// The builder must finish the stroke before getPath is read; the fill is drawn before the
		// outline so the outline sits on top.
		this.pathBuilder.leaveStroke(path);

		if (path.getBrush() != null)
		{
			Brush2 fillBrush = BrushFactory.create(path.getBrush());
			try
			{
				graphics.fillPath(fillBrush, this.pathBuilder.getPath());
			}
			finally
			{
				if (fillBrush != null)
				{
					fillBrush.dispose();
				}
			}
		}

		// A non-null StrokeStyle from getTransform2 means the path is also outlined with a pen
		// converted against the current device matrix.
		StrokeStyle penBrush = path.getTransform2();
		if (penBrush != null)
		{
			Pen2 brush = StyleConverter.convertStyle(penBrush, graphics.getMatrix());
			try
			{
				graphics.drawPath(brush, this.pathBuilder.getPath());
			}
			finally
			{
				brush.dispose();
			}
		}

		this.restoreState(path);
	}

	/** 
	 Group visit is started.
	 
	 @param group The group.
	*/
	@Override
	public void visitGroup(PathFigure group)
	{
		// The group, polyline and Bezier callbacks only feed the builder; nothing is drawn until
		// leaveStroke.
		this.pathBuilder.visitGroup(group);
	}

	/** 
	 Group visit is ended.
	 
	 @param group The group.
	*/
	@Override
	public void leaveGroup(PathFigure group)
	{
		this.pathBuilder.leaveGroup(group);
	}

	/** 
	 Called when polyline visit is started.
	 
	 @param polyline The polyline.
	*/
	@Override
	public void visitPolyline(PolyLineSegment polyline)
	{
		this.pathBuilder.visitPolyline(polyline);
	}

	/** 
	 Called when Bezier visit is started.
	 
	 @param bezier The Bezier.
	*/
	@Override
	public void visitBezier(BezierSegment2 bezier)
	{
		this.pathBuilder.visitBezier(bezier);
	}

	/** 
	 Called when image visit is started.
	 
	 @param image The image.
	*/
	@Override
	public void visitPoint(RasterImage2 image)
	{
		// If drawing throws a RuntimeException, it is retried once with RasterImage2.copy; a
		// second failure propagates to the caller.
		try
		{
			drawImage(image);
		}
		catch (final RuntimeException ex)
		{
			drawImage(RasterImage2.copy(image));
		}
	}

	/**
	 * Keeps the linear part of the device matrix, converts its translation to pixels, then appends
	 * the left and top offset, also in pixels. Example: with unit 3, scale 1 and an identity
	 * matrix, an offset of (10, 20) gives a plain translation by (10, 20).
	 */
	private static Matrix2 computeMatrix(Rasterizer graphics, float left, float top)
	{
		Matrix2 matrix = graphics.getMatrix();
		PointF2 translate = toPixels(new PointF2(matrix.getTranslateX2(), matrix.getTranslateY2()), graphics);
		float[] elements = matrix.getElements();
		matrix = new Matrix2(

			elements[0],
			elements[1],
			elements[2],
			elements[3],
			translate.getX(),
			translate.getY());

		// apply the offset.
		PointF2 translate2 = toPixels(new PointF2(left, top), graphics);

		matrix.translate(translate2.getX(), translate2.getY(), 0);

		return matrix;
	}

	/**
	 * For units 1, 2, 4, 5 and 6 the passed point is changed in place before scaling, so callers
	 * pass freshly built points. The result is a new point multiplied by the page scale; for
	 * example, unit 3 with scale 2 maps (5, 7) to (10, 14). Any other unit throws.
	 */
	private static PointF2 toPixels(PointF2 point, Rasterizer graphics)
	{
		switch (graphics.getPageUnit())
		{
			case 0:
			case 3:
				// Do nothing.
				break;
			case 1:
				// For unit 1, when both resolutions are at least 300, a fixed 100 replaces the
				// device resolution.
				if (graphics.getHorizontalResolution() >= 300 && graphics.getVerticalResolution() >= 300)
				{
					point.setX(
						(float)
						UnitConverter.convertByResolution(point.getX(), 100.0));

					point.setY(
						(float)
						UnitConverter.convertByResolution(point.getY(), 100.0));
				}
				else
				{
					point.setX((float)UnitConverter.convertByResolution(point.getX(), graphics.getHorizontalResolution()));
					point.setY((float)UnitConverter.convertByResolution(point.getY(), graphics.getVerticalResolution()));
				}

				break;
			case 2:
				point.setX((float)UnitConverter.convertByResolution(point.getX(), graphics.getHorizontalResolution()));
				point.setY((float)UnitConverter.convertByResolution(point.getY(), graphics.getVerticalResolution()));
				break;
			case 4:
				point.setX((float)UnitConverter.inchesToPixels(point.getX()));
				point.setY((float)UnitConverter.inchesToPixels(point.getY()));
				break;
			case 5:
				point.setX((float)UnitConverter.convertByResolution(point.getX(), 300.0));
				point.setY((float)UnitConverter.convertByResolution(point.getY(), 300.0));
				break;
			case 6:
				point.setX((float)UnitConverter.millimetersToPixels(point.getX()));
				point.setY((float)UnitConverter.millimetersToPixels(point.getY()));
				break;
			default:
				throw new InvalidOperationException("Unknown graphics unit.");
		}

		return new PointF2(point.getX() * graphics.getPageScale(), point.getY() * graphics.getPageScale());
	}

	private static PointF2 fromPixels(PointF2 point, Rasterizer graphics)
	{
		// Measures one unit as a pixel vector and divides by it; for example, if (1, 1) maps to
		// (2, 2), then (10, 6) becomes (5, 3).
		PointF2 pixel = toPixels(new PointF2(1, 1), graphics);
		return new PointF2(point.getX() / pixel.getX(), point.getY() / pixel.getY());
	}

	private void drawImage(RasterImage2 dai)
	{
		// The stream is rewound so loading starts at the beginning even if an earlier attempt,
		// such as the one retried by visitPoint, already read it.
		dai.getStream().setPosition(0);
		BaseImage sdi = BaseImage.load(dai.getStream());
		try
		{
			CropInsets rect1 = dai.getOwner();
			Palette palete = null;
			ColorRange ranges = dai.getRegion();
			// A color range becomes a palette color key from its low to its high color, handed to
			// drawImage.
			if (ranges != null)
			{
				palete = new Palette();
				palete.setColorKey(ranges.getLow().toColor(),
					ranges.getHigh().toColor());
			}

			// The single-element array works as an in/out argument; whatever getBounds leaves in
			// it is passed on to drawImage.
			int[] flags = new int[] { 2 };
			RectangleF2 bounds = sdi.getBounds(flags);
			int imageFlags = flags[0];
			RectangleF2 rect = dai.createPainter();

			// destination: upper-left, upper-right and lower-left corners
			PointF2[] point = new PointF2[] { rect.getLocation(),
				new PointF2(rect.getX() + rect.getWidth(), rect.getY()),
				new PointF2(rect.getX(), rect.getY() + rect.getHeight()) };

			// cropping
			if (!CropInsets.isNullOrEmpty(rect1))
			{
				// Cropping shrinks the source bounds in place through copyTo, so only that inner
				// part is mapped onto the destination.
				rect1.cropRectF(bounds).copyTo(bounds);
			}

			// The three corners fix the destination parallelogram, and the fourth corner follows
			// from them.
			this.graphics.drawImage(sdi, point, bounds.copy(),
				imageFlags, palete);
		}
		finally
		{
			if (sdi != null)
			{
				sdi.dispose();
			}
		}
	}

	/**
	 * The matrix is pushed before the clip is changed, and restoreState undoes them in reverse
	 * order. The element's clip geometry is visited with a PathCollector, and its region replaces
	 * the device clip.
	 */
	private void applyState(ITransformed com)
	{
		if (TextFragmentHelper.hasPath(com))
		{
			// A copy is pushed so that the applyTransform below does not change the saved matrix.
			this.savedTransform.push(this.graphics.getMatrix().copy());
			Matrix2 mx = MatrixUtils.toRMatrix(com.getMatrix());
			try
			{
				graphics.applyTransform(mx, 0);
			}
			finally
			{
				mx.dispose();
			}
		}

		if (TextFragmentHelper.hasDecorations(com))
		{
			this.savedFillState.push(this.graphics.getClipRegion().copy());
			PathCollector pathBuilder = new PathCollector();
			com.getClip().accept(pathBuilder);
			graphics.setClip(pathBuilder.getRegion(), 1);
		}
	}

	private void restoreState(ITransformed com)
	{
		// The clip is restored before the matrix, the reverse of applyState's order.
		if (TextFragmentHelper.hasDecorations(com))
		{
			graphics.applyTransform((Region2)this.savedFillState.pop());
		}

		if (TextFragmentHelper.hasPath(com))
		{
			graphics.setMatrix((Matrix2)this.savedTransform.pop());
		}
	}

}
