/*
 * Draws a custom cap by mapping the points of its fill path onto the line end and sending them
 * straight into the caller's sink. The direction from the base class is first multiplied by a
 * factor from ScaleResolver, which sets the cap's size along with its orientation.
 */
package com.belvovio.editor.internal.imaging.core.graphics.internal.transformed;

import com.belvovio.editor.internal.render.scale.ScaleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.strokerendering.PathEmitter;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.strokerendering.StrokeState;

import java.awt.geom.AffineTransform;

/**
 * Renders a custom marker by transforming its fill path onto the line end.
 */
public class TransformedSegmentRenderer extends AbstractTransformedRenderer {

	/**
	 * Built from the transform and stroke state given to the constructor and supplies the per-cap
	 * scale factor.
	 */
	private final ScaleResolver transformHelper;

	public TransformedSegmentRenderer(AffineTransform transform, StrokeState context) {
		super(context);
		this.transformHelper = new ScaleResolver(transform, context);
	}

	@Override
	protected void drawSegment(PathSink s, StrokeOutline segment, float px, float py, float n1x, float n1y) {
		// E.g. a factor of 3 with direction (1, 0) gives (3, 0), so the cap point (1, 1) lands at
		// p + (3, 3).
		float scale = transformHelper.getScale(segment);
		drawTransformed(segment.getFillPath(), s, px, py, scale * n1x, scale * n1y);
	}

	/**
	 * Wraps the caller's sink in an adapter that maps the points of moveTo, lineTo, quadTo and
	 * curveTo and passes closePath through.
	 */
	private void drawTransformed(GraphicsPath2 path, final PathSink sink,
                                 final float px, final float py, final float n1x, final float n1y) {
		PathEmitter.emit(path, new PathSink() {
			@Override
			public void moveTo(float x, float y) {
				sink.moveTo(transformX(px, n1x, n1y, x, y), transformY(py, n1x, n1y, x, y));
			}

			@Override
			public void lineTo(float x, float y) {
				sink.lineTo(transformX(px, n1x, n1y, x, y), transformY(py, n1x, n1y, x, y));
			}

			// end is not forwarded, so emitting one marker never finishes the caller's sink.
			@Override
			public void end() {
			}

			@Override
			public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
				sink.curveTo(
						transformX(px, n1x, n1y, x1, y1), transformY(py, n1x, n1y, x1, y1),
						transformX(px, n1x, n1y, x2, y2), transformY(py, n1x, n1y, x2, y2),
						transformX(px, n1x, n1y, x3, y3), transformY(py, n1x, n1y, x3, y3)
				);
			}

			@Override
			public void closePath() {
				sink.closePath();
			}

			@Override
			public void quadTo(float x1, float y1, float xc, float yc) {
				sink.quadTo(
						transformX(px, n1x, n1y, x1, y1), transformY(py, n1x, n1y, x1, y1),
						transformX(px, n1x, n1y, xc, yc), transformY(py, n1x, n1y, xc, yc)
				);
			}
		});
	}

}
