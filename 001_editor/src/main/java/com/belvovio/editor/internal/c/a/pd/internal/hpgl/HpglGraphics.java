/*
 * Turns HPGL drawing and labeling calls into rendering nodes attached to the current Canvas,
 * tracking the pen in user units in penPosition. recomputeTransform starts a fresh Canvas whose
 * matrix maps user units to the page, and appends it to objectList; layout, scaling and rotation
 * changes call it again so later nodes use the new matrix. While pathOpen is set, segments go into
 * symbolList instead of being drawn. beginText groups them into closed figures in paths, endText
 * wraps those into pendingGroup, and a later setColor styles and attaches that group, so endText
 * must come before setColor. Text goes through labelRenderer, and syncCurrentPoint copies its
 * position back into penPosition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.CubicBezier;
import com.belvovio.editor.internal.foundation.rendering.EllipticalArc;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ArrayLike;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.FontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.HPGLFontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides methods for drawing HPGL elements on the Canvas object
 * 
 */
public class HpglGraphics extends GraphicsState<Canvas, ApsNode> {
	/**
	 * Built in the constructor from the composer and this object, and handed out by getFontHelper.
	 */
	protected HPGLFontHelper fontHelper;
	/**
	 * Closed figures gathered by beginText from symbolList; endText moves them into one PathObject
	 * and empties the list, and endPath2 also empties it.
	 */
	protected List<PathFigure> paths = new ArrayList<PathFigure>();
	/**
	 * Group built by endText when it has at least one figure; setColor styles it and adds it to
	 * the canvas, and endPath2 resets it to null.
	 */
	protected PathObject pendingGroup;

	/**
	 * Ctor.
	 *
	 * @param composer The PclComposer object
	 */
	public HpglGraphics(PclComposer2 composer) {
		super(composer);
		fontHelper = new HPGLFontHelper(composer, this);
		// labelRenderer is bound to this state; showText, moveTo, endPath and the font setters all
		// place text through it.
		labelRenderer = new TextPattern(this);
	}

	@Override
	public void setDash(boolean opaque, float[] pattern) {
		super.setDash(opaque, pattern);
		// The same pattern is also handed to setDashArray, which treats its values as coordinate
		// pairs.
		setDashArray(pattern);
	}

	/**
	 * Draws a polyline through the given points and, in symbol mode, places the symbol character at each point.
	 */
	@Override
	public void setDashArray(float[] array) {
		super.setDashArray(array);

		// Null or empty input stops after the base call, so nothing is drawn and the pen stays
		// where it was.
		if ((array == null) || (array.length == 0))
			return;

		// The loops below read values as (x, y) pairs at i and i + 1, so the array they use must
		// have an even length.
		array = trimToEven(array);

		float[] pts;

		// A pending close inside an open path starts the run at the given points alone; otherwise
		// the current pen position is prepended as the first point.
		if (pathOpen && closePending) {
			pts = new float[array.length];

			// With fillEnabled each pair is an offset from the running pen position, e.g. pen
			// (10,20) and array [5,5,1,0] give points (15,25) then (16,25), and the pen ends at
			// (16,25).
			if (fillEnabled) {
				for (int i = 0; i < array.length; i += 2) {
					pts[i] = penPosition.x + array[i];
					pts[i + 1] = penPosition.y + array[i + 1];
					penPosition.x = pts[i];
					penPosition.y = pts[i + 1];
				}
			} else {
				// Absolute mode copies the pairs unchanged and moves the pen to the last pair.
				System.arraycopy(array, 0, pts, 0, array.length);
				penPosition.x = array[array.length - 2];
				penPosition.y = array[array.length - 1];
			}

			// Clearing the flag makes the next call prepend the pen position again.
			closePending = false;
		} else {
			pts = new float[array.length + 2];
			pts[0] = penPosition.x;
			pts[1] = penPosition.y;

			if (fillEnabled) {
				for (int i = 0; i < array.length; i += 2) {
					pts[i + 2] = penPosition.x + array[i];
					pts[i + 2 + 1] = penPosition.y + array[i + 1];
					penPosition.x = pts[i + 2];
					penPosition.y = pts[i + 2 + 1];
				}
			} else {
				System.arraycopy(array, 0, pts, 2, array.length);
				penPosition.x = array[array.length - 2];
				penPosition.y = array[array.length - 1];
			}
		}

		// Only with clipEnabled is the polyline emitted; the pen position above is updated either
		// way.
		if (clipEnabled) {
			BezierSegment2 bseg = new BezierSegment2(pts);

			// Inside an open path the segment waits in symbolList for beginText; otherwise it is
			// wrapped in a figure and a PathObject, styled through emitNode without stroke, and
			// added to the current canvas.
			if (pathOpen) {
				symbolList.add(bseg);
			} else {
				PathFigure pseg = new PathFigure();
				pseg.addChild(bseg);

				PathObject node = new PathObject();
				node.addChild((ApsNode) pseg);
				emitNode(node, false, null);

				current.addChild((ApsNode) node);
			}
		}

		// Symbol mode places a glyph only for characters above the space character.
		if (symbolMode && (symbolChar > ' ')) {
			String text = String.valueOf(symbolChar);
			Font2 font = primaryFont;

			if (!penDown)
				font = secondaryFont;

			// The size is divided by both vertical scale factors so that the canvas scale brings
			// the glyph back to its nominal size.
			font = new Font2(getComposer().getFontManager().createFont(font.getName(), font.getSize() / scaleY / fitScaleY, font.getStyle()));
			setFont(font);

			// One glyph is placed at each pair taken directly from array, and only the first
			// element returned by layoutText is used.
			for (int i = 0; i < array.length; i += 2) {
				TextElement ti = ((TextElement) labelRenderer.layoutText(text, array[i], array[i + 1], font).get(0));
				current.addChild(ti.toGlyphRun(this));
			}
		}
	}

