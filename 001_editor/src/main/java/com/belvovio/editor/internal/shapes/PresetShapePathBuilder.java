/*
 * Builds and paints outlines for a set of preset shapes from a bounding rectangle, the shape's
 * guide values and its anchor point. render picks the geometry by the shape's angle index. Indices
 * 1 to 9 go to a builder that returns a GeometryPath, which render then fills and strokes with a
 * brush and pen from the shape's render context. Indices 10 to 13 go to draw methods that fill and
 * stroke their own paths. Each builder reads guide values only when the guide count matches
 * DataLabels.expectedCount for that index, and otherwise uses fixed defaults, often steered by the
 * anchor. The canvas state is saved before any drawing and restored after it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.charts.shapes.output.drawing.Canvas;
import com.belvovio.editor.internal.core.charts.shapes.rendering.common.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.core.charts.shapes.rendering.common.graphics.paths.GraphicsState;

/**
 * Holds the three inputs of one drawing call; render reads them, and each builder or draw method
 * derives its own working rectangle from bounds through MathUtils.copyRect.
 */
class PresetShapePathBuilder {
	/**
	 * Canvas that receives the render mode, the fills and strokes, and the saved and restored
	 * graphics state.
	 */
	private DrawingCanvas renderer;
	/**
	 * Its angle index selects the geometry, its guides and anchor set the proportions, and its
	 * render context supplies brush and pen; the callout builders write the tail point into its
	 * anchor.
	 */
	private MarkerStyle shape;
	/**
	 * Reference rectangle that every builder and draw method measures from.
	 */
	private RectF bounds;

	/**
	 * Stores the references as given; none is checked, so a null shape or canvas only fails once
	 * render dereferences it.
	 */
	PresetShapePathBuilder(DrawingCanvas renderer, MarkerStyle shape, RectF bounds) {
		this.renderer = renderer;
		this.shape = shape;
		this.bounds = bounds;
	}

	/**
	 * Draws the shape: the filled and stroked base outline, then the shape's composite figures.
	 * @throws Exception
	 */
	void render() throws Exception {
		// The path stays null for any index outside 1 to 9, and buildArcPath can also return null;
		// in both cases the fill and stroke below are skipped.
		GeometryPath path = null;
		switch (shape.getAngleIndex())
		{
			case 1:
				path = buildRoundedRectPath();
				break;
			case 2:
				path = buildRectPath();
				break;
			case 3:
				path = buildCrossPath();
				break;
			case 4:
				path = buildPentagonPath();
				break;
			case 5:
				path = buildArrowRightPath();
				break;
			case 6:
				path = buildArrowDownPath();
				break;
			case 7:
				path = buildWedgeRectCalloutPath();
				break;
			case 8:
				path = buildWedgeEllipseCalloutPath();
				break;
			case 9:
				path = buildArcPath();
				break;
		}

		// draw the basic shape
		GraphicsState state = renderer.saveState();
		// The state is saved before render mode 4 is set, so the final restoreState undoes the
		// mode together with anything the draw methods change on the canvas.
		renderer.setRenderMode(4);
		// The fill is drawn before the stroke so the outline lies on top of the interior; the path
		// is disposed once both have been drawn.
		if (path != null)
		{
			Brush2 brush = shape.getRenderContext().getBrushFactory().create(path);
			renderer.fillPath(brush, path);

			Canvas pen = shape.getRenderContext().getPenFactory().create(path);
			renderer.strokePath(pen, path);

			path.dispose();
		}

		// draw the shape's composite figures
		switch (shape.getAngleIndex())
		{
		// Indices 10 to 13 never match the first switch, so these shapes get no base outline and
		// draw only their own figures; an index outside 1 to 13 draws nothing between the save and
		// the restore.
		case 10:
			drawBevelPaths();
			break;
		case 11:
			drawChevronPaths();
			break;
		case 12:
			drawCrossPaths();
			break;
		case 13:
			drawFlowchartPaths();
			break;
		}
		// restore the original state
		renderer.restoreState(state);
	}

