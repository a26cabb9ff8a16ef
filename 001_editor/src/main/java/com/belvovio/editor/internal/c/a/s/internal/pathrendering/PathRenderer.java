/*
 * Strokes a path with a pen. drawPath wraps pen and path in a StyledPathEntry for the inherited
 * paint, and paintContent picks a route. On a non-antialiased context, a pen at most 1.5 device
 * units wide that is undashed, has plain caps and has an identity pen transform is drawn straight
 * from the path with thickness 1. Any other pen is turned by StrokeOutlineBuilder into ShapeGroups
 * of outline, fill and clip shapes, each drawn through ClipPathRenderer.drawClipped with the fill
 * or stroke renderer. The static paintPath uses the same builder to replace a path with its stroke
 * outline.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathrendering;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.draw2.ShapeRenderer2;
import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.geometry3.ShapeContext;
import com.belvovio.editor.internal.geometry3.StrokeOutlineBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.shapes3.ShapeGroup;
import com.belvovio.editor.internal.c.a.s.internal.shapes3.ShapeList;
import com.belvovio.editor.internal.c.a.s.internal.stroke.BaseRenderer;
import com.belvovio.editor.internal.c.a.s.internal.stroke.NormalizedStrokeRenderer;
import com.belvovio.editor.internal.c.a.s.internal.stroke.PureStrokeRenderer;
import com.belvovio.editor.internal.c.a.s.internal.variant.TransformUtils;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.util.List;

public class PathRenderer extends WidgetPainter {
	/**
	 * Always false, so fill in paintContent depends only on the pen's dash style.
	 */
	private final boolean fillEnabled = false;
	private final ClipPathRenderer clipRenderer;
	/**
	 * The NormalizedStrokeRenderer serves fill-style drawing and the thickness-1 draw in
	 * drawShape; strokeContext is a PureStrokeRenderer.
	 */
	private final BaseRenderer fillContext;
	private final BaseRenderer strokeContext;
	private static int debugCounter;
	private static String debugPath = "c:/tmp/drawPath-debug.java";

	public PathRenderer(final ImageGraphics g, final ClipPathRenderer clipRenderer) {
		super(g);
		this.clipRenderer = clipRenderer;
		this.fillContext = new NormalizedStrokeRenderer(g);
		this.strokeContext = new PureStrokeRenderer(g);
	}

	public void drawPath(final Pen2 path, final GraphicsPath2 graphics) {
		this.paint(new StyledPathEntry(path, graphics));
	}

	@Override
	protected void paintContent(final PathEntry entry, final Matrix2 transform, final Matrix2 clip) {
		final Pen2 path = ((StyledPathEntry) entry).path;
		final TransformablePaint target = entry.shape;
		final GraphicsPath2 source = entry.graphics;
		final AffineTransform pathTransform = transform.getAffineTransform();
		final boolean needClip = this.fitsDevice(path, pathTransform);
		// A wide pen or an antialiased context makes needClip false, so neither flag is set and
		// the outline goes to drawEachEntry with strokeContext. A thin pen with a nonzero dash
		// style sets needFill and uses fillContext, and a thin pen with dash style 0 sets
		// needStroke.
		final boolean fill = this.fillEnabled || path.getDashStyle() != 0;
		final boolean needFill = needClip && fill;
		final boolean needStroke = needClip && !fill;
		// Only needStroke entries can take this route; the path shape is mapped by the page
		// transform and drawn directly, without building an outline.
		if (this.canUseFastPath(path, needStroke)) {
			Shape shape = GraphicsPath2.toShape(source);
			if (!pathTransform.isIdentity()) {
				shape = pathTransform.createTransformedShape(shape);
			}
			this.drawShape(target, shape);
		} else {
			final ShapeList result = this.buildPathResult(path, GraphicsPath2.toShape(source), pathTransform, needStroke);
			this.drawResult(target, result, transform, clip, needStroke, needFill);
		}
	}

	private ShapeList buildPathResult(final Pen2 path, final Shape source, final AffineTransform pathTransform,
			final boolean needStroke) {
		// The pen state gets 1 divided by the transform's scale factor, e.g. 0.5 under a uniform
		// scale of 2.
		final PenState penState = new PenState(path, this.computeScale(pathTransform, 1.0f));
		final ShapeContext ctx = new ShapeContext();
		ctx.setShape(source);
		ctx.setPathInfo(penState);
		ctx.setTransform(pathTransform);
		// Closed outlines are requested only in the stroke case.
		ctx.setClosed(needStroke);
		ctx.setReversed(true);
		return new StrokeOutlineBuilder(ctx).getPaths();
	}

	private void drawResult(final TransformablePaint target, final ShapeList result, final Matrix2 transform,
			final Matrix2 clip, final boolean needStroke, final boolean needFill) {
		// An empty outline list draws nothing.
		if (result.getShapes().isEmpty()) {
			return;
		}
		// needStroke takes precedence; with hasMultipleEntries reporting false, non-stroke results
		// reach drawEachEntry.
		if (needStroke) {
			this.drawEntries(target, result, transform, clip);
		} else if (this.hasMultipleEntries(result)) {
			this.drawAsArea(target, result, transform, clip, this.selectContext(needFill));
		} else {
			this.drawEachEntry(target, result, transform, clip, this.selectContext(needFill));
		}
	}

	private void drawEntries(final TransformablePaint target, final ShapeList result, final Matrix2 transform,
			final Matrix2 clip) {
		for (final ShapeGroup entry : result.getShapes()) {
			// The outline is drawn with thickness 1, while fill and clip shapes go through the
			// clipped route with strokeContext.
			this.drawShape(target, entry.outline);
			this.drawShapeWithClip(target, entry.fill, transform, clip, this.strokeContext);
			this.drawShapeWithClip(target, entry.clip, transform, clip, this.strokeContext);
		}
	}

	private void drawAsArea(final TransformablePaint target, final ShapeList result, final Matrix2 transform,
			final Matrix2 clip, final BaseRenderer context) {
		final List<ShapeGroup> entries = result.getShapes();
		final Area area = new Area();
		for (final ShapeGroup entry : entries) {
			area.add(this.toArea(entry));
		}
		this.drawShapeWithClip(target, area, transform, clip, context);
	}

	private void drawEachEntry(final TransformablePaint target, final ShapeList result, final Matrix2 transform,
			final Matrix2 clip, final BaseRenderer context) {
		for (final ShapeGroup group : result.getShapes()) {
			// Groups whose fill or clip has segments, and whose three shapes each stay within 500
			// segments, are merged into one Area and drawn once. A 600-segment fill makes the
			// group draw shape by shape, and so does a group whose fill and clip are both empty.
			if (this.isComplexEntry(group)) {
				this.drawShapeWithClip(target, this.toArea(group), transform, clip, context);
			} else {
				// Empty fill and clip shapes are skipped; the outline is drawn in every case.
				if (!this.isEmptyShape(group.fill)) {
					this.drawShapeWithClip(target, group.fill, transform, clip, context);
				}
				this.drawShapeWithClip(target, group.outline, transform, clip, context);
				if (!this.isEmptyShape(group.clip)) {
					this.drawShapeWithClip(target, group.clip, transform, clip, context);
				}
			}
		}
	}

	// Merging all entries into one area is disabled; always reports false.
	private boolean hasMultipleEntries(final ShapeList result) {
		if (result.getShapes().size() > 1) {
		}
		return false;
	}

	private boolean isComplexEntry(final ShapeGroup entry) {
		if (this.isEmptyShape(entry.fill) && this.isEmptyShape(entry.clip)) {
			return false;
		}
		final int maxSegments = 500;
		return !this.exceedsSegments(entry.fill, maxSegments) && !this.exceedsSegments(entry.clip, maxSegments)
				&& !this.exceedsSegments(entry.outline, maxSegments);
	}

	private BaseRenderer selectContext(final boolean needFill) {
		return needFill ? this.fillContext : this.strokeContext;
	}

	private Area toArea(final ShapeGroup entry) {
		// Union of outline, fill and clip, so overlapping pieces become one region.
		final Area area = new Area(entry.outline);
		area.add(new Area(entry.fill));
		area.add(new Area(entry.clip));
		return area;
	}

	private void drawShape(final TransformablePaint target, final Shape shape) {
		// This is the brushes package's GraphicsState, not the same-named class in this package;
		// it saves the context so the style set by configureStyle is undone in finally.
		final com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState state = new com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState(this.context, null, false);
		try {
			this.configureStyle(this.context);
			this.fillContext.render();
			final Shape fillShape = this.fillContext.transformShape(null, shape);
			final ShapeRenderer2 sr = this.createRenderer(target);
			sr.draw(fillShape);
		} finally {
			state.restoreTo(this.context);
		}
	}

	private ShapeRenderer2 createRenderer(final TransformablePaint target) {
		// BitmapSurface targets get a paint renderer, and every other target gets a mask renderer.
		if (target instanceof BitmapSurface) {
			return ShapeRenderer2.createPaint(this.context, target);
		}
		return ShapeRenderer2.createMask(this.context, target);
	}

	private void drawShapeWithClip(final TransformablePaint target, final Shape shape, final Matrix2 transform,
			final Matrix2 clip, final BaseRenderer context) {
		// Maps the shape back through the inverse transform, so drawClipped gets a source-space
		// shape next to the renderer-adjusted fill shape, as in ClipPathRenderer.paintContent.
		final Shape clip2 = TransformUtils.transformShape(TransformUtils.inverse(transform), shape);
		context.render();
		final Shape fillShape = context.transformShape(null, shape);
		this.clipRenderer.drawClipped(target, transform, clip, clip2, fillShape, context);
	}

	private void configureStyle(final RenderContext2 style) {
		// Sets the context to thickness 1 with an identity transform for the direct draw;
		// drawShape restores the previous values afterwards.
		style.setThickness(1.0f);
		style.setOriginX(2);
		style.setTransform14(Matrix2.IDENTITY);
	}

	// True when the pen is at most 1.5 device units wide after transformation.
	private boolean fitsDevice(final Pen2 path, final AffineTransform transform) {
		// Antialiased contexts never take the thin-pen route.
		if (this.context.isAntialiased()) {
			return false;
		}
		// The pen transform is combined with the page transform, and the 1.5-unit limit is scaled
		// back into pen units. For example, width 1 under a uniform scale of 2 gives a limit of
		// 0.75, so that pen does not fit.
		final AffineTransform compoundTransform = new AffineTransform(path.getTransform().getAffineTransform());
		compoundTransform.concatenate(transform);
		final float minWidth = this.computeScale(compoundTransform, 1.5f);
		// A NaN limit counts as fitting.
		return path.getWidth() <= minWidth || Float.isNaN(minWidth);
	}

	private boolean canUseFastPath(final Pen2 path, final boolean needFill) {
		// The parameter receives needStroke from paintContent; the remaining checks rule out
		// dashes, caps and a pen transform.
		return needFill && !path.isDashed() && path.getDashStyle() == 0 && path.getStartCap() == 0
				&& path.getEndCap() == 0 && path.getTransform().isIdentity();
	}

	// Divides the value by the largest scale factor of the transform.
	private float computeScale(final AffineTransform transform, final float value) {
		// If either axis scale is exactly 1, the value is returned unchanged, e.g. a scale of 1 by
		// 5 keeps 1.5.
		if (transform.getScaleX() == 1.0 || transform.getScaleY() == 1.0) {
			return value;
		}
		final double det = transform.getDeterminant();
		double scx;
		// 0x24 tests AffineTransform's TYPE_GENERAL_SCALE and TYPE_GENERAL_TRANSFORM bits. A
		// transform with either bit set and a non-negative determinant uses sqrt(det), e.g. a
		// scale of 2 by 3 gives about 2.449; every other transform takes the branch below.
		if ((transform.getType() & 0x24) == 0 || !(det >= 0.0)) {
			final double ua = transform.getScaleX();
			final double ub = transform.getShearX();
			final double uc = transform.getShearY();
			final double ud = transform.getScaleY();
			final double va = ua * ua + uc * uc;
			final double vb = 2.0 * (ua * ub + uc * ud);
			final double vc = ub * ub + ud * ud;
			final double t0 = Math.sqrt(vb * vb + (va - vc) * (va - vc));
			// Largest singular value of the 2x2 part. For a scale of -2 by 3, va=4, vb=0, vc=9 and
			// t0=5 give 3, so 1.5 becomes 0.5; a uniform scale of 2 gives 2.
			scx = Math.sqrt((va + vc + t0) / 2.0);
		} else {
			scx = Math.sqrt(det);
		}
		return (float) (value / scx);
	}

	private boolean isEmptyShape(final Shape shape) {
		// A shape with no path segments counts as empty.
		final PathIterator it = shape.getPathIterator(null);
		return it.isDone();
	}

	private boolean exceedsSegments(final Shape shape, final int maxSegments) {
		// Counting stops at maxSegments + 1, so long paths are not walked to the end.
		final PathIterator it = shape.getPathIterator(null);
		int count = 0;
		while (!it.isDone()) {
			++count;
			if (count > maxSegments) {
				return true;
			}
			it.next();
		}
		return false;
	}

	/**
	 * Replaces path in place with the filled outline of its stroke by pen; m may be null.
	 */
	public static void paintPath(final GraphicsPath2 path, final Pen2 pen, final Matrix2 m, final float flatness) {
		Matrix2 tm = m;
		if (tm != null) {
			// Flattening happens in the m-mapped space, so flatness applies there. The path is
			// then mapped back with the inverse of a copy, which leaves m unchanged.
			path.transform(tm);
		}
		path.flatten((Matrix2) null, flatness);
		if (tm != null) {
			tm = tm.copy();
			tm.invert();
			path.transform(tm);
		}
		final PenState penState = new PenState(pen, 1.0f);
		final ShapeContext ctx = new ShapeContext();
		ctx.setShape(GraphicsPath2.toShape(path));
		ctx.setPathInfo(penState);
		// The builder gets m, or an identity transform when m is null.
		ctx.setTransform((m != null) ? m.getAffineTransform() : new AffineTransform());
		ctx.setClosed(false);
		ctx.setReversed(false);
		final ShapeList result = new StrokeOutlineBuilder(ctx).getPaths();
		final List<ShapeGroup> shapes = result.getShapes();
		final GraphicsPath2 filledPath = new GraphicsPath2();
		// The outline, fill and clip subpaths of every group are appended unconnected, and a null
		// fill or clip is skipped.
		for (final ShapeGroup entry : shapes) {
			filledPath.getPath().addPath(entry.outline, false);
			if (entry.fill != null) {
				filledPath.getPath().addPath(entry.fill, false);
			}
			if (entry.clip != null) {
				filledPath.getPath().addPath(entry.clip, false);
			}
		}
		// The caller's path is cleared, refilled with the outline, and given fill mode 1.
		path.reset();
		path.addPath(filledPath, false);
		path.setFillMode(1);
	}

	static {
		PathRenderer.debugCounter = 0;
	}
}