	/**
	 * Overrides the basic method for processing and writing a text string, and additionally handles specific features of HPGL.
	 */
	@Override
	public void showText(String text) {
		Font2 font = primaryFont;

		if (!penDown)
			font = secondaryFont;

		float x = penPosition.x;
		float y = penPosition.y;

		// Same scale compensation as for symbols, enlarged by 5 percent, e.g. size 10 with scaleY
		// 2 and fitScaleY 1 gives 10 * 1.05 / 2 = 5.25.
		font = new Font2(getComposer().getFontManager().createFont(font.getName(), font.getSize() * 1.05f / scaleY / fitScaleY, font.getStyle()));
		setFont(font);

		List items = labelRenderer.layoutText(text, x, y, font);

		if (items.size() > 0) {
			for (TextElement ti : (List<TextElement>) items) {
				// Elements flagged for splitting are emitted as one glyph run per piece from
				// splitIntoGlyphs, each starting from the element's own origin.
				if (ti.needsSplit()) {
					for (TextElement te : TextPattern.splitIntoGlyphs(ti, new Point2D.Float(ti.getX(), ti.getY()))) {
						current.addChild(te.toGlyphRun(this));
					}
				} else {
					GlyphRun run = ti.toGlyphRun(this);
					current.addChild(run);
				}
			}

			// The pen follows the renderer only when something was laid out; an empty layout
			// leaves penPosition unchanged.
			syncCurrentPoint();
		}
	}

	@Override
	public void moveTo(float x, float y) {
		// A move to (0, 0) is ignored completely, without flushing text or moving the renderer.
		if ((x == 0) && (y == 0))
			return;

		// Text is flushed first, then the renderer moves, then penPosition is copied from the
		// renderer's new position.
		showText(null);
		labelRenderer.moveTo(x, y);
		syncCurrentPoint();
	}

	@Override
	public void endPath() {
		// showText(null) runs only while the renderer has no position yet; finishLine and the pen
		// sync follow in every case.
		if (labelRenderer.getPosition() == null)
			showText(null);

		labelRenderer.finishLine();
		syncCurrentPoint();
	}

	@Override
	public void setFont(Font2 aFont, boolean paintText) {
		super.setFont(aFont, paintText);

		// The label font is updated only once the renderer has a position, using the primary font
		// when paintText is set and the secondary font otherwise.
		if (labelRenderer.getPosition() != null) {
			Font2 font = primaryFont;

			if (!paintText)
				font = secondaryFont;

			font = new Font2(getComposer().getFontManager().createFont(font.getName(), font.getSize() / scaleY / fitScaleY, font.getStyle()));
			labelRenderer.setFont(font);
		}
	}

	@Override
	public void closePath() {
		super.closePath();

		// Closing a path switches the label font to the primary font, scaled the same way as in
		// showText but without the 5 percent.
		if (labelRenderer.getPosition() != null) {
			Font2 font = new Font2(getComposer().getFontManager().createFont(primaryFont.getName(), primaryFont.getSize() / scaleY / fitScaleY, primaryFont.getStyle()));
			labelRenderer.setFont(font);
		}
	}