	/**
	 * The corner radius is the shorter side times the first guide factor, or times 0.2 without
	 * matching guides; for enlarged bounds of 100 by 50 the default radius is 50 * 0.2 = 10, so
	 * each corner arc sits in a 20 by 20 box. A radius of zero or below, as from a zero or
	 * negative guide, gives a plain rectangle instead.
	 */
	private GeometryPath buildRoundedRectPath()
	{
		RectF bounds = MathUtils.copyRect(this.bounds);
		// Enlarging first means the radius is taken from the enlarged sides, not from the original
		// ones.
		bounds = expandToCircumscribedSquare(bounds);
		GeometryPath path = new GeometryPath();
		float cornerRadius;
		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			cornerRadius = Float.min(bounds.getWidth(), bounds.getHeight())
			    * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue()));
		}
		else
		{
			cornerRadius = Float.min(bounds.getWidth(), bounds.getHeight())*0.2f;
		}

		if (cornerRadius <= 0)
		{
			// no rounding: plain rectangle
			path.setRect(bounds);
		}
		else
		{
			// Doubled because the box passed to addArc bounds the whole corner circle, so its side
			// is the diameter, not the radius.
			cornerRadius *= 2;
			SizeF2 cornerSize = new SizeF2(cornerRadius, cornerRadius);
			// Add arc - top left
			RectF arc = new RectF(bounds.getLocation(), cornerSize);
			// One box is moved from corner to corner; 90-degree sweeps starting at 180, 270, 0 and
			// 90 trace the top left, top right, bottom right and bottom left, so the setLeft and
			// setTop moves must keep this order for each sweep to land on its own corner.
			path.addArc(arc, 180, 90);
			// Add arc - top right
			arc.setLeft(bounds.getRight() - cornerRadius);
			path.addArc(arc, 270, 90);
			// Add arc - bottom right
			arc.setTop(bounds.getBottom() - cornerRadius);
			path.addArc(arc, 0, 90);
			// Add arc - bottom left
			arc.setLeft(bounds.getLeft());
			path.addArc(arc, 90, 90);
		}

		// Closes the figure so the outline runs from the bottom-left arc back to the start of the
		// top-left arc.
		path.closeFigure();
		return path;
	}

	/**
	 * Returns an axis-aligned rectangle on bounds enlarged by expandToCircumscribedSquare; guides
	 * and anchor are not read, so index 2 always gives the same outline for the same bounds.
	 */
	private GeometryPath buildRectPath()
	{
		RectF bounds = MathUtils.copyRect(this.bounds);
		bounds = expandToCircumscribedSquare(bounds);
		GeometryPath path = new GeometryPath();
		path.addRect(bounds);
		return path;
	}

	/**
	 * Builds an 11-vertex polygon: a full-height block from x to x+dx1, then a shaft centred on
	 * mid-height and dxVal thick, then a head 2*dyVal tall that ends in a tip at (x+wH, y+h/2). wH
	 * is w divided by the guide 3 factor, default 0.64616, and dx1 is wH times that same factor.
	 * So the block ends at the right edge of bounds up to float rounding, and the shaft and head
	 * lie to its right.
	 */
	private GeometryPath buildCrossPath()
	{
		RectF rect = MathUtils.copyRect(bounds);

		float x = rect.getX();
		float y = rect.getY();
		float w = rect.getWidth();
		float h = rect.getHeight();

		float dxVal, dx1, dx2, dx3;
		float dyVal, dy1, dy2;
		float wH;
		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			// scale from the shape's adjust values
			float wD = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue()));
			// A zero guide 3 factor makes this a division by zero, giving an infinite or NaN wH in
			// float arithmetic.
			wH = w / wD;
			// The shaft thickness, head height and head length all scale by the smaller of the
			// full length wH and the height, so the head keeps its proportions on long, flat
			// shapes.
			float maxAdj = Float.min(wH, h);

			dxVal = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue()));
			dyVal = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(1).getValue()));
			dx3 = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(2).getValue()));
			dx1 = wH * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue()));
		}
		else
		{
			// default adjust values
			wH = w / 0.64616f;
			float maxAdj = Float.min(wH, h);

			// Example with w = 64.616 and h = 40: wH = 100 and maxAdj = 40, so dxVal, dyVal and
			// dx3 are all 10 and dx1 is 64.616.
			dxVal = maxAdj * 0.25f;
			dyVal = maxAdj * 0.25f;
			dx3 = maxAdj * 0.25f;
			dx1 = wH * 0.64616f;
		}

		// Continuing the example: the head starts at dx2 = 90, dy1 = 20 - 10 = 10 and dy2 = 20 - 5
		// = 15, so the shaft runs from y+15 to y+25, the head from y+10 to y+30, and the tip sits
		// at (x+100, y+20).
		dx2 = wH - dx3;
		dy1 = h / 2 - dyVal;
		dy2 = h / 2 - dxVal / 2;

		GeometryPath path = new GeometryPath();

		// Vertices start at the block's top left and run along its top and down to the shaft's
		// upper edge, round the head and its tip at index 5, then back along the shaft's lower
		// edge to the block's bottom left.
		PointF2[] points = new PointF2[] {
			new PointF2(x, y),
			new PointF2(x + dx1, y),
			new PointF2(x + dx1, y + dy2),
			new PointF2(x + dx2, y + dy2),
			new PointF2(x + dx2, y + dy1),
			new PointF2(x + wH, y + h / 2),
			new PointF2(x + dx2, y + h - dy1),
			new PointF2(x + dx2, y + h - dy2),
			new PointF2(x + dx1, y + h - dy2),
			new PointF2(x + dx1, y + h),
			new PointF2(x, y + h),
		};
		path.addPolygon(points);
		return path;
	}

	/**
	 * The same construction as buildCrossPath with the axes swapped: a full-width block from y to
	 * y+dy1, a shaft dxVal wide centred on x + w/2, and a head 2*dyVal wide with its tip at (x +
	 * w/2, y + wH). wH is h divided by the guide 3 factor, default 0.66019. dy1 = wH times that
	 * factor equals h, so the shaft and head hang below bounds.
	 */
	private GeometryPath buildPentagonPath()
	{
		RectF rect = MathUtils.copyRect(bounds);

		float x = rect.getX();
		float y = rect.getY();
		float w = rect.getWidth();
		float h = rect.getHeight();

		float dxVal, dy1, dy2, dy3;
		float dyVal, dx1, dx2;
		float wH;
		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			// scale from the shape's adjust values
			float wD = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue()));
			wH = h / wD;
			// Here the head scales by the smaller of the width and the full length wH, the
			// vertical counterpart of buildCrossPath.
			float maxAdj = Float.min(w, wH);

			dxVal = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue()));
			dyVal = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(1).getValue()));
			dy3 = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(2).getValue()));
			dy1 = wH * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue()));
		}
		else
		{
			// default adjust values
			wH = h / 0.66019f;
			float maxAdj = Float.min(w, wH);

			// Example with w = 40 and h = 66.019: wH = 100 and maxAdj = 40, so dxVal, dyVal and
			// dy3 are 10 and dy1 is 66.019.
			dxVal = maxAdj * 0.25f;
			dyVal = maxAdj * 0.25f;
			dy3 = maxAdj * 0.25f;
			dy1 = wH * 0.66019f;
		}

		// Continuing: dy2 = 90, dx1 = 20 - 10 = 10 and dx2 = 20 - 5 = 15, so the shaft spans x+15
		// to x+25, the head x+10 to x+30, and the tip is at (x+20, y+100).
		dy2 = wH - dy3;
		dx1 = w / 2 - dyVal;
		dx2 = w / 2 - dxVal / 2;
		// Vertices are set by index. They run down the block's left side and in along its bottom
		// to the shaft, round the head tip at index 5, then back up the right side to the block's
		// top right.
		PointF2[] points = new PointF2[11];
		GeometryPath path = new GeometryPath();

		points[0] = new PointF2(x, y);
		points[1] = new PointF2(x, y + dy1);
		points[2] = new PointF2(x + dx2, y + dy1);
		points[3] = new PointF2(x + dx2, y + dy2);
		points[4] = new PointF2(x + dx1, y + dy2);
		points[5] = new PointF2(x + w / 2, y + wH);
		points[6] = new PointF2(x + w - dx1, y + dy2);
		points[7] = new PointF2(x + w - dx2, y + dy2);
		points[8] = new PointF2(x + w - dx2, y + dy1);
		points[9] = new PointF2(x + w, y + dy1);
		points[10] = new PointF2(x + w, y);
		path.addPolygon(points);
		return path;
	}

	/**
	 * Uses the same quantities as buildCrossPath, but the origin moves left by wH - w. The block
	 * then covers bounds, and the shaft and head extend to the left, with the tip at the shifted x
	 * and mid-height.
	 */
	private GeometryPath buildArrowRightPath()
	{
		RectF rect = MathUtils.copyRect(bounds);

		float x = rect.getX();
		float y = rect.getY();
		float w = rect.getWidth();
		float h = rect.getHeight();

		float dxVal, dx1, dx2, dx3;
		float dyVal, dy1, dy2;
		float wH;
		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			// scale from the shape's adjust values
			float wD = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue()));
			wH = w / wD;
			float maxAdj = Float.min(wH, h);

			dxVal = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue()));
			dyVal = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(1).getValue()));
			dx3 = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(2).getValue()));
			dx1 = wH * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue()));
		}
		else
		{
			// default adjust values
			wH = w / 0.64616f;
			float maxAdj = Float.min(wH, h);

			dxVal = maxAdj * 0.25f;
			dyVal = maxAdj * 0.25f;
			dx3 = maxAdj * 0.25f;
			dx1 = wH * 0.64616f;
		}

		// Example with x = 0, w = 64.616 and wH = 100: x becomes -35.384. The first vertex x + wH
		// - dx1 comes back to 0 and the right edge x + wH to 64.616. The head base x + dx3 is at
		// -25.384 and the tip at -35.384.
		x -= wH - w;
		dx2 = wH - dx3;
		dy1 = h / 2 - dyVal;
		dy2 = h / 2 - dxVal / 2;

		GeometryPath path = new GeometryPath();

		// Vertices start at the block's top left, go round its right side, then run along the
		// shaft's lower edge, round the tip at index 7, and back along the shaft's upper edge.
		PointF2[] points = new PointF2[] {
			new PointF2(x + wH - dx1, y),
			new PointF2(x + wH, y),
			new PointF2(x + wH, y + h),
			new PointF2(x + wH - dx1, y + h),
			new PointF2(x + wH - dx1, y + h - dy2),
			new PointF2(x + dx3, y + h - dy2),
			new PointF2(x + dx3, y + h - dy1),
			new PointF2(x, y + h / 2),
			new PointF2(x + dx3, y + dy1),
			new PointF2(x + dx3, y + dy2),
			new PointF2(x + wH - dx1, y + dy2),
		};
		path.addPolygon(points);
		return path;
	}

	/**
	 * Vertical counterpart of buildArrowRightPath, using the quantities of buildPentagonPath. y
	 * moves up by wH - h, so the block covers bounds and the head tip at (x + w/2, shifted y) lies
	 * above them.
	 */
	private GeometryPath buildArrowDownPath()
	{
		RectF rect = MathUtils.copyRect(bounds);

		float x = rect.getX();
		float y = rect.getY();
		float w = rect.getWidth();
		float h = rect.getHeight();

		float dxVal, dy1, dy2, dy3;
		float dyVal, dx1, dx2;
		float wH;
		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			// scale from the shape's adjust values
			float wD = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue()));
			wH = h / wD;
			float maxAdj = Float.min(w, wH);

			dxVal = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue()));
			dyVal = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(1).getValue()));
			dy3 = maxAdj * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(2).getValue()));
			dy1 = wH * AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue()));
		}
		else
		{
			// default adjust values
			wH = h / 0.66019f;
			float maxAdj = Float.min(w, wH);

			dxVal = maxAdj * 0.25f;
			dyVal = maxAdj * 0.25f;
			dy3 = maxAdj * 0.25f;
			dy1 = wH * 0.66019f;
		}

		// Example with y = 0, h = 66.019 and wH = 100: y becomes -33.981. The block's top y + wH -
		// dy1 lands back at 0 and its bottom y + wH at 66.019. The head base y + dy3 is at -23.981
		// and the tip at -33.981.
		y -= wH - h;
		dy2 = wH - dy3;
		dx1 = w / 2 - dyVal;
		dx2 = w / 2 - dxVal / 2;
		PointF2[] points = new PointF2[11];
		GeometryPath path = new GeometryPath();

		// Vertices run from the block's top left along the shaft's left edge, up to the tip at
		// index 4, down the shaft's right edge, and round the block's right and bottom sides.
		points[0] = new PointF2(x, y + wH - dy1);
		points[1] = new PointF2(x + dx2, y + wH - dy1);
		points[2] = new PointF2(x + dx2, y + dy3);
		points[3] = new PointF2(x + dx1, y + dy3);
		points[4] = new PointF2(x + w / 2, y);
		points[5] = new PointF2(x + w - dx1, y + dy3);
		points[6] = new PointF2(x + w - dx2, y + dy3);
		points[7] = new PointF2(x + w - dx2, y + wH - dy1);
		points[8] = new PointF2(x + w, y + wH - dy1);
		points[9] = new PointF2(x + w, y + wH);
		points[10] = new PointF2(x, y + wH);
		path.addPolygon(points);
		return path;
	}

	/**
	 * Builds a rectangle with a triangular tail. The tail point comes from guides 0 and 1 as
	 * signed fractions of width and height measured from the centre, or else from the default or
	 * the anchor. dxMaxFull and dyMaxFull are half the size plus the tail's absolute offset. When
	 * both fit inside the body, a plain rectangle is returned. Otherwise a 7-vertex polygon is
	 * chosen by the angular sector the tail lies in.
	 */
	private GeometryPath buildWedgeRectCalloutPath()
	{
		RectF rect = MathUtils.copyRect(bounds);

		GeometryPath path = new GeometryPath();

		float dxVal, dx1 = 0f, dy1 = 0f, dxMaxFull;
		float dyVal, dx2 = 0f, dy2 = 0f, dyMaxFull;

		// The seven slots hold the tail point, the two base points of the wedge and four body
		// corners; every sector fills all seven.
		PointF2[] points = new PointF2[7];

		PointF2 shapeCenter = PointF2.empty();
		shapeCenter.setX(rect.getX() + rect.getWidth() / 2);
		shapeCenter.setY(rect.getY() + rect.getHeight() / 2);
		// This is the shape's own anchor object: the guide branch writes the tail point into it,
		// so later reads of shape.anchor see that point.
		PointF2 anchor = shape.anchor;

		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			// tail position from the adjust values
			dxVal = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue()));
			dyVal = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(1).getValue()));

			// full size - from the center of the shape to the tail point
			dxMaxFull = rect.getWidth() / 2 + rect.getWidth() * Math.abs(dxVal);
			dyMaxFull = rect.getHeight() / 2 + rect.getHeight() * Math.abs(dyVal);

			// place the anchor at the tail point
			anchor.setX(shapeCenter.getX() + rect.getWidth() * dxVal);
			anchor.setY(shapeCenter.getY() + rect.getHeight() * dyVal);

			// left and top are pulled out only to a tail that lies left of or above the body; a
			// tail to the right or below leaves rect unchanged, and the sector code then reaches
			// it as left + dxMaxFull or top + dyMaxFull.
			if (anchor.getX() < rect.getX())
			{
				rect.setLeft(anchor.getX());
			}

			if (anchor.getY() < rect.getY())
			{
				rect.setTop(anchor.getY());
			}
		}
		else
		{
			// Without matching guides the tail defaults to straight below the centre, 1.6 heights
			// down; for a 100 by 60 rect this gives dxMaxFull = 50 and dyMaxFull = 30 + 96 = 126.
			dxVal = 0.0f;
			dyVal = 1.6f;

			// full size - from the center of the shape to the tail point
			dxMaxFull = rect.getWidth() / 2 + rect.getWidth() * Math.abs(dxVal);
			dyMaxFull = rect.getHeight() / 2 + rect.getHeight() * Math.abs(dyVal);

			// derive the tail position from the anchor
			if (!anchor.isEmpty())
			{
				// A non-empty anchor replaces the default. The extents come from its distance to
				// the centre, and dxVal and dyVal are recovered as that distance over the size,
				// negated when the anchor is left of or above the centre. For example, an anchor
				// 30 left of the centre of a 100-wide rect gives dxMaxFull = 80 and dxVal = -0.3.
				dxMaxFull = rect.getWidth() / 2 + Math.abs((float)(anchor.getX() - shapeCenter.getX()));

				dyMaxFull = rect.getHeight() / 2 + Math.abs((float)(anchor.getY() - shapeCenter.getY()));

				dxVal = ((float)(dxMaxFull - rect.getWidth() / 2)) / rect.getWidth();
				if (anchor.getX() < shapeCenter.getX())
				{
					dxVal = -dxVal;
				}

				dyVal = ((float)(dyMaxFull - rect.getHeight() / 2)) /  (float) rect.getHeight();
				if (anchor.getY() < shapeCenter.getY())
				{
					dyVal = -dyVal;
				}

				if (anchor.getX() < rect.getX())
				{
					rect.setLeft(anchor.getX());
				}

				if (anchor.getY() < rect.getY())
				{
					rect.setTop(anchor.getY());
				}
			}
		}

		float tl2br, tr2bl;

		// Both extents fit exactly when |dxVal| <= 0.5 and |dyVal| <= 0.5. For example, 0.2 and
		// 0.3 on 100 by 60 give 70 and 48, so no tail is drawn and the method returns early.
		if (dxMaxFull <= rect.getWidth() && dyMaxFull <= rect.getHeight())
		{
			// just plain rectangle
			path.setRect(rect);
			return path;
		}
		else
		{
			// tl2br is atan(width / height) in degrees, about 59.04 for 100 by 60, which puts the
			// sector borders near 30.96, 90, 149.04, 180, 210.96, 270 and 329.04. Neighbouring
			// sectors share their border values, and the first matching test below wins.
			float tailAngle = 0f, shapeAngle;
			// angle between the vertical and the diagonal of the rectangle
			tl2br = (float)((Math.atan(rect.getWidth() / rect.getHeight()) * 180.0) / Math.PI);
			// direction of the tail in degrees
			if (dxVal > 0.0f && dyVal > 0.0f)
			{
				shapeAngle = (float)((Math.atan(dyMaxFull / dxMaxFull) * 180.0) / Math.PI);
			}
			else if (dxVal <= 0.0f && dyVal > 0.0f)
			{
				// The angle grows from the positive x axis toward positive y, which points down
				// here. It uses dyMaxFull / dxMaxFull, which include the half size. For the
				// default tail on 100 by 60, dxVal is 0, so this branch gives 180 - atan(126 /
				// 50), about 111.64 degrees.
				shapeAngle = 180.0f - (float)((Math.atan(dyMaxFull / dxMaxFull) * 180.0) / Math.PI);
			}
			else if (dxVal < 0.0f && dyVal <= 0.0f)
			{
				shapeAngle = 180.0f + (float)((Math.atan(dyMaxFull / dxMaxFull) * 180.0) / Math.PI);
			}
			else
			{
				// This branch takes the remaining signs: dxVal zero or positive with dyVal zero or
				// negative.
				shapeAngle = 360.0f - (float)((Math.atan(dyMaxFull / dxMaxFull) * 180.0) / Math.PI);
			}

			float left = rect.getX();
			float top = rect.getY();
			float width = rect.getWidth();
			float height = rect.getHeight();

			// pick the outline by the angular sector in which the tail lies
			if (shapeAngle >= 0.0f && shapeAngle <= (90.0f - tl2br))
			{
				// The tail leaves through the right side. The wedge base sits on the right edge at
				// 0.58 and 0.83 of the height, and the other vertices go round the body from the
				// bottom right.
				points[0] = new PointF2(left + dxMaxFull, top + dyMaxFull);
				points[1] = new PointF2(left + width, top + height * 0.83f);
				points[2] = new PointF2(left + width, top + height);
				points[3] = new PointF2(left, top + height);
				points[4] = new PointF2(left, top);
				points[5] = new PointF2(left + width, top);
				points[6] = new PointF2(left + width, top + height * 0.58f);
			}
			else if (shapeAngle >= (90.0f - tl2br) && shapeAngle <= 90.0f)
			{
				// The tail leaves through the bottom, right of the centre, with the wedge base on
				// the bottom edge between 0.58 and 0.83 of the width.
				points[0] = new PointF2(left + dxMaxFull, top + dyMaxFull);
				points[1] = new PointF2(left + width * 0.58f, top + height);
				points[2] = new PointF2(left, top + height);
				points[3] = new PointF2(left, top);
				points[4] = new PointF2(left + width, top);
				points[5] = new PointF2(left + width, top + height);
				points[6] = new PointF2(left + width * 0.83f, top + height);
			}
			else if (shapeAngle > 90.0f && shapeAngle <= 90.0f + tl2br)
			{
				// Lower left near the bottom: the base moves to 0.17 and 0.42 of the width. When
				// dxMaxFull exceeds width the tail lies left of the body, and the body is drawn
				// from tr2bl = dxMaxFull - width. Otherwise the tail x is mirrored as left + width
				// - dxMaxFull.
				if (dxMaxFull > width)
				{
					tr2bl = dxMaxFull - width;
					points[0] = new PointF2(left, dyMaxFull + top);
					points[1] = new PointF2(tr2bl + 0.17f * width + left, height + top);
					points[2] = new PointF2(tr2bl + left, height + top);
					points[3] = new PointF2(tr2bl + left, top);
					points[4] = new PointF2(dxMaxFull + left, top);
					points[5] = new PointF2(dxMaxFull + left, height + top);
					points[6] = new PointF2(tr2bl + 0.42f * width + left, height + top);
				}
				else
				{
					// The default 100 by 60 case at about 111.64 degrees lands here with dxMaxFull
					// = 50. So the tail is at (left + 50, top + 126), straight below the centre,
					// and the base runs from left + 17 to left + 42.
					points[0] = new PointF2(left + width - dxMaxFull, dyMaxFull + top);
					points[1] = new PointF2(0.17f * width + left, height + top);
					points[2] = new PointF2(left, height + top);
					points[3] = new PointF2(left, top);
					points[4] = new PointF2(width + left, top);
					points[5] = new PointF2(width + left, height + top);
					points[6] = new PointF2(0.42f * width + left, height + top);
				}
			}
			else if (shapeAngle >= 90.0f + tl2br && shapeAngle <= 180.0f)
			{
				// The tail leaves through the left side. tr2bl = dxMaxFull - width is the body's
				// left edge measured from the moved left, and the base lies on that edge at 0.58
				// and 0.83 of the height.
				tr2bl = dxMaxFull - width;
				points[0] = new PointF2(left, dyMaxFull + top);
				points[1] = new PointF2(tr2bl + left, height * 0.83f + top);
				points[2] = new PointF2(tr2bl + left, top);
				points[3] = new PointF2(dxMaxFull + left, top);
				points[4] = new PointF2(dxMaxFull + left, top + height);
				points[5] = new PointF2(tr2bl + left, height + top);
				points[6] = new PointF2(tr2bl + left, height * 0.58f + top);
			}
			else if (shapeAngle > 180.0f && shapeAngle <= 180.0f + (90.0f - tl2br))
			{
				// Upper left near the left side. When the tail is also above the body, dx1 and dy1
				// place the body's left and top edges, the tail is the moved corner (left, top),
				// and the base sits at 0.17 and 0.42 of the height below dy1. Otherwise the tail y
				// is mirrored as top + height - dyMaxFull.
				if (dyMaxFull > height)
				{
					dx1 = dxMaxFull - width;
					dy1 = dyMaxFull - height;
					points[0] = new PointF2(left, top);
					points[1] = new PointF2(dx1 + left, height * 0.17f + dy1 + top);
					points[2] = new PointF2(dx1 + left, dy1 + top);
					points[3] = new PointF2(dxMaxFull + left, dy1 + top);
					points[4] = new PointF2(dxMaxFull + left, top + dyMaxFull);
					points[5] = new PointF2(dx1 + left, dyMaxFull + top);
					points[6] = new PointF2(dx1 + left, height * 0.42f + dy1 + top);
				}
				else
				{
					tr2bl = dxMaxFull - width;
					points[0] = new PointF2(left, height - dyMaxFull + top);
					points[1] = new PointF2(tr2bl + left, height * 0.17f + top);
					points[2] = new PointF2(tr2bl + left, top);
					points[3] = new PointF2(dxMaxFull + left, top);
					points[4] = new PointF2(dxMaxFull + left, top + height);
					points[5] = new PointF2(tr2bl + left, height + top);
					points[6] = new PointF2(tr2bl + left, height * 0.42f + top);
				}
			}
			else if (shapeAngle >= 180.0f + (90.0f - tl2br) && shapeAngle <= 270.0f)
			{
				// The tail leaves through the top. If it is also left of the body, both offsets
				// apply and the base sits on the top edge at 0.17 and 0.42 of the width past dx1.
				// Otherwise the tail x is mirrored, and tr2bl = dyMaxFull - height moves the body
				// down.
				if (dxMaxFull > width)
				{
					dx1 = dxMaxFull - width;
					dy1 = dyMaxFull - height;
					points[0] = new PointF2(left, top);
					points[1] = new PointF2(dx1 + 0.42f * width + left, dy1 + top);
					points[2] = new PointF2(dxMaxFull + left, dy1 + top);
					points[3] = new PointF2(dxMaxFull + left, dyMaxFull + top);
					points[4] = new PointF2(dx1 + left, top + dyMaxFull);
					points[5] = new PointF2(dx1 + left, dy1 + top);
					points[6] = new PointF2(dx1 + 0.17f * width + left, dy1 + top);
				}
				else
				{
					tr2bl = dyMaxFull - height;
					points[0] = new PointF2(left + width - dxMaxFull, top);
					points[1] = new PointF2(0.42f * width + left, tr2bl + top);
					points[2] = new PointF2(width + left, tr2bl + top);
					points[3] = new PointF2(width + left, dyMaxFull + top);
					points[4] = new PointF2(left, top + dyMaxFull);
					points[5] = new PointF2(left, tr2bl + top);
					points[6] = new PointF2(width * 0.17f + left, tr2bl + top);
				}
			}
			else if (shapeAngle > 270.0f && shapeAngle <= 270.0f + tl2br)
			{
				// Above and right of the centre, near the top: the body starts tr2bl below the
				// moved top, and the base lies on its top edge at 0.58 and 0.83 of the width.
				tr2bl = dyMaxFull - height;
				points[0] = new PointF2(left + dxMaxFull, top);
				points[1] = new PointF2(0.83f * width + left, tr2bl + top);
				points[2] = new PointF2(width + left, tr2bl + top);
				points[3] = new PointF2(width + left, dyMaxFull + top);
				points[4] = new PointF2(left, top + dyMaxFull);
				points[5] = new PointF2(left, tr2bl + top);
				points[6] = new PointF2(0.58f * width + left, tr2bl + top);
			}
			else if (shapeAngle >= 270.0f + tl2br && shapeAngle <= 360.0f)
			{
				// Right side of the upper half: the base lies on the right edge at 0.17 and 0.42
				// of the height below the body's top. That top is tr2bl down when the tail is
				// above the body; otherwise the tail y is mirrored as top + height - dyMaxFull.
				if (dyMaxFull > height)
				{
					tr2bl = dyMaxFull - height;
					points[0] = new PointF2(left + dxMaxFull, top);
					points[1] = new PointF2(width + left, 0.42f * height + tr2bl + top);
					points[2] = new PointF2(width + left, dyMaxFull + top);
					points[3] = new PointF2(left, dyMaxFull + top);
					points[4] = new PointF2(left, top + tr2bl);
					points[5] = new PointF2(width + left, tr2bl + top);
					points[6] = new PointF2(width + left, tr2bl + height * 0.17f + top);
				}
				else
				{
					points[0] = new PointF2(left + dxMaxFull, top + height - dyMaxFull);
					points[1] = new PointF2(width + left, 0.42f * height + top);
					points[2] = new PointF2(width + left, height + top);
					points[3] = new PointF2(left, height + top);
					points[4] = new PointF2(left, top);
					points[5] = new PointF2(width + left, top);
					points[6] = new PointF2(width + left, height * 0.17f + top);
				}
			}

			// finally generate the bubble on the shape
			path.addPolygon(points);
		}

		// Only reached with a tail polygon, since the plain rectangle returns earlier.
		path.closeFigure();
		return path;
	}

	/**
	 * Uses the same tail inputs, extents and sectors as buildWedgeRectCalloutPath, but on bounds
	 * enlarged by expandToCircumscribedSquare. The body is drawn as four rounded corner arcs, and
	 * the tail is two lines placed between the arcs that bound the side it leaves through. A tail
	 * inside the body still returns a plain rectangle with sharp corners.
	 */
	private GeometryPath buildWedgeEllipseCalloutPath()
	{
		RectF rect = MathUtils.copyRect(bounds);
		rect = expandToCircumscribedSquare(rect);

		GeometryPath path = new GeometryPath();

		float dxVal, dx1 = 0f, dy1 = 0f, dxMaxFull;
		float dyVal, dx2 = 0f, dy2 = 0f, dyMaxFull;

		PointF2[] points = new PointF2[7];

		PointF2 shapeCenter = PointF2.empty();
		shapeCenter.setX(rect.getX() + rect.getWidth() / 2);
		shapeCenter.setY(rect.getY() + rect.getHeight() / 2);
		// As in the rect callout, the guide branch overwrites this shared object, so shape.anchor
		// keeps the tail point after the call.
		PointF2 anchor = shape.anchor;

		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			// tail position from the adjust values
			dxVal = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue()));
			dyVal = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(1).getValue()));

			// full size - from the center of the shape to the tail point
			dxMaxFull = rect.getWidth() / 2 + rect.getWidth() * Math.abs(dxVal);
			dyMaxFull = rect.getHeight() / 2 + rect.getHeight() * Math.abs(dyVal);

			// place the anchor at the tail point
			anchor.setX(shapeCenter.getX() + rect.getWidth() * dxVal);
			anchor.setY(shapeCenter.getY() + rect.getHeight() * dyVal);

			if (anchor.getX() < rect.getX())
			{
				rect.setLeft(anchor.getX());
			}

			if (anchor.getY() < rect.getY())
			{
				rect.setTop(anchor.getY());
			}
		}
		else
		{
			// The default is again 1.6 heights below the centre, but measured on the enlarged
			// rect. Bounds of 100 by 60 become about 141.42 by 84.85, so dyMaxFull is about 42.43
			// + 135.76 = 178.19.
			dxVal = 0;
			dyVal = 1.6f;

			// full size - from the center of the shape to the tail point
			dxMaxFull = rect.getWidth() / 2 + rect.getWidth() * Math.abs(dxVal);
			dyMaxFull = rect.getHeight() / 2 + rect.getHeight() * Math.abs(dyVal);

			// derive the tail position from the anchor
			if (!anchor.isEmpty())
			{
				dxMaxFull = rect.getWidth() / 2 + Math.abs(anchor.getX() - shapeCenter.getX());

				dyMaxFull = rect.getHeight() / 2 + Math.abs(anchor.getY() - shapeCenter.getY());

				dxVal = (dxMaxFull - rect.getWidth() / 2) / rect.getWidth();
				if (anchor.getX() < shapeCenter.getX())
				{
					dxVal = -dxVal;
				}

				dyVal = (dyMaxFull - rect.getHeight() / 2) / rect.getHeight();
				if (anchor.getY() < shapeCenter.getY())
				{
					dyVal = -dyVal;
				}

				if (anchor.getX() < rect.getX())
				{
					rect.setLeft(anchor.getX());
				}

				if (anchor.getY() < rect.getY())
				{
					rect.setTop(anchor.getY());
				}
			}
		}

		float tl2br;

		if (dxMaxFull <= rect.getWidth() && dyMaxFull <= rect.getHeight())
		{
			// just plain rectangle
			path.setRect(rect);
			return path;
		}
		else
		{
			float tailAngle = 0f, shapeAngle;
			// angle between the vertical and the diagonal of the rectangle
			tl2br = (float)((Math.atan(rect.getWidth() / rect.getHeight()) * 180.0) / Math.PI);
			// direction of the tail in degrees
			if (dxVal > 0 && dyVal > 0)
			{
				shapeAngle = (float)((Math.atan(dyMaxFull / dxMaxFull) * 180.0) / Math.PI);
			}
			else if (dxVal <= 0 && dyVal > 0)
			{
				shapeAngle = 180.0f - (float)((Math.atan(dyMaxFull / dxMaxFull) * 180.0) / Math.PI);
			}
			else if (dxVal < 0 && dyVal <= 0)
			{
				shapeAngle = 180.0f + (float)((Math.atan(dyMaxFull / dxMaxFull) * 180.0) / Math.PI);
			}
			else
			{
				shapeAngle = 360.0f - (float)((Math.atan(dyMaxFull / dxMaxFull) * 180.0) / Math.PI);
			}

			// diameter of the corner arcs
			float arc_d = 2 * Math.min(rect.getWidth(), rect.getHeight()) * 0.15f;

			// arc_d above is the diameter of each corner arc, twice 15 percent of the shorter
			// side: 18 for a 100 by 60 rect, a radius of 9.
			float left = rect.getX();
			float top = rect.getY();
			float width = rect.getWidth();
			float height = rect.getHeight();

			SizeF2 arcSize;
			RectF arc;

			// pick the outline by the angular sector in which the tail lies
			if (shapeAngle >= 0.0f && shapeAngle <= (90.0f - tl2br))
			{
				// Right-side exit: the two top arcs come first, then the wedge from 0.58 of the
				// height out to the tail and back in at 0.83, then the bottom arcs, so the
				// segments follow the outline in order.
				arcSize = new SizeF2(arc_d, arc_d);
				arc = new RectF(rect.getLocation(), arcSize);

				points[0] = new PointF2(left + width, top + height * 0.58f);
				points[1] = new PointF2(left + dxMaxFull, top + dyMaxFull);
				points[2] = new PointF2(left + width, top + height * 0.83f);

				path.addArc(arc, 180, 90); // top left
				arc.setLeft(rect.getRight() - arc_d);
				path.addArc(arc, 270, 90); // top right

				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);

				arc.setTop(rect.getBottom() - arc_d);
				path.addArc(arc, 0, 90); // bottom right
				arc.setLeft(rect.getLeft());
				path.addArc(arc, 90, 90); // bottom left
			}
			else if (shapeAngle >= (90.0f - tl2br) && shapeAngle <= 90.0f)
			{
				// Bottom exit: the wedge goes between the bottom-right and bottom-left arcs, from
				// 0.83 to 0.58 of the width, matching the right-to-left travel along the bottom
				// edge.
				arcSize = new SizeF2(arc_d, arc_d);
				arc = new RectF(rect.getLocation(), arcSize);

				points[0] = new PointF2(left + width * 0.83f, top + height);
				points[1] = new PointF2(left + dxMaxFull, top + dyMaxFull);
				points[2] = new PointF2(left + width * 0.58f, top + height);

				path.addArc(arc, 180, 90); // top left
				arc.setLeft(rect.getRight() - arc_d);
				path.addArc(arc, 270, 90); // top right
				arc.setTop(rect.getBottom() - arc_d);
				path.addArc(arc, 0, 90); // bottom right

				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);

				arc.setLeft(rect.getLeft());
				path.addArc(arc, 90, 90); // bottom left
			}
			else if (shapeAngle > 90.0f && shapeAngle <= 90.0f + tl2br)
			{
				// Lower left with the tail left of the body: dx1 shifts every arc right, so the
				// body starts dx1 from the moved left edge while the tail lies on that edge at top
				// + dyMaxFull.
				if (dxMaxFull > width)
				{
					arcSize = new SizeF2(arc_d, arc_d);
					dx1 = dxMaxFull - width;
					arc = new RectF(rect.getLocation(), arcSize);

					points[0] = new PointF2(dx1 + width * 0.42f + left, top + height);
					points[1] = new PointF2(left, top + dyMaxFull);
					points[2] = new PointF2(dx1 + width * 0.17f + left, top + height);

					// The box was created at the moved rect location, which is the tail's x, so it
					// must move by dx1 before the first arc to land on the body's corner.
					arc.setLeft(arc.getX() + dx1);
					path.addArc(arc, 180, 90); // top left
					arc.setLeft(rect.getRight() - arc_d + dx1);
					path.addArc(arc, 270, 90); // top right
					arc.setTop(rect.getBottom() - arc_d);
					path.addArc(arc, 0, 90);  // bottom right

					path.addLine(points[0], points[1]);
					path.addLine(points[1], points[2]);

					arc.setLeft(rect.getLeft() + dx1);
					path.addArc(arc, 90, 90); // bottom left
				}
				else
				{
					// Tail within the body's width: the arcs stay on the rect corners, and the
					// tail x is mirrored as left + width - dxMaxFull.
					arcSize = new SizeF2(arc_d, arc_d);
					arc = new RectF(rect.getLocation(), arcSize);

					points[0] = new PointF2(width * 0.42f + left, top + height);
					points[1] = new PointF2(left + width - dxMaxFull, top + dyMaxFull);
					points[2] = new PointF2(width * 0.17f + left, top + height);

					path.addArc(arc, 180, 90);  // top left
					arc.setLeft(rect.getRight() - arc_d);
					path.addArc(arc, 270, 90);  // top right
					arc.setTop(rect.getBottom() - arc_d);
					path.addArc(arc, 0, 90);     // bottom right

					path.addLine(points[0], points[1]);
					path.addLine(points[1], points[2]);

					arc.setLeft(rect.getLeft());
					path.addArc(arc, 90, 90); // bottom left
				}
			}
			else if (shapeAngle >= 90.0f + tl2br && shapeAngle <= 180.0f)
			{
				// Left-side exit: the wedge lines come after the bottom-left arc, the last corner
				// before the left side, and closeFigure then leads back to the first arc.
				arcSize = new SizeF2(arc_d, arc_d);
				arc = new RectF(rect.getLocation(), arcSize);

				dx1 = dxMaxFull - width;

				points[0] = new PointF2(dx1 + left, top + height * 0.83f);
				points[1] = new PointF2(left, top + dyMaxFull);
				points[2] = new PointF2(dx1 + left, top + height * 0.58f);

				arc.setLeft(arc.getX() + dx1);
				path.addArc(arc, 180, 90); // top left
				arc.setLeft(rect.getRight() - arc_d + dx1);
				path.addArc(arc, 270, 90); // top right
				arc.setTop(rect.getBottom() - arc_d);
				path.addArc(arc, 0, 90); // bottom right
				arc.setLeft(rect.getLeft() + dx1);
				path.addArc(arc, 90, 90); // bottom left

				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
			}
			else if (shapeAngle > 180.0f && shapeAngle <= 180.0f + (90.0f - tl2br))
			{
				// Upper left with the tail above the body: dx1 and dy1 both shift the arc box, and
				// the tail is the moved corner (left, top).
				if (dyMaxFull > height)
				{
					arcSize = new SizeF2(arc_d, arc_d);
					arc = new RectF(rect.getLocation(), arcSize);

					dx1 = dxMaxFull - width;
					dy1 = dyMaxFull - height;
					points[0] = new PointF2(dx1 + left, height * 0.42f + dy1 + top);
					points[1] = new PointF2(left, top);
					points[2] = new PointF2(dx1 + left, height * 0.17f + dy1 + top);

					arc.setLeft(arc.getX() + dx1);
					arc.setTop(arc.getY() + dy1);
					path.addArc(arc, 180, 90);  // top left
					arc.setLeft(rect.getRight() - arc_d + dx1);
					path.addArc(arc, 270, 90); // top right
					arc.setTop(rect.getBottom() - arc_d + dy1);
					path.addArc(arc, 0, 90); // bottom right
					arc.setLeft(rect.getLeft() + dx1);
					path.addArc(arc, 90, 90); // bottom left

					path.addLine(points[0], points[1]);
					path.addLine(points[1], points[2]);
				}
				else
				{
					arcSize = new SizeF2(arc_d, arc_d);
					arc = new RectF(rect.getLocation(), arcSize);

					dx1 = dxMaxFull - width;
					points[0] = new PointF2(dx1 + left, height * 0.42f + top);
					points[1] = new PointF2(left, height - dyMaxFull + top);
					points[2] = new PointF2(dx1 + left, height * 0.17f + top);

					arc.setLeft(arc.getX() + dx1);
					path.addArc(arc, 180, 90); // top left
					arc.setLeft(rect.getRight() - arc_d + dx1);
					path.addArc(arc, 270, 90); // top right
					arc.setTop(rect.getBottom() - arc_d);
					path.addArc(arc, 0, 90); // bottom right

					arc.setLeft(rect.getLeft() + dx1);
					path.addArc(arc, 90, 90); // bottom left

					path.addLine(points[0], points[1]);
					path.addLine(points[1], points[2]);
				}
			}
			else if (shapeAngle >= 180.0f + (90.0f - tl2br) && shapeAngle <= 270.0f)
			{
				// Top exit with the tail left of the body: the wedge is inserted right after the
				// top-left arc, running from 0.17 of the width to the tail and on to 0.42.
				if (dxMaxFull > width)
				{
					arcSize = new SizeF2(arc_d, arc_d);
					arc = new RectF(rect.getLocation(), arcSize);

					dx1 = dxMaxFull - width;
					dy1 = dyMaxFull - height;
					points[0] = new PointF2(dx1 + width * 0.17f + left, dy1 + top);
					points[1] = new PointF2(left, top);
					points[2] = new PointF2(dx1 + width * 0.42f + left, dy1 + top);

					arc.setLeft(arc.getX() + dx1);
					arc.setTop(arc.getY() + dy1);
					path.addArc(arc, 180, 90); // top left
					path.addLine(points[0], points[1]);
					path.addLine(points[1], points[2]);
					arc.setLeft(rect.getRight() - arc_d + dx1);
					path.addArc(arc, 270, 90); // top right
					arc.setTop(rect.getBottom() - arc_d + dy1);
					path.addArc(arc, 0, 90); // bottom right
					arc.setLeft(rect.getLeft() + dx1);
					path.addArc(arc, 90, 90); // bottom left
				}
				else
				{
					// Tail within the body's width: only dy1 shifts the arcs down, and the tail x
					// is mirrored as left + width - dxMaxFull.
					arcSize = new SizeF2(arc_d, arc_d);
					arc = new RectF(rect.getLocation(), arcSize);

					dy1 = dyMaxFull - height;
					points[0] = new PointF2(width * 0.17f + left, dy1 + top);
					points[1] = new PointF2(left + width - dxMaxFull, top);
					points[2] = new PointF2(width * 0.42f + left, dy1 + top);

					arc.setTop(arc.getY() + dy1);
					path.addArc(arc, 180, 90); // top left
					path.addLine(points[0], points[1]);
					path.addLine(points[1], points[2]);
					arc.setLeft(rect.getRight() - arc_d);
					path.addArc(arc, 270, 90); // top right
					arc.setTop(rect.getBottom() - arc_d + dy1);
					path.addArc(arc, 0, 90); // bottom right
					arc.setLeft(rect.getLeft());
					path.addArc(arc, 90, 90); // bottom left
				}
			}
			else if (shapeAngle > 270.0f && shapeAngle <= 270.0f + tl2br)
			{
				// Upper right near the top: the wedge sits between the top-left and top-right
				// arcs, at 0.58 and 0.83 of the width on the shifted top edge.
				arcSize = new SizeF2(arc_d, arc_d);
				arc = new RectF(rect.getLocation(), arcSize);

				dy1 = dyMaxFull - height;
				points[0] = new PointF2(width * 0.58f + left, dy1 + top);
				points[1] = new PointF2(left + dxMaxFull, top);
				points[2] = new PointF2(width * 0.83f + left, dy1 + top);

				arc.setTop(arc.getY() + dy1);
				path.addArc(arc, 180, 90); // top left
				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
				arc.setLeft(rect.getRight() - arc_d);
				path.addArc(arc, 270, 90); // top right
				arc.setTop(rect.getBottom() - arc_d + dy1);
				path.addArc(arc, 0, 90); // bottom right
				arc.setLeft(rect.getLeft());
				path.addArc(arc, 90, 90); // bottom left
			}
			else if (shapeAngle >= 270.0f + tl2br && shapeAngle <= 360.0f)
			{
				// Right side of the upper half: the wedge goes between the top-right and
				// bottom-right arcs, at 0.17 and 0.42 of the height, shifted down by dy1 when the
				// tail is above the body.
				if (dyMaxFull > height)
				{
					arcSize = new SizeF2(arc_d, arc_d);
					arc = new RectF(rect.getLocation(), arcSize);

					dx1 = dxMaxFull - width;
					dy1 = dyMaxFull - height;
					points[0] = new PointF2(width + left, dy1 + height * 0.17f + top);
					points[1] = new PointF2(left + dxMaxFull, top);
					points[2] = new PointF2(width + left, 0.42f * height + dy1 + top);

					arc.setTop(arc.getY() + dy1);
					path.addArc(arc, 180, 90);                // top left
					arc.setLeft(rect.getRight() - arc_d);
					path.addArc(arc, 270, 90);                // top right
					path.addLine(points[0], points[1]);
					path.addLine(points[1], points[2]);
					arc.setTop(rect.getBottom() - arc_d + dy1);
					path.addArc(arc, 0, 90);                 // bottom right
					arc.setLeft(rect.getLeft());
					path.addArc(arc, 90, 90);                // bottom left
				}
				else
				{
					arcSize = new SizeF2(arc_d, arc_d);
					arc = new RectF(rect.getLocation(), arcSize);

					dx1 = dxMaxFull - width;
					points[0] = new PointF2(width + left, height * 0.17f + top);
					points[1] = new PointF2(left + dxMaxFull, top + height - dyMaxFull);
					points[2] = new PointF2(width + left, 0.42f * height + top);

					path.addArc(arc, 180, 90);              // top left
					arc.setLeft(rect.getRight() - arc_d);
					path.addArc(arc, 270, 90);              // top right
					path.addLine(points[0], points[1]);
					path.addLine(points[1], points[2]);
					arc.setTop(rect.getBottom() - arc_d);
					path.addArc(arc, 0, 90);               // bottom right
					arc.setLeft(rect.getLeft());
					path.addArc(arc, 90, 90);              // bottom left
				}
			}
		}

		// Only the rounded outline with a tail reaches this point; a tail inside the body returned
		// earlier.
		path.closeFigure();
		return path;
	}

	/**
	 * Returns a plain rectangle on the enlarged bounds when the tail lies within them. Otherwise
	 * it returns the first path computed by a PresetShapeGeometry4 built from fixed tables plus
	 * two named adjust values. The tail fractions come from guides 0 and 1, or from a default pair
	 * or the anchor as in the callouts. Here, though, the anchor is only read, and rect is never
	 * pulled out to it.
	 */
	private GeometryPath buildArcPath()
	{
		long tailAngle, shapeAngle, ellipseRatio;
		RectF rect = MathUtils.copyRect(bounds);
		rect = expandToCircumscribedSquare(rect);

		float dxVal, dyVal, dxMaxFull, dyMaxFull;

		PointF2 shapeCenter = PointF2.empty();
		shapeCenter.setX(rect.getX() + rect.getWidth() / 2);
		shapeCenter.setY(rect.getY() + rect.getHeight() / 2);
		PointF2 anchor = shape.anchor;

		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			// tail position from the adjust values
			dxVal = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue()));
			dyVal = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(1).getValue()));

			// full size - from the center of the shape to the tail point
			dxMaxFull = rect.getWidth() / 2 + rect.getWidth() * Math.abs(dxVal);
			dyMaxFull = rect.getHeight() / 2 + rect.getHeight() * Math.abs(dyVal);
		}
		else
		{
			// The default pair is held as longs on a 100000 scale and divided by 100000f before
			// conversion; both variables are reused further down for the scaled results.
			tailAngle = -20833L;
			shapeAngle = 62500L;

			dxVal = AdjustValueConverter.convert(Float.valueOf(tailAngle / 100000f));
			dyVal = AdjustValueConverter.convert(Float.valueOf(shapeAngle / 100000f));

			// full size - from the center of the shape to the tail point
			dxMaxFull = rect.getWidth() / 2 + rect.getWidth() * Math.abs(dxVal);
			dyMaxFull = rect.getHeight() / 2 + rect.getHeight() * Math.abs(dyVal);

			// derive the tail position from the anchor
			if (!anchor.isEmpty())
			{
				// A non-empty anchor overrides the defaults as in the callouts: its distance to
				// the centre plus half the size, with the sign restored from the side it lies on.
				dxMaxFull = rect.getWidth() / 2 + Math.abs(anchor.getX() - shapeCenter.getX());
				dyMaxFull = rect.getHeight() / 2 + Math.abs(anchor.getY() - shapeCenter.getY());
				dxVal = (dxMaxFull - rect.getWidth() / 2) / rect.getWidth();
				if (anchor.getX() < shapeCenter.getX())
				{
					dxVal = -dxVal;
				}

				dyVal = (dyMaxFull - rect.getHeight() / 2) / rect.getHeight();
				if (anchor.getY() < shapeCenter.getY())
				{
					dyVal = -dyVal;
				}
			}
		}

		// The final fractions are multiplied by 100000 and passed through
		// AdjustValueConverter.toScaledLong, becoming adj1 and adj2 for the geometry; this
		// replaces the default longs held in the same variables.
		shapeAngle = AdjustValueConverter.toScaledLong(dxVal * 100000);
		ellipseRatio = AdjustValueConverter.toScaledLong(dyVal * 100000);

		// Uses the same inside test as the callouts; with both extents within the enlarged rect,
		// the geometry tables below are never built.
		if (dxMaxFull <= rect.getWidth() && dyMaxFull <= rect.getHeight())
		{
			// plain rectangle
			GeometryPath path = new GeometryPath();
			path.addRect(new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
			return path;
		}

		// The 32 guide definitions, the range references, connection site, path builder and both
		// connection infos are fixed tables handed as a whole to PresetShapeGeometry4; only adj1
		// and adj2 change between calls.
		GuideDefinition[] gds = new GuideDefinition[] {
			new GuideDefinition("dxPos", (byte)0, -27273042329602L, 27273042316901L, 100000L, false),
			new GuideDefinition("dyPos", (byte)0, -27273042329603L, 27273042316902L, 100000L, false),
			new GuideDefinition("xPos", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
			new GuideDefinition("yPos", (byte)1, -27273042329607L, -27273042329613L, 0L, false),
			new GuideDefinition("sdx", (byte)0, -27273042329612L, -27273042329603L, 1L, false),
			new GuideDefinition("sdy", (byte)0, -27273042329613L, -27273042329602L, 1L, false),
			new GuideDefinition("pang", (byte)5, -27273042329616L, -27273042329617L, 0L, false),
			new GuideDefinition("stAng", (byte)1, -27273042329618L, 660000L, 0L, false),
			new GuideDefinition("enAng", (byte)1, -27273042329618L, 0L, 660000L, false),
			new GuideDefinition("dx1", (byte)7, -27273042329640L, -27273042329619L, 0L, false),
			new GuideDefinition("dy1", (byte)13, -27273042329641L, -27273042329619L, 0L, false),
			new GuideDefinition("x1", (byte)1, -27273042329606L, -27273042329621L, 0L, false),
			new GuideDefinition("y1", (byte)1, -27273042329607L, -27273042329622L, 0L, false),
			new GuideDefinition("dx2", (byte)7, -27273042329640L, -27273042329620L, 0L, false),
			new GuideDefinition("dy2", (byte)13, -27273042329641L, -27273042329620L, 0L, false),
			new GuideDefinition("x2", (byte)1, -27273042329606L, -27273042329625L, 0L, false),
			new GuideDefinition("y2", (byte)1, -27273042329607L, -27273042329626L, 0L, false),
			new GuideDefinition("stAng1", (byte)5, -27273042329621L, -27273042329622L, 0L, false),
			new GuideDefinition("enAng1", (byte)5, -27273042329625L, -27273042329626L, 0L, false),
			new GuideDefinition("swAng1", (byte)1, -27273042329630L, 0L, -27273042329629L, false),
			new GuideDefinition("swAng2", (byte)1, -27273042329631L, 21600000L, 0L, false),
			new GuideDefinition("swAng", (byte)3, -27273042329631L, -27273042329631L, -27273042329632L, false),
			new GuideDefinition("idx", (byte)7, -27273042329640L, 2700000L, 0L, false),
			new GuideDefinition("idy", (byte)13, -27273042329641L, 2700000L, 0L, false),
			new GuideDefinition("il", (byte)1, -27273042329606L, 0L, -27273042329634L, false),
			new GuideDefinition("ir", (byte)1, -27273042329606L, -27273042329634L, 0L, false),
			new GuideDefinition("it", (byte)1, -27273042329607L, 0L, -27273042329635L, false),
			new GuideDefinition("ib", (byte)1, -27273042329607L, -27273042329635L, 0L, false),
			new GuideDefinition("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
			new GuideDefinition("hd2", (byte)0, -27273042329603L, 1L, 2L, true),
			new GuideDefinition("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
			new GuideDefinition("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
		};
		RangeRef[] rps = new RangeRef[] {
			new RangeRef(-27273042329606L, -27273042329609L, -27273042329642L),
			new RangeRef(-27273042329636L, -27273042329638L, -27273042329642L),
			new RangeRef(-27273042329636L, -27273042329639L, -27273042329643L),
			new RangeRef(-27273042329606L, -27273042329611L, -27273042329643L),
			new RangeRef(-27273042329637L, -27273042329639L, -27273042329643L),
			new RangeRef(-27273042329610L, -27273042329607L, 0L),
			new RangeRef(-27273042329637L, -27273042329638L, -27273042329642L),
			new RangeRef(-27273042329614L, -27273042329615L, -27273042329618L)
		};
		ConnectionSite[] cons = new ConnectionSite[] {
			new ConnectionSite(false, 27273042316901L, -2147483647L, 2147483647L, 27273042316902L, -2147483647L, 2147483647L, -27273042329614L, -27273042329615L),
		};

		PathBuilder[] ps = new PathBuilder[] {
			new PathBuilder(new byte[] { 1, 2, 3, 0 }, new long[] {
			-27273042329614L, -27273042329615L,
			-27273042329623L, -27273042329624L,
			-27273042329640L, -27273042329641L,
			-27273042329629L, -27273042329633L },
			    0L, 0L, (byte) 1, true, true),
		};
		ConnectionInfo cit = new ConnectionInfo(-27273042329636L, -27273042329638L);
		ConnectionInfo rectInfo = new ConnectionInfo(-27273042329637L, -27273042329639L);

		// adj1 and adj2 carry the scaled tail fractions; the order of the table arguments must
		// match the constructor.
		PresetShapeGeometry4 sg = new PresetShapeGeometry4(
				new TimedName[] {
						new TimedName("adj1", shapeAngle),
						new TimedName("adj2", ellipseRatio)
				},

				gds, rps, cons, ps, cit, rectInfo);
		sg.setShapeType(0);

		// The geometry is evaluated against the enlarged rect; an empty result returns null, which
		// render treats as nothing to draw.
		GeometryPath[] rPaths = sg.computePaths(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
		if (rPaths.length > 0)
		{
			return rPaths[0];
		}
		else
			return null;
	}

	/**
	 * Enlarges the rectangle by the square root of two about its center.
	 * @param rectangle
	 * @return the enlarged rectangle
	 */
	private RectF expandToCircumscribedSquare(RectF rectangle)
	{
		// Both half sides scale by sqrt(2): rx from the half width, and ry from rx times the
		// height-to-width ratio. For (0, 0, 10, 6), rx is about 7.071 and ry about 4.243 around
		// the centre (5, 3), giving about (-2.071, -1.243, 14.142, 8.485). The aspect ratio is
		// kept, so the result is square only when the input is; a zero width makes ry 0/0, which
		// is NaN.
		float halfWidth = rectangle.getWidth() / 2;
		float halfHeight = rectangle.getHeight() / 2;
		float rx = (float) Math.sqrt(2) * halfWidth;
		float ry = rx * halfHeight / halfWidth;
		// rectangle center
		PointF2 center = PointF2.empty();
		center.setX(rectangle.getX() + rectangle.getWidth() / 2);
		center.setY(rectangle.getY() + rectangle.getHeight() / 2);
		return new RectF(center.getX() - rx, center.getY() - ry, 2 * rx, 2 * ry);
	}

	/**
	 * Fills a rectangle, then strokes its outline together with one line between two offsets
	 * measured from the top left of bounds. With matching guides, guides 0 to 3 give startY,
	 * startX, endY and endX as fractions of height and width. Otherwise fixed defaults are used,
	 * and a non-empty anchor can move the end point only.
	 */
	private void drawBevelPaths() throws Exception
	{
		RectF rect = MathUtils.copyRect(bounds);

		float left = rect.getX();
		float top = rect.getY();
		float width = rect.getWidth();
		float height = rect.getHeight();

		float startX, startY, endX, endY;

		// are there adjust values?
		PointF2 anchor = shape.anchor;
		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			startY = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue())) * height;
			startX = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(1).getValue())) * width;
			endY = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(2).getValue())) * height;
			endX = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue())) * width;

			// left and top are pulled out to any line point left of or above bounds; only the
			// guide branch and the anchor branch do this.
			if (rect.getX() + startX < left) {
				left = rect.getX() + startX;
			}
			if (rect.getX() + endX < left) {
				left = rect.getX() + endX;
			}

			if (rect.getY() + startY < top) {
				top = rect.getY() + startY;
			}
			if (rect.getY() + endY < top) {
				top = rect.getY() + endY;
			}
		}
		else
		{
			// The defaults put the start a little left of bounds and the end further left and
			// below: on 120 by 80, start (-10, 15) and end (-46, 90).
			startY = 0.1875f * height;
			startX = -0.08333f * width;
			endY = 1.125f * height;
			endX = -0.38333f * width;

			if (!anchor.isEmpty())
			{
				endY = (float)(anchor.getY() - rect.getY());
				endX = (float)(anchor.getX() - rect.getX());

				if (rect.getX() + startX < left) {
					left = rect.getX() + startX;
				}
				if (rect.getX() + endX < left) {
					left = rect.getX() + endX;
				}

				if (rect.getY() + startY < top) {
					top = rect.getY() + startY;
				}
				if (rect.getY() + endY < top) {
					top = rect.getY() + endY;
				}
			}
		}

		// bounds of the line
		float minX = startX > endX ? endX : startX;
		float maxX = startX < endX ? endX : startX;
		float minY = startY > endY ? endY : startY;
		float maxY = startY < endY ? endY : startY;

		float shiftXPath = 0;
		float rightPath = 0;
		float shiftYPath = 0;
		float bottomPath = 0;

		// shift the drawing so that negative offsets stay visible
		if (minX < 0)
		{
			// When left was already pulled to rect.x + minX, adding -minX cancels it and the
			// drawing keeps bounds' position. With the defaults and an empty anchor, left was not
			// moved, so everything shifts right by 46 on the 120-wide example and the line's
			// leftmost point lands on the left edge of bounds.
			shiftXPath = -minX;
		}
		if (maxX > width)
		{
			float overflow = maxX - width;
		}
		if (maxY > height)
		{
			float overflow = maxY - height;
		}
		if (minY < 0)
		{
			shiftYPath = -minY;
		}

		GeometryPath path = new GeometryPath();
		// The fill is done while the path holds only the rectangle. The line is added afterwards
		// in its own figure, so it is stroked but not filled, and the single pen stroke covers
		// both the rectangle outline and the line.
		path.setRect(new RectF(left + shiftXPath, top + shiftYPath, width, height));
		Brush2 brush = shape.getRenderContext().getBrushFactory().create(path);
		renderer.fillPath(brush, path);

		path.startFigure();
		path.addLine(left + startX + shiftXPath, top + startY + shiftYPath, left + endX + shiftXPath, top + endY + shiftYPath);

		Canvas pen = shape.getRenderContext().getPenFactory().create(path);
		renderer.strokePath(pen, path);

		path.dispose();
	}

	/**
	 * Follows the drawBevelPaths scheme with a two-segment polyline from start through mid to end.
	 * Guides 0 to 5 map to startY, startX, midY, midX, endY and endX in that order. In the default
	 * branch a non-empty anchor replaces only the end point.
	 */
	private void drawChevronPaths() throws Exception
	{
		RectF rect = MathUtils.copyRect(bounds);

		float left = rect.getX();
		float top = rect.getY();
		float width = rect.getWidth();
		float height = rect.getHeight();

		float endX, endY, startX, startY, midX, midY;

		// are there adjust values?
		PointF2 anchor = shape.anchor;
		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			endX = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(5).getValue())) * width;
			endY = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(4).getValue())) * height;
			startX = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(1).getValue())) * width;
			startY = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue())) * height;
			midX = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue())) * width;
			midY = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(2).getValue())) * height;

			if (rect.getX() + endX < left) {
				left = rect.getX() + endX;
			}
			if (rect.getX() + startX < left) {
				left = rect.getX() + startX;
			}
			if (rect.getX() + midX < left) {
				left = rect.getX() + midX;
			}

			if (rect.getY() + endY < top) {
				top = rect.getY() + endY;
			}
			if (rect.getY() + startY < top) {
				top = rect.getY() + startY;
			}
			if (rect.getY() + midY < top) {
				top = rect.getY() + midY;
			}
		}
		else
		{
			// On 120 by 80 the defaults give end (-56, 90), start (-10, 15) and mid (-20, 15).
			endX = -0.46667f * width;
			endY = 1.125f * height;
			startX = -0.08333f * width;
			startY = 0.1875f * height;
			midX = -0.16667f * width;
			midY = 0.1875f * height;

			if (!anchor.isEmpty())
			{
				endY = (float)(anchor.getY() - rect.getY());
				endX = (float)(anchor.getX() - rect.getX());

				if (rect.getX() + endX < left) {
					left = rect.getX() + endX;
				}
				if (rect.getX() + startX < left) {
					left = rect.getX() + startX;
				}
				if (rect.getX() + midX < left) {
					left = rect.getX() + midX;
				}

				if (rect.getY() + endY < top) {
					top = rect.getY() + endY;
				}
				if (rect.getY() + startY < top) {
					top = rect.getY() + startY;
				}
				if (rect.getY() + midY < top) {
					top = rect.getY() + midY;
				}
			}
		}

		// bounds of the polyline
		float minX = midX > (endX > startX ? startX : endX) ? endX > startX ? startX : endX : midX;
		// The minX line above and these lines take the extreme of three values: the inner ternary
		// picks the minimum or maximum of end and start, and midX wins only when it lies further
		// out. For example, start -10, mid -20 and end -56 give minX = -56.
		float maxX = midX < (endX < startX ? startX : endX) ? endX < startX ? startX : endX : midX;
		float minY = midY > (endY > startY ? startY : endY) ? endY > startY ? startY : endY : midY;
		float maxY = midY < (endY < startY ? startY : endY) ? endY < startY ? startY : endY : midY;

		float shiftXPath = 0;
		float rightPath = 0;
		float shiftYPath = 0;
		float bottomPath = 0;

		// shift the drawing so that negative offsets stay visible
		if (minX < 0)
		{
			// With the defaults and no anchor this shifts the drawing right by 56 on the 120-wide
			// example, so the end point lands on the left edge of bounds.
			shiftXPath = -minX;
		}
		if (maxX > width)
		{
			float overflow = maxX - width;
		}
		if (maxY > height)
		{
			float overflow = maxY - height;
		}
		if (minY < 0)
		{
			shiftYPath = -minY;
		}

		GeometryPath path = new GeometryPath();
		path.setRect(new RectF(left + shiftXPath, top + shiftYPath, width, height));
		Brush2 brush = shape.getRenderContext().getBrushFactory().create(path);
		renderer.fillPath(brush, path);
		// startFigure separates the polyline from the rectangle in the same path, so the stroke
		// draws the rectangle outline and the open polyline, while the earlier fill covered only
		// the rectangle.
		path.startFigure();
		path.addLine(left + startX + shiftXPath, top + startY + shiftYPath, left + midX + shiftXPath, top + midY + shiftYPath);
		path.addLine(left + midX + shiftXPath, top + midY + shiftYPath, left + endX + shiftXPath, top + endY + shiftYPath);

		Canvas pen = shape.getRenderContext().getPenFactory().create(path);
		renderer.strokePath(pen, path);

		path.dispose();
	}

	/**
	 * Fills the rectangle, then strokes a separate path holding a slanted line and a vertical line
	 * through startX over the full height. The rectangle outline is not stroked, because its path
	 * is disposed before the line path is built.
	 */
	private void drawCrossPaths() throws Exception
	{
		RectF rect = MathUtils.copyRect(bounds);

		float left = rect.getX();
		float top = rect.getY();
		float width = rect.getWidth();
		float height = rect.getHeight();

		float endX, endY, startY, startX;

		// are there adjust values?
		PointF2 anchor = shape.anchor;
		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			float adjustedStartX = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(1).getValue())) * width;
			float adjustedStartY = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue())) * height;
			endX = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue())) * width;
			endY = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(2).getValue())) * height;

			// With matching guides the start comes from the anchor's offset from the top left of
			// bounds, and the end from guides 3 and 2 as fractions of width and height.
			startY = anchor.getY() - rect.getY();
			startX = anchor.getX() - rect.getX();

			if (rect.getX() + startX < left) {
				left = rect.getX() + startX;
			}
			if (rect.getX() + endX < left) {
				left = rect.getX() + endX;
			}

			if (rect.getY() + startY < top) {
				top = rect.getY() + startY;
			}
			if (rect.getY() + endY < top) {
				top = rect.getY() + endY;
			}
		}
		else
		{
			// The defaults match drawBevelPaths: on 120 by 80, start (-10, 15) and end (-46, 90),
			// with the anchor able to replace the end.
			startX = -0.08333f * width;
			startY = 0.1875f * height;
			endX = -0.38333f * width;
			endY = 1.125f * height;

			if (!anchor.isEmpty())
			{
				endY = (float)(anchor.getY() - rect.getY());
				endX = (float)(anchor.getX() - rect.getX());

				if (rect.getX() + startX < left) {
					left = rect.getX() + startX;
				}
				if (rect.getX() + endX < left) {
					left = rect.getX() + endX;
				}

				if (rect.getY() + startY < top) {
					top = rect.getY() + startY;
				}
				if (rect.getY() + endY < top) {
					top = rect.getY() + endY;
				}
			}
		}

		// bounds of the line
		float minX = startX > endX ? endX : startX;
		float maxX = startX < endX ? endX : startX;
		float minY = startY > endY ? endY : startY;
		float maxY = startY < endY ? endY : startY;

		float shiftXPath = 0;
		float rightPath = 0;
		float shiftYPath = 0;
		float bottomPath = 0;

		// shift the drawing so that negative offsets stay visible
		if (minX < 0)
		{
			// This works as in drawBevelPaths: the shift cancels a left pulled out to the line,
			// and it moves the default drawing right by -minX.
			shiftXPath = -minX;
		}
		if (maxX > width)
		{
			float overflow = maxX - width;
		}
		if (maxY > height)
		{
			float overflow = maxY - height;
		}
		if (minY < 0)
		{
			shiftYPath = -minY;
		}

		GeometryPath path = new GeometryPath();
		path.setRect(new RectF(left + shiftXPath, top + shiftYPath, width, height));
		Brush2 brush = shape.getRenderContext().getBrushFactory().create(path);
		renderer.fillPath(brush, path);
		path.dispose();

		GeometryPath linePath = new GeometryPath();
		// Each startFigure begins an unconnected figure, so the slanted line and the vertical line
		// are stroked without a joining segment.
		linePath.startFigure();
		linePath.addLine(left + startX + shiftXPath, top + startY + shiftYPath, left + endX + shiftXPath, top + endY + shiftYPath);
		// vert. line
		linePath.startFigure();
		// The vertical line runs at the start's shifted x, from the shifted top to the shifted top
		// plus the height.
		linePath.addLine(left + startX + shiftXPath, top + shiftYPath, left + startX + shiftXPath, top + height + shiftYPath);
		Canvas pen = shape.getRenderContext().getPenFactory().create(linePath);
		renderer.strokePath(pen, linePath);
		linePath.dispose();
	}

	/**
	 * Uses the points, guide mapping and shifts of drawChevronPaths. The fill path is disposed
	 * before any stroke, and a separate line path holds the polyline traced end, mid, start, plus
	 * a vertical line through startX over the full height.
	 */
	private void drawFlowchartPaths() throws Exception
	{
		RectF rect = MathUtils.copyRect(bounds);

		float left = rect.getX();
		float top = rect.getY();
		float width = rect.getWidth();
		float height = rect.getHeight();

		float endX, endY, startX, startY, midX, midY;

		// are there adjust values?
		PointF2 anchor = shape.anchor;

		if (shape.getGuides().getCount() == DataLabels.expectedCount(shape.getAngleIndex()))
		{
			endX = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(5).getValue())) * width;
			endY = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(4).getValue())) * height;
			startX = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(1).getValue())) * width;
			startY = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(0).getValue())) * height;
			midX = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(3).getValue())) * width;
			midY = AdjustValueConverter.convert(Double.valueOf(shape.getGuides().get(2).getValue())) * height;

			if (rect.getX() + endX < left) {
				left = rect.getX() + endX;
			}
			if (rect.getX() + startX < left) {
				left = rect.getX() + startX;
			}
			if (rect.getX() + midX < left) {
				left = rect.getX() + midX;
			}

			if (rect.getY() + endY < top) {
				top = rect.getY() + endY;
			}
			if (rect.getY() + startY < top) {
				top = rect.getY() + startY;
			}
			if (rect.getY() + midY < top) {
				top = rect.getY() + midY;
			}
		}
		else
		{
			// The defaults match drawChevronPaths: on 120 by 80, end (-56, 90), start (-10, 15)
			// and mid (-20, 15).
			endX = -0.46667f * width;
			endY = 1.125f * height;
			startX = -0.08333f * width;
			startY = 0.1875f * height;
			midX = -0.16667f * width;
			midY = 0.1875f * height;

			if (!anchor.isEmpty())
			{
				endY = (float)(anchor.getY() - rect.getY());
				endX = (float)(anchor.getX() - rect.getX());

				if (rect.getX() + endX < left) {
					left = rect.getX() + endX;
				}
				if (rect.getX() + startX < left) {
					left = rect.getX() + startX;
				}
				if (rect.getX() + midX < left) {
					left = rect.getX() + midX;
				}

				if (rect.getY() + endY < top) {
					top = rect.getY() + endY;
				}
				if (rect.getY() + startY < top) {
					top = rect.getY() + startY;
				}
				if (rect.getY() + midY < top) {
					top = rect.getY() + midY;
				}
			}
		}

		// bounds of the polyline
		float minX = midX > (endX > startX ? startX : endX) ? endX > startX ? startX : endX : midX;
		float maxX = midX < (endX < startX ? startX : endX) ? endX < startX ? startX : endX : midX;
		float minY = midY > (endY > startY ? startY : endY) ? endY > startY ? startY : endY : midY;
		float maxY = midY < (endY < startY ? startY : endY) ? endY < startY ? startY : endY : midY;

		float shiftXPath = 0;
		float rightPath = 0;
		float shiftYPath = 0;
		float bottomPath = 0;

		// shift the drawing so that negative offsets stay visible
		if (minX < 0)
		{
			// The shifts are tested in a different order from the other draw methods, but each
			// depends only on its own minimum, so the result is the same.
			shiftXPath = -minX;
		}
		if (minY < 0)
		{
			shiftYPath = -minY;
		}
		if (maxX > width)
		{
			float overflow = maxX - width;
		}
		if (maxY > height)
		{
			float overflow = maxY - height;
		}

		GeometryPath path = new GeometryPath();
		RectF r = new RectF();
		// Only the rectangle is filled; its outline is never stroked, since the strokes use
		// linePath alone.
		path.setRect(new RectF(left + shiftXPath, top + shiftYPath, width, height));
		Brush2 brush = shape.getRenderContext().getBrushFactory().create(path);
		renderer.fillPath(brush, path);
		path.dispose();

		GeometryPath linePath = new GeometryPath();
		linePath.startFigure();
		// The polyline runs end to mid to start, the reverse of drawChevronPaths, so it finishes
		// at the x where the vertical line is drawn.
		linePath.addLine(left + endX + shiftXPath, top + endY + shiftYPath, left + midX + shiftXPath, top + midY + shiftYPath);
		linePath.addLine(left + midX + shiftXPath, top + midY + shiftYPath, left + startX + shiftXPath, top + startY + shiftYPath);

		// vert. line
		linePath.startFigure();
		// The vertical line runs at the start's shifted x, spanning the shifted rectangle's height
		// in its own figure.
		linePath.addLine(left + startX + shiftXPath, top + shiftYPath, left + startX + shiftXPath, top + shiftYPath + height);
		Canvas pen = shape.getRenderContext().getPenFactory().create(linePath);
		renderer.strokePath(pen, linePath);
		linePath.dispose();
	}
}
