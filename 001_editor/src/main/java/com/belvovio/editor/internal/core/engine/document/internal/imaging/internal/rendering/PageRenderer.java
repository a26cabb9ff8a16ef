/*
 * Walks a tree of page shapes and draws each one on a RenderTarget, taking either a builder's
 * cleaned contents or a page's direct children as the source. render picks the source, and
 * renderShape dispatches by shape type. Container shapes and path shapes call back into
 * renderShape for their children. At each level the shape's own transform is combined with the one
 * passed down from its parent. The leaf methods then turn the final matrix into rounded
 * coordinates, scaled fonts, pen widths and transformed clips. The target is the only state shared
 * between calls.
 */
package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.RectangleScaler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ResourceCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.primitives.FloatRect;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes2.BrushFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.core.engine.document.internal.records.BaseRecord;
import com.belvovio.editor.internal.core.engine.document.internal.targets.RenderTarget;

/// <summary>
/// Draws a content of a page on the surface.
/// </summary>
public class PageRenderer
{

	/// <summary>
	/// The <see cref="PageContentBuilder"/> instance.
	/// </summary>
	private final PageContentBuilder builder;

	/// <summary>
	/// The <see cref="Page2"/> instance.
	/// </summary>
	private final Page2 page;

	/// <summary>
	/// The <see cref="RenderTarget"/> to render on.
	/// </summary>
	private final RenderTarget target;

	/// <summary>
	/// Initializes a new instance of the <see cref="PageRenderer"/> class.
	/// </summary>
	/// <param name="builder">The builder.</param>
	/// <param name="target">The target.</param>
	public PageRenderer(PageContentBuilder builder, RenderTarget target)
	{

		// Each constructor sets exactly one of builder and page and leaves the other null; render
		// uses this to choose its source.
		this.builder = builder;
		this.page = null;
		this.target = target;

	}

	/// <summary>
	/// Initializes a new instance of the <see cref="PageRenderer"/> class.
	/// </summary>
	/// <param name="page">The page.</param>
	/// <param name="target">The target.</param>
	public PageRenderer(Page2 page, RenderTarget target)
	{

		this.builder = null;
		this.page = page;
		this.target = target;

	}