	@Override
	public void fillPath() {
		super.fillPath();

		// Filling switches the label font to the secondary font with the same scaling.
		if (labelRenderer.getPosition() != null) {
			Font2 font = new Font2(getComposer().getFontManager().createFont(secondaryFont.getName(), secondaryFont.getSize() / scaleY / fitScaleY, secondaryFont.getStyle()));
			labelRenderer.setFont(font);
		}
	}

	/**
	 * Overrides the basic method for selecting the page orientation, and additionally handles specific features of HPGL.
	 */
	@Override
	public void setOrientation(int value) {
		super.setOrientation(value);

		// A value of 0, or a missing pen position, puts the pen back at the origin before layout
		// is recomputed.
		if ((value == 0) || (penPosition == null)) {
			penPosition = new Point2D.Float(0, 0);
		}

		// The first call takes the label offset from the page state's position plus one line
		// spacing; any later call keeps the offset and sets scaleMode, which setRenderMode reads.
		if (labelOffset == null) {
			labelOffset = new Point2D.Float(getComposer().getPageState().getX(), getComposer().getPageState().getY() + getComposer().getPageState().getLineSpacing());
		} else {
			scaleMode = true;
		}

		// A value of -1 marks the page width or height as unset, so it is derived from the page
		// state.
		if (pageWidth == -1) {
			setClipRect(PCLCalculator.getPageLimit(getComposer().getPageState()) - labelOffset.x);
		}

		if (pageHeight == -1) {
			if (labelOffset == null) {
				setTextOrigin(getComposer().getPageState().getFont().getBaseline() - labelOffset.y - getComposer().getPageState().getFont().getDescent());
			} else {
				setTextOrigin(getComposer().getPageState().getFont().getBaseline() - labelOffset.y - getComposer().getPageState().getFont().getDescent());
			}
		}

		// Layout is rebuilt, all earlier canvases are dropped, and a fresh canvas with the new
		// matrix is started, in that order.
		computeLayout();
		objectList.clear();
		recomputeTransform();

		// For a non-zero value the page-state position is mapped through the inverse of the new
		// canvas matrix into user units; a non-invertible matrix is rethrown as a
		// RuntimeException.
		if ((value != 0) && ((value == 0) || (penPosition != null))) {
			penPosition = getComposer().getPageState().getPosition();

			AffineTransform trans = TransformConverter.toAwtTransform(current.getTransform());

			try {
				trans.invert();
			} catch (NoninvertibleTransformException e) {
				throw new RuntimeException("Exception caught: ", e);
			}

			penPosition = (Point2D.Float) trans.transform(penPosition, new Point2D.Float());
		} else {
			penPosition = new Point2D.Float(0, 0);
		}
	}

	/**
	 * Provides access to the underlying object buffer.
	 */
	@Override
	public List<Canvas> getObjectBuffer() {
		// A trailing canvas that received no nodes is dropped before the buffer is returned.
		removeEmptyCanvas();

		return super.getObjectBuffer();
	}

	@Override
	protected void computeLayout() {
		// A source size of -1 means unset; otherwise the scale is multiplied by page size over
		// source size, e.g. 800 / 400 doubles scaleX. Because it multiplies, repeated calls
		// compound.
		if (this.sourceWidth != -1)
			scaleX *= (pageWidth / this.sourceWidth);

		if (this.sourceHeight != -1)
			scaleY *= (pageHeight / this.sourceHeight);

		// The page corners are taken from the label offset, with the bottom edge one page height
		// below it.
		bottomLeft = new Point2D.Float(labelOffset.x, labelOffset.y + pageHeight);
		topRight = new Point2D.Float(labelOffset.x + pageWidth, labelOffset.y);

		// Below scaling type 2 the origin defaults to (0, 0) and the page area spans downward from
		// 0; otherwise the origin defaults to (0, pageHeight) and the area has zero height at
		// pageHeight / scaleY.
		if (scalingType < 2) {
			if (origin == null)
				origin = new Point2D.Float(0, 0);

			if (extent == null)
				extent = new Point2D.Float(pageWidth, pageHeight);

			pageArea = new Rectangle2D.Float(0, 0, pageWidth / scaleX, pageHeight / scaleY);
		} else {
			if (origin == null)
				origin = new Point2D.Float(0, pageHeight);

			if (extent == null)
				extent = new Point2D.Float(pageWidth, 0);

			pageArea = new Rectangle2D.Float(0, pageHeight / scaleY, pageWidth / scaleX, 0);
		}
	}

