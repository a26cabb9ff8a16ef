/*
 * Draws a path's shape under a clip. addPath wraps the paint target and path in a PathEntry for
 * the inherited paint, and the paintContent override turns the path into a shape, maps it with a
 * PureStrokeRenderer and calls drawClipped. drawClipped swaps the graphics clip for an adjusted,
 * rounded copy, renders through the painter PainterSelector picks, and restores the old clip in a
 * finally block. PathRenderer also calls drawClipped, passing its own renderer.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathrendering;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.paint.DrawContext;
import com.belvovio.editor.internal.c.a.s.internal.paint.PainterSelector;
import com.belvovio.editor.internal.c.a.s.internal.rounding.ShapeRounder;
import com.belvovio.editor.internal.c.a.s.internal.stroke.BaseRenderer;
import com.belvovio.editor.internal.c.a.s.internal.stroke.PureStrokeRenderer;
import com.belvovio.editor.internal.c.a.s.internal.variant.PathShape;

import java.awt.Shape;
import java.awt.geom.Path2D;

public class ClipPathRenderer extends WidgetPainter {
	/**
	 * Stroke renderer used both to map source shapes and to adjust the saved clip before it is
	 * rounded.
	 */
	private final BaseRenderer clipper;

	public ClipPathRenderer(final ImageGraphics g) {
		super(g);
		this.clipper = new PureStrokeRenderer(g);
	}

	public void addPath(final TransformablePaint target, final GraphicsPath2 path) {
		this.paint(new PathEntry(target, path));
	}

	@Override
	protected void paintContent(final PathEntry entry, final Matrix2 transform, final Matrix2 clip) {
		final TransformablePaint target = entry.shape;
		final PathShape srcShape = new PathShape(entry.graphics.getPath());
		// srcShape stays in path space while clip2 becomes the mapped copy; DrawContext receives
		// both, as source shape and fill shape.
		Shape clip2 = srcShape;
		clip2 = this.clipper.transformShape(transform, clip2);
		this.drawClipped(target, transform, clip, srcShape, clip2, this.clipper);
	}

	protected void drawClipped(final TransformablePaint target, final Matrix2 transform, final Matrix2 clip,
			final Shape srcShape, final Shape fillShape, final BaseRenderer context) {
		// this.context owns the graphics whose clip is saved; the context parameter shadows it and
		// is the renderer that is rendered and passed to DrawContext.
		final Shape oldClip = this.context.getGraphics5().getClip();
		try {
			// The replacement clip is the old one adjusted by clipper and rounded, and a null old
			// clip stays null; the finally block puts the old clip back even if painting throws.
			this.context.getGraphics5().setClip(this.toClipPath(oldClip));
			context.render();
			final DrawContext ctx = new DrawContext(this.context, transform, target, clip, srcShape, fillShape, context);
			PainterSelector.select(ctx).paint(ctx);
		} finally {
			this.context.getGraphics5().setClip(oldClip);
		}
	}

	private Shape toClipPath(final Shape oldClip) {
		if (oldClip == null) {
			return null;
		}
		final Path2D.Double result = new Path2D.Double(oldClip);
		return ShapeRounder.roundByThreshold(this.clipper.adjustShape(result));
	}
}