	/// <summary>
	/// Renders the content of the page.
	/// </summary>
	public final void render()
	{
		// If the source given to the constructor was itself null, both branches are skipped and
		// nothing is drawn.
		if (builder != null)
		{
			CanvasElement cleanedContents = builder.getCleanedContents();
			BaseRecord baseRecord = null;

			// The shift below applies only when the builder is also a MetafileGraphics whose
			// surface is a BaseRecord; otherwise the contents keep their own transform unchanged.
			MetafileGraphics graphics = TypeHelper.tryCast(builder, MetafileGraphics.class);
			if (graphics != null)
			{
				baseRecord = TypeHelper.tryCast(graphics.surface, BaseRecord.class);
			}

			if (baseRecord != null)
			{
				// Moves the contents so that the record's bounds start at the origin. For example,
				// with bounds at (100, 50), a point at (100, 50) ends up at (0, 0).
				RectangleF2 rect = RectangleScaler.computeBounds(baseRecord);
				if (cleanedContents.getTransform() != null)
				{
					// An existing transform is translated rather than replaced, so any scale or
					// rotation it holds is kept.
					cleanedContents.getTransform().translate(-rect.getX(), -rect.getY());
				}
				else
				{
					// Identity scale and no rotation, with the shift placed in the offset terms.
					cleanedContents.setTransformMatrix(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, -rect.getX(), -rect.getY()));
				}

			}

			// Top-level call with no parent transform, so the root starts from its own matrix
			// only.
			renderShape(cleanedContents, (Matrix2)null);
		}
		else if (page != null)
		{
			int count = page.getChildCount();
			for (int i = 0; i < count; i++)
			{
				renderShape(page.getChild(i), null);
			}
		}
	}

	/// <summary>
	/// Transforms the point using the specified matrix.
	/// </summary>
	/// <param name="point">The point.</param>
	/// <param name="matrix">The matrix.</param>
	/// <returns>Transformed point
	/// </returns>
	private static Point2 transformPoint(PointF2 point, Matrix2 matrix)
	{
		// A null matrix leaves the point unchanged. Coordinates are then rounded half to even, so
		// 2.5 becomes 2 and 3.5 becomes 4.
		PointF2 p = (matrix != null) ? matrix.transform(point) : point;
		return new Point2(TypeHelper.toInt(ExtendedMath.roundToEven(p.getX())),
				TypeHelper.toInt(ExtendedMath.roundToEven(p.getY())));
	}

	/// <summary>
	/// Renders the <see cref="Shape2"/>.
	/// </summary>
	/// <param name="shape">The shape.</param>
	/// <param name="parentTransform">The parent transformation matrix.</param>
	private void renderShape(Shape2 shape, Matrix2 parentTransform)
	{
		// The types are tried in this order and the first match returns. A shape of none of these
		// types is silently skipped.
		CanvasElement canvasElement = TypeHelper.tryCast(shape, CanvasElement.class);
		if (canvasElement != null)
		{
			Matrix2 currentTransform = null;
			if (canvasElement.getTransform() != null)
			{
				// The combined matrix is built on a copy, because multiply changes its receiver in
				// place; this keeps the shape's stored transform unaltered.
				currentTransform = canvasElement.getTransform().copy();
			}

			if (parentTransform != null)
			{
				if (currentTransform == null)
				{
					currentTransform = parentTransform.copy();
				}
				else
				{
					// Merges the parent into the shape's own matrix. With no own matrix, the
					// parent's copy is used alone; with neither, the result stays null.
					currentTransform.multiply(parentTransform, 1);
				}

			}

			// Children receive the combined matrix as their parent transform, so transforms
			// accumulate down the tree.
			renderChildren(canvasElement, currentTransform);
			return;
		}

		PathShape pathShape = TypeHelper.tryCast(shape, PathShape.class);
		if (pathShape != null)
		{
			Matrix2 currentTransform = null;
			if (pathShape.getTransform() != null)
			{
				currentTransform = pathShape.getTransform().copy();
			}

			if (parentTransform != null)
			{
				if (currentTransform == null)
				{
					currentTransform = parentTransform.copy();
				}
				else
				{
					currentTransform.multiply(parentTransform, 1);
				}

			}

			// Both the path geometry and the path's non-figure children use this combined matrix.
			renderPath(pathShape, currentTransform);
			return;
		}

		StyledText textShape = TypeHelper.tryCast(shape, StyledText.class);
		if (textShape != null)
		{
			Matrix2 currentTransform = null;
			if (textShape.getTransform() != null)
			{
				currentTransform = textShape.getTransform().copy();
			}

			if (parentTransform != null)
			{
				if (currentTransform == null)
				{
					currentTransform = parentTransform.copy();
				}
				else
				{
					currentTransform.multiply(parentTransform, 1);
				}

			}

			renderText(textShape, currentTransform);
			return;
		}

		BitmapShape bitmapShape = TypeHelper.tryCast(shape, BitmapShape.class);
		if (bitmapShape != null)
		{
			// Bitmaps take the parent transform as it is; no transform of the bitmap shape itself
			// is read here.
			renderBitmap(bitmapShape, parentTransform);
		}
	}

	/// <summary>
	/// Renders the <see cref="CanvasElement"/> children.
	/// </summary>
	/// <param name="element">The canvas element.</param>
	/// <param name="parentTransform">The parent transformation matrix.</param>
	private void renderChildren(CanvasElement element, Matrix2 parentTransform)
	{
		int count = element.getChildCount();
		for (int i = 0; i < count; i++)
		{
			renderShape(element.getChild(i), parentTransform);
		}
	}

	/// <summary>
	/// Renders the <see cref="StyledText" /> shape.
	/// </summary>
	/// <param name="textShape">The text shape.</param>
	/// <param name="textTransform">The text transformation matrix.</param>
	private void renderText(StyledText textShape, Matrix2 textTransform)
	{
		// apply rotation
		float rotateAngle = 0.0f;
		// Defaults for untransformed text: no rotation and a font scale of one.
		float scale = 1.0f;
		if (textTransform != null)
		{
			// The angle comes from the first row of the matrix. For example, m11 = 0 and m12 = 1
			// give 90 degrees.
			double radians = ExtendedMath.atan2(textTransform.getM12(), textTransform.getM11());
			rotateAngle = (float)((radians * 180.0) / Math.PI);

			// Projects the second column onto the rotation. A uniform scale of 2 with no rotation
			// gives |2 * 1 + 0| = 2; a pure 90-degree rotation (m12 = 1, m22 = 0) gives |0 + 1 *
			// 1| = 1.
			scale = ExtendedMath.abs((float)((textTransform.getM22() * ExtendedMath.cos(radians)) + (textTransform.getM12() * ExtendedMath.sin(radians))));
		}

		// The origin is transformed and rounded to whole units, while the rotation angle is passed
		// to drawString separately.
		Point2 origin = transformPoint(textShape.getOrigin(), textTransform);

		// A new ResourceCache is created on every call, so scaled fonts are not shared between
		// text shapes.
		Font2 scaledFont = GeometryConverters.createScaledLineStyle(textShape.getFont(), new ResourceCache(), scale, 3);
		target.drawString(textShape.getText(), scaledFont, GeometryConverters.convertBrush(textShape.getStartOffset()),
				origin.getX(), origin.getY(), rotateAngle);
	}

	/// <summary>
	/// Renders bitmap shape.
	/// </summary>
	/// <param name="bitmap">The bitmap.</param>
	/// <param name="bitmapTransform">The bitmap transformation matrix.</param>
	private void renderBitmap(BitmapShape bitmap, Matrix2 bitmapTransform)
	{
		// Clip size and position are read in points and converted to pixels before any transform
		// is applied.
		float height = (float)UnitConverter.pointsToPixels(bitmap.getClip().getHeight());
		float width = (float)UnitConverter.pointsToPixels(bitmap.getClip().getWidth());

		float x = (float)UnitConverter.pointsToPixels(bitmap.getMatrix().getX());
		float y = (float)UnitConverter.pointsToPixels(bitmap.getMatrix().getY());

		FloatRect clip = new FloatRect(x, y, width, height);

		// Without a transform, the clip keeps the converted position and size.
		if (bitmapTransform != null)
		{
			// transform clip
			clip = bitmapTransform.transform(clip);
		}

		// The float rectangle is reduced to integer bounds, which is what drawBitmap takes.
		Rectangle2 newClip = new Rectangle2(TypeHelper.toInt(clip.getX()), TypeHelper.toInt(clip.getY()),
				TypeHelper.toInt(clip.getWidth()), TypeHelper.toInt(clip.getHeight()));

		// draw image

		target.drawBitmap(bitmap.getPixelData(), newClip, 2);
	}

	/// <summary>
	/// Renders path shape.
	/// </summary>
	/// <param name="path">The shape.</param>
	/// <param name="pathTransform">The path transformation matrix.</param>
	private void renderPath(PathShape path, Matrix2 pathTransform)
	{
		// apply pen
		Pen2 pen = null;

		if (path.getPen() != null)
		{
			// Pen width is scaled by m11 alone. For example, a width of 1.5 under m11 = 2 becomes
			// 3; with no transform the width is unchanged.
			float lineWidth = 1.0f;
			if (pathTransform != null)
			{
				lineWidth = pathTransform.getM11();
			}

			pen = GeometryConverters.convertPen(path.getPen());
			pen.setWidth(pen.getWidth() * lineWidth);
		}

		// apply brush
		Brush2 brush = null;
		if (path.getBrush() != null)
		{
			// A brush is created only when the path has one, and the finally block disposes it
			// even if drawing throws.
			brush = BrushFactory.createBrush(path.getBrush());
		}

		try
		{
			// apply transformations
			GraphicsPath3 pathTool = PathConverter.convertPath(path);
			if (pathTransform != null)
			{
				// The combined matrix is applied to the converted geometry, not to the pen or the
				// brush.
				pathTool.transform(GeometryConverters.convertMatrix(pathTransform));
			}

			// draw path
			if (brush == null)
			{
				// With no brush only the outline is drawn, and pen is null here whenever the path
				// has no pen.
				target.drawPath(pen, pathTool);
			}
			else
			{
				target.drawPath(pen, brush, pathTool);
			}

		}
		finally
		{
			if (brush != null)
			{
				brush.dispose();
			}
		}

		// draw all children
		int count = path.getChildCount();
		// Children are drawn after the path itself and receive the path's combined matrix, so they
		// inherit its transform.
		for (int i = 0; i < count; i++)
		{
			Shape2 shape = path.getChild(i);

			// exclude figures
			if (!(shape instanceof PathFigure))
			{
				renderShape(shape, pathTransform);
			}

		}
	}

}