	@Override
	protected void recomputeTransform() {
		// Each call starts a new canvas and appends it to objectList at the end, so callers remove
		// the old one first when they want it replaced.
		current = new Canvas();

		float x = origin.x;
		float y = origin.y;

		// A negative clip minimum pushes the origin inward by that amount in page units, e.g. minX
		// -100 with a total x scale of 0.5 adds 50 to x. Without a clip rectangle, negative origin
		// coordinates are clamped to 0.
		if (this.clipRect != null) {
			if (this.clipRect.getMinX() < 0) {
				x -= (float) this.clipRect.getMinX() * scaleX * fitScaleX;
			}

			if (this.clipRect.getMinY() < 0) {
				y -= (float) this.clipRect.getMinY() * scaleY * fitScaleY;
			}
		} else {
			if (origin.x < 0)
				x = 0;

			if (origin.y < 0)
				y = 0;
		}

		float tx = bottomLeft.x + x; // translate +X
		float ty = bottomLeft.y - y; // translate -Y
		float sx = scaleX * fitScaleX;
		// The negative y scale flips the axis so user y grows upward from the bottom-left corner.
		float sy = -scaleY * fitScaleY;

		// Rotation about (centerX, centerY), the translation and the scale are combined into one
		// matrix that becomes both the canvas transform and this.transform, which updatePaintInfo
		// reads.
		Matrix2 aff1 = new Matrix2();
		aff1.rotateAt(-this.rotation, new PointF2(this.centerX, this.centerY));

		Matrix2 aff3 = new Matrix2();
		aff3.translate(tx, ty);
		aff1.multiply(aff3, 1);

		Matrix2 aff5 = new Matrix2();
		aff5.scale(sx, sy);
		aff1.prepend(aff5);

		current.setTransform(aff1);
		this.transform = aff1;

		// With clip bounds set, the canvas is given a rectangular path built from them.
		if (clipBounds != null) {
			PathObject root = PathObject.fromRectangle(new Rectangle2((float) clipBounds.getMinX(), (float) clipBounds.getMinY(), (float) clipBounds.getWidth(), (float) clipBounds.getHeight()));
			current.setGraphics(root);
		}

		objectList.add(current);
	}

	/**
	 * Only the current canvas is checked; earlier empty canvases stay in the list.
	 */
	protected void removeEmptyCanvas() {
		if ((current != null) && (current.getChildCount() == 0))
			objectList.remove(current);
	}

	/**
	 * Returns the pen position mapped through the current canvas transform into page coordinates.
	 */
	public Point2D.Float getCurrentPoint2() {
		PointF2[] points = { new PointF2(penPosition.x, penPosition.y) };

		current.getTransform().transform(points);

		return new Point2D.Float(points[0].getX(), points[0].getY());
	}

	@Override
	public void endPath2() {
		super.endPath2();
		paths.clear();
		pendingGroup = null;
	}

	@Override
	public void beginText() {
		super.beginText();

		// With nothing collected, paths is left as it is.
		if (this.symbolList.size() < 1)
			return;

		PathFigure path = new PathFigure();

		// Collected PathFigure entries, such as circles from lineTo, stay as separate figures;
		// runs of other segments are gathered into one closed figure. For example, [segment,
		// segment, circle, segment] yields a closed figure of two segments, then the circle, then
		// a closed figure of one segment.
		for (ApsNode node : this.symbolList) {
			if (node instanceof PathFigure) {
				if (path.getChildCount() > 0) {
					path.setClosed(true);
					paths.add(path);
					path = new PathFigure();
				}

				paths.add((PathFigure) node);
			} else {
				path.addChild(node);
			}
		}

		if (path.getChildCount() > 0) {
			path.setClosed(true);
			paths.add(path);
		}

		this.symbolList.clear();
	}

	@Override
	public void endText() {
		super.endText();
		// beginText is called again to flush anything still in symbolList into paths before
		// grouping.
		beginText();

		PathObject node = new PathObject();

		for (PathFigure path : paths) {
			node.addChild((ApsNode) path);
		}

		paths.clear();

		// An empty result leaves any earlier pendingGroup in place.
		if (node.getChildCount() > 0)
			pendingGroup = node;
	}

	@Override
	public void showChar(char currentChar) {
		super.showChar(currentChar);

		labelRenderer.setMode(5);
	}

