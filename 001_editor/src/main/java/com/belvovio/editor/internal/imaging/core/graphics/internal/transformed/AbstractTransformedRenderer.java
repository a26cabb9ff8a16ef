/*
 * Base for renderers that place a custom cap outline at a line end. Each end call picks the pen's
 * custom start or end cap and a direction, negated for the start, then hands them to the
 * subclass's drawSegment, which maps the outline's points with transformX and transformY.
 */
package com.belvovio.editor.internal.imaging.core.graphics.internal.transformed;

import com.belvovio.editor.internal.imaging.core.graphics.internal.layout.Orientation2;
import com.belvovio.editor.internal.render.margin.MarginData;
import com.belvovio.editor.internal.imaging.core.graphics.internal.markers.Renderer;
import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.strokerendering.StrokeState;

/**
 * Implements an abstract renderer for transformed objects.
 */
public abstract class AbstractTransformedRenderer implements Renderer {

	protected final StrokeState context;

	protected AbstractTransformedRenderer(StrokeState context) {
		this.context = context;
	}

	@Override
	public void renderStart(PathSink s, MarginData data, Orientation2.RenderOptions options) {
		drawSegment(s,
				context.getGraphicsState().getCustomStartCap(),
				data.start.getX(),
				data.start.getY(),
				-data.bounds.n1x,
                -data.bounds.n1y);
	}

	@Override
	public void renderEnd(PathSink s, MarginData data, Orientation2.RenderOptions options) {
		drawSegment(s,
				context.getGraphicsState().getCustomEndCap(),
				data.start.getX(),
				data.start.getY(),
				data.bounds.n1x,
                data.bounds.n1y);
	}

	/**
	 * n1x and n1y arrive already signed for the end; subclasses may scale them, and that vector's
	 * length sets the outline's size.
	 */
	protected abstract void drawSegment(PathSink s, StrokeOutline segment, float px, float py, float n1x, float n1y);

	/**
	 * Rotates (x, y) by the direction (n1x, n1y), scales it by that vector's length and adds p;
	 * with n1 = (0, 2), the point (1, 0) lands at p + (0, 2).
	 */
	protected float transformX(float px, float n1x, float n1y, float x, float y) {
		return px + x * n1x - y * n1y;
	}

	protected float transformY(float py, float n1x, float n1y, float x, float y) {
		return py + x * n1y + y * n1x;
	}
}
