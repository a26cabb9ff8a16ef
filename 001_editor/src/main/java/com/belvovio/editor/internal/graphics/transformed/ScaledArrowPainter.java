/*
 * Draws a custom arrow cap by taking the cap brush's fill path, scaling and turning it along the
 * cap's offset direction, and passing every resulting path command straight to the caller's sink.
 * The scale comes from a StrokeWidthResolver built once from the constructor's transform and
 * settings, so the cap grows with the resolved stroke width.
 */
package com.belvovio.editor.internal.graphics.transformed;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.geompath.PathFeeder;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.geompath.StrokeSettings;
import com.belvovio.editor.internal.stroke.StrokeWidthResolver;

import java.awt.geom.AffineTransform;

public class ScaledArrowPainter extends TransformedArrowPainter
{
	/**
	 * Resolves the width multiplier for a cap brush; it is built once and reused for every cap.
	 */
	private final StrokeWidthResolver scaleHelper;

	public ScaledArrowPainter(AffineTransform transform, StrokeSettings renderSettings)
	{
		super(renderSettings);
		scaleHelper = new StrokeWidthResolver(transform, renderSettings);
	}

	@Override
	protected void paintShape(final PathSink sink, PathBrush brush,
														final float originX, final float originY, float top1, float top2)
	{
		final float scaledWidth = scaleHelper.resolveWidth(brush);
		// The direction times the width is what the rotate helpers use; for example, width 4 and
		// direction (0, 1) give (0, 4).
		final float bottom1 = scaledWidth * top1;
		final float bottom2 = scaledWidth * top2;

		transformPath(brush.getFillPath(), sink, originX, originY, bottom1, bottom2);
	}

	private void transformPath(GraphicsPath2 path, final PathSink sink, final float originX, final float originY, final float bottom1, final float bottom2)
	{
		// The points of each command are mapped with rotateX and rotateY before they reach the
		// sink, while closePath2 passes through unchanged.
		PathFeeder.feedShape(GraphicsPath2.toShape(path), new PathSink() {
			@Override
			public void moveTo(float x, float y)
			{
				sink.moveTo(rotateX(originX, bottom1, bottom2, x, y), rotateY(originY, bottom1, bottom2, x, y));
			}

			@Override
			public void lineTo2(float x, float y)
			{
				sink.lineTo2(rotateX(originX, bottom1, bottom2, x, y), rotateY(originY, bottom1, bottom2, x, y));
			}

			@Override
			public void quadTo2(float x1, float y1, float x2, float y2)
			{
				sink.quadTo2(rotateX(originX, bottom1, bottom2, x1, y1), rotateY(originY, bottom1, bottom2, x1, y1),
					rotateX(originX, bottom1, bottom2, x2, y2), rotateY(originY, bottom1, bottom2, x2, y2));
			}

			@Override
			public void curveTo2(float x1, float y1, float x2, float y2, float x3, float y3)
			{
				sink.curveTo2(rotateX(originX, bottom1, bottom2, x1, y1), rotateY(originY, bottom1, bottom2, x1, y1),
					rotateX(originX, bottom1, bottom2, x2, y2), rotateY(originY, bottom1, bottom2, x2, y2),
					rotateX(originX, bottom1, bottom2, x3, y3), rotateY(originY, bottom1, bottom2, x3, y3));
			}

			@Override
			public void closePath2()
			{
				sink.closePath2();
			}

			// finish is not forwarded, so ending the caller's sink is left to the caller.
			@Override
			public void finish()
			{
			}
		});
	}
}