	@Override
	public void flush() {
		super.flush();

		labelRenderer.setMode(1);
	}

	@Override
	public void setColor(boolean paintColor, PaletteColor value) {
		// Without a grouped path from endText this call does nothing; otherwise the group is
		// stroked with the given palette color and attached to the canvas.
		if (pendingGroup == null)
			return;

		emitNode(pendingGroup, paintColor, value);
		current.addChild((ApsNode) pendingGroup);
	}

	/**
	 * Draws a rectangle spanned by the current pen position and the given corner.
	 */
	@Override
	public void drawLine(float width, float height, boolean relative, boolean paintColor) {
		super.drawLine(width, height, relative, paintColor);

		// A path still open is finished first, so its figures become the pending group rather than
		// mixing with the rectangle.
		if (pathOpen)
			endText();

		Rectangle2 rect;

		// Relative sizes span from the pen, e.g. pen (10,10) with width -4 and height 6 gives x 6,
		// y 10, w 4, h 6. Absolute values are the opposite corner, e.g. (4,16) gives x 4, y 10, w
		// 6, h 6. The pen does not move.
		if (relative) {
			float x = Math.min(penPosition.x, penPosition.x + width);
			float y = Math.min(penPosition.y, penPosition.y + height);
			rect = new Rectangle2(x, y, Math.abs(width), Math.abs(height));
		} else {
			float x = Math.min(penPosition.x, width);
			float y = Math.min(penPosition.y, height);
			float w = Math.abs(width - penPosition.x);
			float h = Math.abs(height - penPosition.y);

			rect = new Rectangle2(x, y, w, h);
		}

		PathObject node = PathObject.fromRectangle(rect);
		emitNode(node, paintColor, null);
		current.addChild((ApsNode) node);
	}

	/**
	 * Draws a wedge with the given radius, start angle and sweep around the current pen position.
	 */
	@Override
	public void drawCurve(float radius, float sweepAngle, float chordAngle, boolean paintColor) {
		super.drawCurve(radius, sweepAngle, chordAngle, paintColor);

		if (pathOpen)
			endText();

		// Angles of 360 or more are reduced modulo 360; negative angles are left as they are.
		if (sweepAngle >= 360)
			sweepAngle = sweepAngle % 360;

		// The wedge's first edge ends at the point reached from the pen at the start angle,
		// computed with the signed radius before the angle shift below.
		float x = penPosition.x + PCLCalculator.xOffset(sweepAngle, radius);
		float y = penPosition.y + PCLCalculator.yOffset(sweepAngle, radius);

		if (radius < 0)
			sweepAngle += 180;

		float r = Math.abs(radius);
		PathObject curve = new PathObject();

		PathFigure path = new PathFigure();
		curve.addChild((ApsNode) path);

		Rectangle2 rect = new Rectangle2(penPosition.x - r, penPosition.y - r, r * 2, r * 2);
		// The arc's end point, from center, |r| and start + sweep, closes the second edge back to
		// the center, so the figure runs center, start point, arc, center.
		float[] coords = new ArrayLike(penPosition.x, penPosition.y, Math.abs(r), sweepAngle, sweepAngle + chordAngle).getEndPoint();
		EllipticalArc arc = new EllipticalArc(rect, sweepAngle, chordAngle);

		path.addLine(new PointF2(penPosition.x, penPosition.y), new PointF2(x, y));
		path.addChild(arc);
		path.addLine(new PointF2(coords[0], coords[1]), new PointF2(penPosition.x, penPosition.y));
		path.setClosed(true);

		emitNode(curve, paintColor, null);
		current.addChild((ApsNode) curve);
	}

	/**
	 * Draws a circle with the given radius around the current pen position.
	 */
	@Override
	public void lineTo(float radius, float pieLimit) {
		super.lineTo(radius, pieLimit);

		// The full ellipse of a square of side 2r centered on the pen; inside an open path it is
		// kept as its own figure, which beginText does not merge.
		float r = radius;
		Rectangle2 rect = new Rectangle2(penPosition.x - r, penPosition.y - r, r * 2, r * 2);
		EllipticalArc arc = new EllipticalArc(rect);
		PathFigure path = new PathFigure();
		path.addChild(arc);
		path.setClosed(true);

		if (pathOpen) {
			symbolList.add(path);
		} else {
			PathObject curve = new PathObject();
			curve.addChild((ApsNode) path);
			emitNode(curve, false, null);
			current.addChild((ApsNode) curve);
		}
	}

