/*
 * Draws a custom cap that has a stroke path by stroking that path rather than filling it.
 * drawSegment builds a pen from the cap's settings, maps the stroke path onto the line end, loads
 * the result into its own StrokeOptions and lets a PathStroker outline it, then emits the
 * outline's strips into the caller's sink. That StrokeOptions is kept across calls, and its shape,
 * stroke, transform and closed flag are overwritten on each call.
 */
package com.belvovio.editor.internal.imaging.core.graphics.internal.transformed;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.imaging.core.graphics.internal.outline.StrokeStrip;
import com.belvovio.editor.internal.render.scale.ScaleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.Matrix;
import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.strokerendering.GeneralPathSink;
import com.belvovio.editor.internal.strokerendering.PathEmitter;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.strokerendering.PathStroker;
import com.belvovio.editor.internal.strokerendering.StrokeOptions;
import com.belvovio.editor.internal.strokerendering.StrokeState;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * Renders a custom marker by stroking its transformed stroke path
 * with a copy of the original stroke options.
 */
public class ClippedRenderer extends AbstractTransformedRenderer {

	private final StrokeOptions graphicsState;
	private final ScaleResolver transformHelper;

	public ClippedRenderer(StrokeOptions context) {
		super(context.getStroke());
		this.graphicsState = new StrokeOptions(context);
		this.transformHelper = new ScaleResolver(context.getTransform(), context.getStroke());
	}

	@Override
	protected void drawSegment(PathSink s, StrokeOutline segment, float px, float py, float n1x, float n1y) {
		Pen2 pen = prepareState(segment);
		// markers thinner than the minimum width are skipped
		if (2 * pen.getWidth() < context.getMinimumWidth()) {
			return;
		}
		float scale = transformHelper.getScale(segment);
		// The direction is scaled by the cap's factor before mapping, so the clip shape is already
		// in line-end coordinates.
		GraphicsPath2 clip = GraphicsPath2.fromShape(buildTransformedShape(segment.getStrokePath(), px, py, scale * n1x, scale * n1y));

		graphicsState.setShape(clip);
		// The minimum width is read from the stroke being replaced, so the new StrokeState keeps
		// it.
		graphicsState.setStroke(new StrokeState(pen, graphicsState.getStroke().getMinimumWidth()));
		// Identity, because the path coordinates were already mapped onto the line end.
		graphicsState.setTransform(Matrix.IDENTITY.getMatrix());
		graphicsState.setClosed(false);

		PathStroker stroker = new PathStroker(graphicsState);
		// Each strip contributes three parts, emitted in this order into the caller's sink.
		for (StrokeStrip strip : stroker.getOutline().getStrips()) {
			PathEmitter.emit(strip.first, s);
			PathEmitter.emit(strip.second, s);
			PathEmitter.emit(strip.third, s);
		}
	}

	/**
	 * Builds the pen used to stroke the cap: a pure scale transform from the current pen's scale
	 * factors, the cap's join style and cap codes, and a width taken from the cap only when no
	 * factor is below 1.
	 */
	private Pen2 prepareState(StrokeOutline segment) {
		Pen2 pen = new Pen2(context.getGraphicsState().release());
		final AffineTransform transform = context.getGraphicsState().getTransform().getMatrix();
		double sx = Math.abs(transform.getScaleX());
		double sy = Math.abs(transform.getScaleY());
		double shx = Math.abs(transform.getShearX());
		double shy = Math.abs(transform.getShearY());

		// Translation stays zero, so the pen transform is a pure scale; e.g. factors 0.5 and 3
		// become 2 and 3.
		float dx = 0;
		float dy = 0;

		// Scale factors below 1 are inverted
		pen.setTransform(Matrix.wrap(new AffineTransform(sx < 1 ? 1 / sx : sx, 0, 0, sy < 1 ? 1 / sy : sy, dx, dy)));
		// The width is replaced only when neither factor was inverted, e.g. original width 2 with
		// width scale 1.5 gives 3; otherwise the pen keeps the width it was built with.
		if (sx >= 1 && sy >= 1) {
			pen.setWidth(context.getOriginalWidth() * segment.getWidthScale());
		}
		pen.setLineJoin(segment.getJoinStyle());
		// getStrokeCaps fills these one-element arrays with the cap codes.
		final int[] startCap = new int[1];
		final int[] endCap = new int[1];
		segment.getStrokeCaps(startCap, endCap);
		pen.setStartCap(startCap[0]);
		pen.setEndCap(endCap[0]);
		return pen;
	}

	/**
	 * Maps every point of the path with transformX and transformY into a new shape; end is ignored
	 * and closePath is passed on.
	 */
	private Shape buildTransformedShape(GraphicsPath2 path, final float px, final float py, final float n1x, final float n1y) {
		final GeneralPathSink generalPath = new GeneralPathSink();
		PathEmitter.emit(path, new PathSink() {
			@Override
			public void moveTo(float x, float y) {
				generalPath.moveTo(transformX(px, n1x, n1y, x, y), transformY(py, n1x, n1y, x, y));
			}

			@Override
			public void lineTo(float x, float y) {
				generalPath.lineTo(transformX(px, n1x, n1y, x, y), transformY(py, n1x, n1y, x, y));
			}

			@Override
			public void end() {
			}

			@Override
			public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
				generalPath.curveTo(
						transformX(px, n1x, n1y, x1, y1), transformY(py, n1x, n1y, x1, y1),
						transformX(px, n1x, n1y, x2, y2), transformY(py, n1x, n1y, x2, y2),
						transformX(px, n1x, n1y, x3, y3), transformY(py, n1x, n1y, x3, y3)
				);
			}

			@Override
			public void closePath() {
				generalPath.closePath();
			}

			@Override
			public void quadTo(float x1, float y1, float xc, float yc) {
				generalPath.quadTo(
						transformX(px, n1x, n1y, x1, y1), transformY(py, n1x, n1y, x1, y1),
						transformX(px, n1x, n1y, xc, yc), transformY(py, n1x, n1y, xc, yc)
				);
			}
		});
		return generalPath.getShape();
	}
}
