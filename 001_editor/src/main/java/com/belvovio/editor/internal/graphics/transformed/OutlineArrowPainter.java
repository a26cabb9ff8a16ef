/*
 * Draws a custom arrow cap by stroking the cap's stroke path instead of filling it. paintShape
 * builds pen settings from the cap brush and maps the stroke path into place with the inherited
 * rotate helpers. It then runs that outline through StrokeSegmentBuilder using a private
 * PathDescriptor and feeds each segment's body and both caps to the sink. Because that descriptor
 * is rewritten on every call, concurrent calls on one instance would interfere.
 */
package com.belvovio.editor.internal.graphics.transformed;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.c.a.e.internal.contour.ContourSegment;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.geompath.PathBuilder;
import com.belvovio.editor.internal.geompath.PathDescriptor;
import com.belvovio.editor.internal.geompath.PathFeeder;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.geompath.StrokeSegmentBuilder;
import com.belvovio.editor.internal.geompath.StrokeSettings;
import com.belvovio.editor.internal.stroke.StrokeWidthResolver;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

public class OutlineArrowPainter extends TransformedArrowPainter
{
	/**
	 * Separate PathDescriptor instance built from the constructor's context; paintShape overwrites
	 * its shape, settings, transform and closed flag each time.
	 */
	private final PathDescriptor contextCopy;
	/**
	 * Turns a cap brush into the factor applied to the offset direction, using the constructor
	 * context's transform and settings.
	 */
	private final StrokeWidthResolver scaleHelper;

	public OutlineArrowPainter(PathDescriptor context)
	{
		super(context.getSettings());
		contextCopy = new PathDescriptor(context);
		scaleHelper = new StrokeWidthResolver(context.getTransform(), context.getSettings());
	}

	@Override
	protected void paintShape(PathSink sink, PathBrush brush,
														final float originX, final float originY, float top1, float top2)
	{
		Pen2 shapeSettings = createSettings(brush);
		// Skips caps whose doubled pen width is under the minimum width; for example, width 1
		// against minimum 3 gives 2 < 3, so nothing is painted.
		if (2 * shapeSettings.getWidth() < renderSettings.getMinimumWidth())
			// don't paint a too small arrow
			return;

		final float scaledWidth = scaleHelper.resolveWidth(brush);
		// Multiplying the direction by the resolved width makes the rotate helpers scale the cap
		// path as well as turn it.
		final float bottom1 = scaledWidth * top1;
		final float bottom2 = scaledWidth * top2;

		// create outline from line path (border)
		GraphicsPath2 originPath = GraphicsPath2.fromShape(buildOutline(
												brush.getStrokePath(), originX, originY, bottom1, bottom2));
		// set up parameters for stroke builder
		contextCopy.setShape(originPath);
		contextCopy.setSettings(new StrokeSettings(
												shapeSettings, contextCopy.getSettings().getMinimumWidth()));
		// No further transform is applied, because buildOutline has already placed the outline
		// points at the cap's position.
		contextCopy.setTransform(Matrix2.IDENTITY.getTransform());
		contextCopy.setClosed(false);
		// build the border as a path
		StrokeSegmentBuilder builder = new StrokeSegmentBuilder(contextCopy);
		// For each segment, the body, start cap and end cap are fed in that order straight into
		// the caller's sink.
		for (ContourSegment segment : builder.getSegments().getItems())
		{
			PathFeeder.feedPath(segment.body, sink);
			PathFeeder.feedPath(segment.startCap, sink);
			PathFeeder.feedPath(segment.endCap, sink);
		}
	}

	/**
	 * Builds a fresh pen from the render style's brush, with a diagonal transform that undoes
	 * shrinking. Each absolute scale below 1 is inverted and the others are kept, so scales 0.5
	 * and 3 become 2 and 3, with no shear or translation.
	 */
	private Pen2 createSettings(PathBrush originSettings)
	{
		Pen2 destSettings = new Pen2(renderSettings.getStyle().getBrush());

		// reverse scale if a point size is too small
		AffineTransform src = renderSettings.getStyle().getTransform().getTransform();
		double resx = Math.abs(src.getScaleX()), resy = Math.abs(src.getScaleY());
		double shearx = Math.abs(src.getShearX()), sheary = Math.abs(src.getShearY());
		AffineTransform dst = new AffineTransform(resx < 1. ? 1. / resx : resx, 0, 0, resy < 1. ? 1. / resy : resy, 0., 0.);
		destSettings.setTransform(Matrix2.wrap(dst));

		// The width is set only when neither scale was inverted; otherwise the new pen keeps the
		// width it was constructed with.
		if (resx >= 1. && resy >= 1.)
			destSettings.setWidth(renderSettings.getOriginalWidth() * originSettings.getMiterLimit());
		destSettings.setLineJoin(originSettings.getDashStyle());
		// getOrigin writes into these one-element arrays; the first value becomes the start cap
		// and the second becomes the end cap.
		int[] suspended1 = new int[1];
		int[] suspended2 = new int[1];
		originSettings.getOrigin(suspended1, suspended2);
		destSettings.setStartCap(suspended1[0]);
		destSettings.setEndCap(suspended2[0]);
		return destSettings;
	}

	/**
	 * Maps every point of the path through rotateX and rotateY into a new PathBuilder and returns
	 * the shape that was built.
	 */
	private Shape buildOutline(GraphicsPath2 path, final float originX, final float originY,
														 final float bottom1, final float bottom2)
	{
		final PathBuilder builder = new PathBuilder();
		PathFeeder.feedPath(path, new PathSink() {
			@Override
			public void moveTo(float x, float y)
			{
				builder.moveTo(rotateX(originX, bottom1, bottom2, x, y), rotateY(originY, bottom1, bottom2, x, y));
			}

			@Override
			public void lineTo2(float x, float y)
			{
				builder.lineTo2(rotateX(originX, bottom1, bottom2, x, y), rotateY(originY, bottom1, bottom2, x, y));
			}

			@Override
			public void quadTo2(float x1, float y1, float x2, float y2)
			{
				builder.quadTo2(rotateX(originX, bottom1, bottom2, x1, y1), rotateY(originY, bottom1, bottom2, x1, y1),
					rotateX(originX, bottom1, bottom2, x2, y2), rotateY(originY, bottom1, bottom2, x2, y2));
			}

			@Override
			public void curveTo2(float x1, float y1, float x2, float y2, float x3, float y3)
			{
				builder.curveTo2(rotateX(originX, bottom1, bottom2, x1, y1), rotateY(originY, bottom1, bottom2, x1, y1),
					rotateX(originX, bottom1, bottom2, x2, y2), rotateY(originY, bottom1, bottom2, x2, y2),
					rotateX(originX, bottom1, bottom2, x3, y3), rotateY(originY, bottom1, bottom2, x3, y3));
			}

			@Override
			public void closePath2()
			{
				builder.closePath2();
			}

			// finish adds nothing here; the result is read with getPath once feeding returns.
			@Override
			public void finish()
			{
			}
		});
		return builder.getPath();
	}
}