	/**
	 * Draws an arc around the given center, starting at the current pen position and sweeping the given angle.
	 */
	@Override
	public void drawRect(float fsWidth, float fsHeight, float sweepAngle, float chordAngle, boolean paintColor) {
		super.drawRect(fsWidth, fsHeight, sweepAngle, chordAngle, paintColor);

		float radius;
		Point2D.Float center;
		float startAngle;

		// With paintColor the center is offset from the pen and the radius is the offset's length;
		// otherwise the arguments are the absolute center and the radius is its distance to the
		// pen. Either way the arc starts at the pen's angle around the center plus getAngleOffset.
		if (paintColor) {
			radius = PCLCalculator.length(fsWidth, fsHeight);
			center = new Point2D.Float(penPosition.x + fsWidth, penPosition.y + fsHeight);
			float offset = getAngleOffset(center, penPosition);
			startAngle = Math.abs(PCLCalculator.angleOf(center.x, center.y, penPosition.x, penPosition.y)) + offset;
		} else {
			radius = PCLCalculator.distance(fsWidth, penPosition.x, fsHeight, penPosition.y);
			center = new Point2D.Float(fsWidth, fsHeight);
			float offset = getAngleOffset(center, penPosition);
			startAngle = Math.abs(PCLCalculator.angleOf(center.x, center.y, penPosition.x, penPosition.y)) + offset;
		}

		Rectangle2 rect = new Rectangle2(center.x - radius, center.y - radius, radius * 2, radius * 2);
		EllipticalArc arc = new EllipticalArc(rect, startAngle, sweepAngle);

		// Inside an open path the arc is added as cubic Bezier pieces, so it joins the surrounding
		// segments in beginText.
		if (pathOpen) {
			for (CubicBezier bezier : arc.toBezierCurves()) {
				BezierSegment3 bez = new BezierSegment3(bezier);
				symbolList.add(bez);
			}
		} else {
			PathFigure figure = new PathFigure();
			figure.addChild(arc);
			PathObject curve = new PathObject();
			curve.addChild((ApsNode) figure);
			emitNode(curve, false, null);
			current.addChild((ApsNode) curve);
		}

		// The pen moves to the arc's end at start + sweep on the same circle.
		penPosition.x = center.x + PCLCalculator.xOffset(startAngle + sweepAngle, radius);
		penPosition.y = center.y + PCLCalculator.yOffset(startAngle + sweepAngle, radius);
	}

	/**
	 * Draws an arc through the current pen position, an intermediate point and an end point.
	 */
	@Override
	public void drawBezier(float fsControl1X, float fsControl1Y, float fsControl2X, float fsControl2Y, float fsEndX, boolean paintColor) {
		super.drawBezier(fsControl1X, fsControl1Y, fsControl2X, fsControl2Y, fsEndX, paintColor);

		float x1, y1, x2, y2;

		// With paintColor the intermediate point is relative to the pen and the end point relative
		// to the intermediate point; otherwise both are absolute.
		if (paintColor) {
			x1 = penPosition.x + fsControl1X;
			y1 = penPosition.y + fsControl1Y;
			x2 = x1 + fsControl2X;
			y2 = y1 + fsControl2Y;
		} else {
			x1 = fsControl1X;
			y1 = fsControl1Y;
			x2 = fsControl2X;
			y2 = fsControl2Y;
		}

		// The center is where the perpendicular bisectors of the two chords meet, found from the
		// chord slopes. For example, pen (0,0), (1,1), (2,0) give k1 = 1 and k2 = -1, center (1,0)
		// and radius 1.
		float k1 = (y1 - penPosition.y) / (x1 - penPosition.x);
		float k2 = (y2 - y1) / (x2 - x1);

		float mx = (k1 * k2 * (penPosition.y - y2) + k2 * (penPosition.x + x1) - k1 * (x1 + x2)) / (2 * (k2 - k1));
		float my = -(1 / k2) * (mx - (x1 + x2) / 2) + (y1 + y2) / 2;

		float startAngle = PCLCalculator.angleOf(mx, my, penPosition.x, penPosition.y);
		float endAngle = PCLCalculator.angleOf(mx, my, x2, y2);

		float sweepAngle = endAngle - startAngle;

		float radius = PCLCalculator.distance(mx, penPosition.x, my, penPosition.y);
		Rectangle2 rect = new Rectangle2(mx - radius, my - radius, radius * 2, radius * 2);
		EllipticalArc arc = new EllipticalArc(rect, startAngle, sweepAngle);
		// The pen moves to the end point before the arc is emitted.
		penPosition.x = x2;
		penPosition.y = y2;

		if (pathOpen) {
			for (CubicBezier bezier : arc.toBezierCurves()) {
				BezierSegment3 bez = new BezierSegment3(bezier);
				symbolList.add(bez);
			}
		} else {
			PathFigure figure = new PathFigure();
			figure.addChild(arc);
			PathObject curve = new PathObject();
			curve.addChild((ApsNode) figure);
			emitNode(curve, false, null);
			current.addChild((ApsNode) curve);
		}
	}

	/**
	 * Draws cubic Bezier curves from groups of six coordinates.
	 */
	@Override
	public void setColorArray(float[] array, boolean paintColor) {
		super.setColorArray(array, paintColor);

		// Fewer than six values draw nothing; the pen stays where it was.
		if (array.length < 6)
			return;

		trimToEven(array);
		// Each curve uses six values, two control points and an end point, so leftover values are
		// ignored, e.g. 14 values give 2 curves.
		int arcs = array.length / 6;

		for (int i = 0; i < arcs; i++) {
			PointF2[] points = new PointF2[4];
			points[0] = new PointF2(penPosition.x, penPosition.y);

			// Relative points are all offset from the pen at the start of that curve, not from
			// each other; the pen moves to the end point after each curve.
			if (paintColor) {
				for (int j = 0; j < 3; j++) {
					points[j + 1] = new PointF2(penPosition.x + array[i * 6 + j * 2], penPosition.y + array[i * 6 + j * 2 + 1]);
				}

				penPosition.x = points[3].getX();
				penPosition.y = points[3].getY();
			} else {
				for (int j = 0; j < 3; j++) {
					points[j + 1] = new PointF2(array[i * 6 + j * 2], array[i * 6 + j * 2 + 1]);
				}

				penPosition.x = array[i * 6 + 4];
				penPosition.y = array[i * 6 + 5];
			}

			BezierSegment3 bezier = new BezierSegment3(points);

			if (pathOpen) {
				symbolList.add(bezier);

				// The first segment added clears a pending close.
				if (closePending)
					closePending = false;
			} else {
				PathFigure path = new PathFigure();
				path.addChild(bezier);
				PathObject root = new PathObject();
				root.addChild((ApsNode) path);
				emitNode(root, false, null);
				current.addChild((ApsNode) root);
			}
		}
	}

	@Override
	public void setStrokeColor(float[] array, boolean strokeMode) {
		super.setStrokeColor(array, strokeMode);

		// The current paint settings are applied again so the layout they produce follows the new
		// values.
		if (paintInfo != null)
			updatePaintInfo(paintInfo);
	}

	@Override
	public void setDashPattern(float[] pattern) {
		super.setDashPattern(pattern);

		// The empty canvas is dropped and a new one started so later nodes use the updated state.
		removeEmptyCanvas();
		recomputeTransform();
	}

	@Override
	public void updatePaintInfo(GradientSettings value) {
		// The old scales are read before the base call changes the layout, so the pen can be
		// re-expressed afterwards.
		float scaleX0 = transform.getScaleX();
		float scaleY0 = transform.getScaleY();

		// A pen at the origin needs no rescaling.
		boolean match = ((penPosition.x == 0) && (penPosition.y == 0));

		super.updatePaintInfo(value);

		removeEmptyCanvas();
		recomputeTransform();

		if (!match) {
			// align coordinates relative to the new scaling
			float kx = scaleX0 / transform.getScaleX();
			float ky = scaleY0 / transform.getScaleY();

			penPosition = new Point2D.Float(penPosition.x * kx, penPosition.y * ky);

			if (labelAnchor != null)
				labelAnchor = new Point2D.Float(labelAnchor.x * ky, labelAnchor.y * ky);
		}
	}

	@Override
	public void setPaintInfo(GradientSettings value) {
		super.setPaintInfo(value);
		removeEmptyCanvas();
		recomputeTransform();
	}

	@Override
	public void setStrokeAdjust(boolean value) {
		super.setStrokeAdjust(value);
		// Before any canvas exists there is nothing to rebuild.
		if (current != null) {
			removeEmptyCanvas();
			recomputeTransform();
		}
	}

	@Override
	public void setRenderMode(int mode) {
		super.setRenderMode(mode);

		float x = 0, y = 0;

		// The mode is a rotation in degrees; other values leave the corner at (0, 0). scaleMode
		// picks label-offset-based corners, otherwise the corners come from the page state and
		// font metrics, with halfSpan shifting the rotated cases.
		if (scaleMode) {
			switch (mode) {
			case 0: {
				x = labelOffset.x;
				y = bottomLeft.y;
			}
			break;

			case 90: {
				x = -labelOffset.x - halfSpan;
				y = getComposer().getPageState().getFont().getAscent() + getComposer().getPageState().getFont().getDescent();
			}
			break;

			case 180: {
				x = labelOffset.x - getComposer().getPageState().getFont().getDescent();
				y = getComposer().getPageState().getFont().getBaseline() + labelOffset.y;
			}
			break;

			case 270: {
				x = labelOffset.x + halfSpan;
				y = getComposer().getPageState().getFont().getBaseline() + labelOffset.y - halfSpan;
			}
			break;
			}
		} else {
			switch (mode) {
			case 0: {
				x = getComposer().getPageState().getX();
				y = getComposer().getPageState().getY() + getComposer().getPageState().getLineSpacing() + pageHeight;
			}
			break;

			case 90: {
				x = -getComposer().getPageState().getFont().getHeight() - halfSpan;
				y = getComposer().getPageState().getY() + getComposer().getPageState().getLineSpacing() + pageHeight + halfSpan;
			}
			break;

			case 180: {
				x = -getComposer().getPageState().getFont().getHeight();
				y = getComposer().getPageState().getFont().getDescent() + getComposer().getPageState().getFont().getBaseline();
			}
			break;

			case 270: {
				x = (getComposer().getPageState().getFont().getHeight() + halfSpan);
				y = getComposer().getPageState().getFont().getDescent() + getComposer().getPageState().getFont().getBaseline() - halfSpan;
			}
			break;
			}
		}

		// The current canvas is removed even if it holds nodes, and a new one is built around the
		// new corner.
		bottomLeft = new Point2D.Float(x, y);
		objectList.remove(current);

		recomputeTransform();
	}

	protected void emitNode(PathObject node, boolean stroke, PaletteColor pcolor) {
		// Stroked nodes get a pen built from the current pen's color, which is cloned, and a
		// palette index when one is given; other nodes get their fill from createFontTransform
		// with the current color.
		if (stroke) {
			setJoin(fillSettings);

			fillSettings.setColor(penContext.getPenColor(penContext.getCurrentPen()));

			node.setPen(Pen2Factory.createPen(fillSettings.getFillType(), (RgbColor) penContext.getPenColor(penContext.getCurrentPen()).clone(), (getScaleX() * getScaleY()), (getFlatness() * getWidth())));

			if (pcolor != null)
				node.setColorIndex(pcolor.ordinal());
		} else {
			node.setFill(createFontTransform(getCurrentColor()));
		}
	}

	public Pen2 createFontTransform(RgbColor color) {
		float lineWidth = penContext.getPenWidth(penContext.getCurrentPen());
		// The width is divided by the horizontal scale so the canvas scale restores it, e.g. width
		// 0.5 with scaleX 0.25 and fitScaleX 1 gives 2.
		lineWidth = lineWidth / scaleX / Math.abs(fitScaleX);

		Pen2 pen = new Pen2(Pen2Factory.createBrush(color), lineWidth);
		pen.setLineWidth(lineAttributes.getLineCap().getCode());
		pen.setLineCap(pen.getLineCap());
		pen.setFillMode(lineAttributes.getLineJoin().getCode());
		pen.setMiterLimit(lineAttributes.getMiterLimit());

		if (dashStyle != null) {
			// The dash pattern is converted with the same horizontal scale and then scaled by the
			// adjusted line width before it is set on the pen.
			float[] pattern = PCLCalculator.scaleValues(dashStyle.transformPoints(getClipBounds(), scaleX * Math.abs(fitScaleX)), lineWidth);

			if (dashStyle.getType() < 0) {
			}

			pen.setDashArray(pattern);
			pen.setDashOffset((float) dashStyle.getOffset());
		}

		return pen;
	}

	/**
	 * Moves the pen position to the position of the label renderer.
	 */
	protected void syncCurrentPoint() {
		// The existing point object is updated in place; the renderer must already have a
		// position, since it is read without a null check.
		penPosition.x = labelRenderer.getPosition().x;
		penPosition.y = labelRenderer.getPosition().y;
	}

	/**
	 * Returns an object that provides access to font information.
	 */
	@Override
	public FontHelper getFontHelper() {
		return fontHelper;
	}
}
