/*
 * Lays out and draws the depth axis of a perspective 3D chart, on which each series sits one step
 * (stepX, stepY) further back than the one before, with the step derived from the view rotation.
 * The layout passes (layoutPrimaryPadding, layoutLabelSpacing, centerAxisLabels) recompute the
 * step through updateStepSize and then widen the extents minX..maxY by the total depth and label
 * width. The render passes draw the walls, tick marks, series-name labels and grid lines by
 * translating packed points with Matrix3, either one step at a time or by the full depth through
 * getTransform12. The shift helpers read the current steps, so callers undo a shift with mult -1
 * before recomputing the step and reapply it afterwards.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

class PerspectiveAxis extends CartesianAxisLayout
{
	/**
	 * Per-series depth offset along x and y, set by applyRotation and possibly scaled down there;
	 * all translations and extent shifts multiply these by a step count.
	 */
	protected float stepX;
	protected float stepY;

	PerspectiveAxis(ChartModel chartModel, ChartModel2 chartPlane, DrawingContext context, RectF rect, boolean isReversed) throws Exception
	{
		super(chartModel, chartPlane, context, rect, isReversed);

		if (!getView3D().isSupported())
		{
			// Only logs the message; construction still completes.
			this.context.getSettings().getLog().log(1, 2, "Perspective view of 3D charts is not supported.");
		}
	}

	@Override
	public final long[] getSeriesValues(ChartSeries series) throws Exception
	{
		// Entries stay 0 for points whose y value is null or whose x value is NaN.
		long[] points = new long[series.getPointCount()];
		for (int i = 0; i < series.getPointCount(); i++)
		{
			ComparableValue xValue = series.getXValues().getValueForIndex(i);
			ComparableValue yValue = series.getYValues().getValueForIndex(i);
			if (yValue != null && !ComparableValue.isNaNValue(xValue))
			{
				double xNumber = xValue.getValue();
				double yNumber = yValue.getValue();
				points[i] = hitTestPointEx(xNumber, yNumber, true);
			}
		}

		return points;
	}

	@Override
	public final void endPage() throws Exception
	{
		super.endPage();
		clampExtents();
	}

	@Override
	public final void restoreState() throws Exception
	{
		// Corner names pair axis min/max (first letter) with cross-axis min/max (second letter);
		// the "1" variants are the same corners moved to the back plane by the full depth.
		long crossPointAA = computePosition(axis.getAxisSettings().getMinimum(), crossAxis.getAxisSettings().getMinimum());
		long crossPointAB = computePosition(axis.getAxisSettings().getMaximum(), crossAxis.getAxisSettings().getMinimum());
		long crossPointBA = computePosition(axis.getAxisSettings().getMinimum(), crossAxis.getAxisSettings().getMaximum());

		long crossPointBB = computePosition(axis.getAxisSettings().getMaximum(), crossAxis.getAxisSettings().getMaximum());
		long crossPointAA1 = getTransform12().transform(crossPointAA);
		long crossPointAB1 = getTransform12().transform(crossPointAB);
		long crossPointBA1 = getTransform12().transform(crossPointBA);
		long crossPointBB1 = getTransform12().transform(crossPointBB);

		if (chartModel.getFill() != null)
		{
			// The fill quad is built entirely from back-plane corners.
			drawSeriesSegment(crossPointAA1, crossPointAB1, crossPointBB1, crossPointBA1, chartModel.getFill().getShading(), chartModel.getFill().getBorders(), 100, false);
		}

		if (chartModel.getShadow() != null)
		{
			// The shadow face joins the front edge at the axis minimum (AA to BA) to its
			// back-plane copy.
			drawSeriesSegment(crossPointAA, crossPointBA, crossPointBA1, crossPointAA1, chartModel.getShadow().getShading(), chartModel.getShadow().getBorders(), 50, true);
		}

		if (isReversed)
		{
			// When reversed, the wall goes on the cross-axis maximum edge if the cross axis runs
			// in reverse order, and on its minimum edge otherwise.
			if (crossAxis.getReverseOrder())
			{
				drawSeriesSegment(crossPointBA, crossPointBB, crossPointBB1, crossPointBA1, getBorder().getShading(), getBorder().getBorders(), 75, true);
			}
			else
			{
				drawSeriesSegment(crossPointAA, crossPointAB, crossPointAB1, crossPointAA1, getBorder().getShading(), getBorder().getBorders(), 75, true);
			}
		}

		// The crossing face is skipped only when the axis is reversed and the cross axis crosses
		// at its own minimum.
		if (!isReversed || !NumberUtil.isEqual(crossAxis.getAxisSettings().getCrossValue(), crossAxis.getAxisSettings().getMinimum()))
		{
			renderSecondaryLine();
		}
	}

	@Override
	protected final void renderAxis() throws Exception
	{
		if (!isSingleCategory())
		{
			super.renderAxis();
		}
	}

	private void renderSecondaryLine() throws Exception
	{
		// When not reversed, the edge runs along the cross axis at the axis cross value; when
		// reversed, it runs along the axis at the cross-axis cross value.
		long crossPointA = isReversed ? computePosition(axis.getAxisSettings().getMinimum(), crossAxis.getAxisSettings().getCrossValue()) : computePosition(axis.getAxisSettings().getCrossValue(), crossAxis.getAxisSettings().getMinimum());
		long crossPointB = isReversed ? computePosition(axis.getAxisSettings().getMaximum(), crossAxis.getAxisSettings().getCrossValue()) : computePosition(axis.getAxisSettings().getCrossValue(), crossAxis.getAxisSettings().getMaximum());
		long crossPointA1 = getTransform12().transform(crossPointA);
		long crossPointB1 = getTransform12().transform(crossPointB);
		drawSeriesSegment(crossPointA, crossPointB, crossPointB1, crossPointA1, getBorder().getShading(), getBorder().getBorders(), 75, true);
	}

	private void drawSeriesSegment(long p1, long p2, long p3, long p4, ShapeAppearanceImpl shading, TextFormatState border, int barGapWidth, boolean adjustFill) throws Exception
	{
		// The segment is added to slot 0 inside createSegment, and its line width is then derived
		// from its points and barGapWidth.
		ShapeNode shape = createSegment(p1, p2, p3, p4, shading, border, adjustFill);
		shape.setLineWidth(WarpEffectApplier.computeWarpFactor(shape.getPoints(), barGapWidth));
	}

	@Override
	protected final void updateTitle() throws Exception
	{
		if (chartModel.getSeriesCollection().getSeries() == null)
		{
			return;
		}

		context.getSlot(10).add(super.createTitleGroup());
	}

	@Override
	public final RectF getTransform()
	{
		// The rectangle covers the front plot plus the whole depth: for example minX 10, stepX -5
		// and 4 series give leftX -10 and width leftMargin + 20.
		float leftX = stepX < 0 ? minX + stepX * getSeriesCount() : minX;
		float topY = stepY > 0 ? minY - stepY * getSeriesCount() : minY;
		float sizeX = getLeftMargin() + Math.abs(stepX) * getSeriesCount();
		float sizeY = getRightMargin() + Math.abs(stepY) * getSeriesCount();
		return new RectF(leftX, topY, sizeX, sizeY);
	}

	@Override
	public final Matrix3 getPointAt(int i, int j)
	{
		// Integer division: j 150 gives segmentCount 1 and part 0.75, so translateX = 0.375 *
		// stepX + i * stepX; j 50 gives 0.25 * stepX + i * stepX.
		int segmentCount = j / 100;
		float part = j / 200.0f;
		float translateX = stepX / (segmentCount + 1) * part + stepX * i;
		float translateY = stepY / (segmentCount + 1) * part + stepY * i;
		Matrix3 matrix = new Matrix3();
		matrix.translate(translateX, -translateY, 0);

		return matrix;
	}

	@Override
	public final Matrix3 getPointByIndex(int segment)
	{
		// Values 0 to 99 give a full step and 100 to 199 give half a step.
		int segmentCount = segment / 100;
		float translateX = stepX / (segmentCount + 1);
		float translateY = stepY / (segmentCount + 1);
		Matrix3 matrix = new Matrix3();
		matrix.translate(translateX, -translateY, 0);

		return matrix;
	}

	@Override
	protected void adjustAxisBounds() throws Exception
	{
		// Moves both x extents right by half the width lost to scaling: left margin 200 and scale
		// 0.8 give a shift of 20.
		if (getSeriesCount() > 1)
		{
			float xDelta = (getLeftMargin() - getLeftMargin() * getScale()) / 2;
			maxX += xDelta;
			minX += xDelta;
		}

		centerAxisLabels();
	}

	protected void centerAxisLabels() throws Exception
	{
		// Returns early when no series exist, so none of the division by the series count below
		// happens on this path.
		if (NumberUtil.areClose(crossAxis.getAxisSettings().getBaseOffset(), 1.0f) || getChartAxis() == null || getSeriesCount() == 0)
		{
			return;
		}

		// Undoes the earlier shifts, because they were computed from the old steps, and reapplies
		// them once the step is recomputed.
		shiftX(-1.0f);
		shiftY(-1.0f);
		updateStepSize();
		shiftX(1.0f);
		shiftY(1.0f);

		if (isSingleCategory())
		{
			centerAxis();
			return;
		}

		// A third of the font height is reserved for a single series and half for several; the y
		// extents then move by half of what remains of the right margin.
		float k = getSeriesCount() == 1 ? 0.33333334f : 0.5f;
		float labelHeight = FontMetrics2.getHeight() * k;
		float ytran = (getRightMargin() - labelHeight) / 2;
		minY += ytran;
		maxY += ytran;
		float offset = UnitConverter.toPoints(getCachedPosition()) + axis.getLabelOffsetPoints();

		adjustOffset(offset);

		// A maxY near zero is folded into minY so that maxY becomes exactly 0, and the step is
		// recomputed for the new extent.
		if (NumberUtil.areClose(maxY, 0.0f))
		{
			minY += maxY;
			maxY = 0;
			updateStepSize();
		}
	}

	private void adjustOffset(float offset)
	{
		boolean positive = axis.isLabelOnCrossingSide();
		// If the outer extent is short of offset, it is moved onto offset and the opposite extent
		// moves by the same amount: maxY 5 and offset 8 give delta -3, maxY 8 and minY 3 lower.
		float delta = positive ? maxY - offset : offset - minY;
		float lastPos = positive ? maxY : minY;
		if (lastPos < offset)
		{
			minY += delta;
			maxY -= delta;
		}
	}

	@Override
	protected final void layoutPrimaryPadding() throws Exception
	{
		super.layoutPrimaryPadding();
		updateStepSize();
		// Adds the depth and label width to the x extent once; later passes undo this with
		// shiftX(-1.0f) before changing the step.
		shiftX(1.0f);
	}

	private void shiftX(float mult) throws Exception
	{
		shiftXBy(mult);
		applyWidthShift(mult);
	}

	@Override
	protected final void layoutLabelSpacing() throws Exception
	{
		super.layoutLabelSpacing();

		if (isCategoryLike())
		{
			// Category-like axes restart both y extents at the metrics offset before the y shift
			// below.
			minY = context.getMetrics().metricsOffset;
			maxY = context.getMetrics().metricsOffset;
		}

		shiftX(-1.0f);
		updateStepSize();
		shiftX(1.0f);
		// The y shift is applied here without being undone first; centerAxisLabels undoes it with
		// shiftY(-1.0f).
		shiftY(1.0f);
	}

	@Override
	protected final ShapeResult buildMajorGridGroup() throws Exception
	{
		ShapeResult group = super.buildMajorGridGroup();

		// A negative axis index with chart space 0 empties both the major grid and slot 23.
		if (getAxisIndex() < 0 && axis.getChartSpace() == 0)
		{
			group.clear();
			context.getSlot(23).clear();
		}

		if (axis.getChartSpace() == 3)
		{
			// Requires the group to hold at least one element.
			ShapeElement2 shape = group.get(0).getElement();
			context.getSlot(11).add(shape);
			ShapeResult sliceBack = context.getSlot(23);
			addHelperGroup(group);
			addHelperGroup(sliceBack);
		}

		return group;
	}

	private void addHelperGroup(ShapeResult group)
	{
		// Pushes an identity matrix and concatenates the full-depth translation, so everything in
		// the group is drawn on the back plane.
		group.add(new Matrix3());
		group.getMatrix().concat(getTransform12(), 0);
	}

	@Override
	protected final ShapeResult buildMinorGridGroup() throws Exception
	{
		ShapeResult minorGroup = super.buildMinorGridGroup();

		// Moves the minor grid and slot 22 to the back plane only for chart space 1 when the
		// rotation is 180 or more, or for chart space 2 below 180.
		if (getView3D().getRotation() >= 180 && crossAxis.getChartSpace() == 1 || getView3D().getRotation() < 180 && crossAxis.getChartSpace() == 2)
		{
			ShapeResult sliceFront = context.getSlot(22);
			addHelperGroup(minorGroup);
			addHelperGroup(sliceFront);
		}

		return minorGroup;
	}

	@Override
	protected final void addGridLineSegment(long p1, long p2, ShapeAppearanceImpl shape, boolean vertical, boolean minor) throws Exception
	{
		long translated1 = getTransform12().transform(p1);
		long translated2 = getTransform12().transform(p2);
		// Builds a three-point polyline: minor lines with rotation above 180 run back p1, back p2,
		// front p2; all other lines run front p1, back p1, back p2.
		long[] segments = minor && getView3D().getRotation() > 180 ? new long[]{translated1, translated2, p2} : new long[]{p1, translated1, translated2};
		addSegmentPoints(segments, shape, vertical);
	}

	@Override
	protected final void renderTickMarks() throws Exception
	{
		if (getAxisIndex() < 0)
		{
			return;
		}

		if (getChartAxis() == null || getChartAxis().getHidden())
		{
			return;
		}

		long maxPoint = computePosition(axis.getAxisSettings().getMinimum(), crossAxis.getAxisSettings().getCrossValue());
		long minPoint = computePosition(axis.getAxisSettings().getMaximum(), crossAxis.getAxisSettings().getCrossValue());
		// The low 32 bits of a packed point hold its x coordinate.
		long lineY = Float.intBitsToFloat((int) maxPoint) < Float.intBitsToFloat((int) minPoint) ? maxPoint : minPoint;
		long lineY2 = Float.intBitsToFloat((int) maxPoint) > Float.intBitsToFloat((int) minPoint) ? maxPoint : minPoint;
		long y = isPositiveDirection() ? lineY2 : lineY;
		float sign = isPositiveDirection() ? -1.0f : 1.0f;
		Matrix3 matrix = new Matrix3();
		matrix.translate(stepX, -stepY, 0);
		ShapeResult chartGroup = context.getSlot(13);
		long point = y;
		long ytran = y;

		// Draws seriesCount + 1 ticks one step apart; each label sits between the current tick and
		// the next one.
		for (int i = 0; i <= getSeriesCount(); i++)
		{
			float xLeft = Float.intBitsToFloat((int) point);
			float xRight = Float.intBitsToFloat((int) point);
			switch (getChartAxis().getMajorTickMark())
			{
				// Type 0 extends the tick to both sides, type 1 to one side and the other types to
				// the opposite side, with the direction set by sign.
				case 0:
					xLeft += crossAxis.getLabelSpacingOffset();
					xRight -= crossAxis.getLabelSpacingOffset();
					break;

				case 1:
					xLeft += sign * crossAxis.getLabelSpacingOffset();
					break;

				default:
					xLeft -= sign * crossAxis.getLabelSpacingOffset();
					break;
			}

			drawTick(xLeft, point, xRight, chartGroup);
			ytran = point;
			point = matrix.transform(point);
			drawTickLabel(i, ytran, point);
		}

		// After the loop ytran holds the last tick, so the axis line spans from the first tick to
		// the last.
		addTickMarkLine(y, ytran, getChartAxis().getFontMetrics(), chartGroup, new ShapeAppearanceImpl());
	}

	private void drawTick(float x, long y, float x1, ShapeResult chartGroup) throws Exception
	{
		// Type 3 draws no tick mark, although its label is still placed.
		if (getChartAxis().getMajorTickMark() == 3)
		{
			return;
		}

		addTickMarkLine(PointFactory.createPoint(x, PointFactory.toFloat(y)), PointFactory.createPoint(x1, PointFactory.toFloat(y)), getChartAxis().getFontMetrics(), chartGroup, getChartAxis().getShapeProperties());
	}

	private void drawTickLabel(int i, long ytran, long y) throws Exception
	{
		int interval = isSingleCategory() ? 1 : getLabelInterval();
		// Only every interval-th tick gets a label; out-of-range series indexes are dropped in
		// positionLabel.
		if (i % interval == 0)
		{
			positionLabel(chartPlane.getSeriesIndex(i), ytran, y);
		}
	}

	@Override
	protected final void renderGridLines() throws Exception
	{
		if (getChartAxis() == null || getChartAxis().getHidden())
		{
			return;
		}

		// With both units automatic, major is 1 and minor is 0.5 steps.
		double major = getChartAxis().getMajorUnitIsAuto() ? 1 : getChartAxis().getMajorUnit();
		double minor = getChartAxis().getMinorUnitIsAuto() ? major / 2 : getChartAxis().getMinorUnit();

		if (getChartAxis().getMinorGridlines() != null)
		{
			drawMinorTicks(getChartAxis().getMinorGridlines().getShapeProperties(), minor, false);
		}

		if (getChartAxis().getMajorGridlines() != null)
		{
			drawMinorTicks(getChartAxis().getMajorGridlines().getShapeProperties(), major, true);
		}

		super.renderGridLines();
	}

	private void drawMinorTicks(ShapeAppearanceImpl props, double step, boolean major) throws Exception
	{
		if (props == null)
		{
			return;
		}

		Matrix3 matrix = new Matrix3();
		matrix.translate(stepX * (float)step, -stepY * (float)step, 0);
		long lineA = computePosition(axis.getAxisSettings().getMinimum(), crossAxis.getAxisSettings().getCrossValue());
		long lineB = computePosition(axis.getAxisSettings().getMaximum(), crossAxis.getAxisSettings().getCrossValue());
		long labelA = computePosition(axis.getAxisSettings().getCrossValue(), crossAxis.getAxisSettings().getMinimum());
		long labelB = computePosition(axis.getAxisSettings().getCrossValue(), crossAxis.getAxisSettings().getMaximum());
		// Draws floor(count / step) + 1 line pairs: 4 series at step 0.5 give 9 positions, half a
		// step apart, covering the full depth.
		int mid = (int)(getSeriesCount() / step);

		for (int i = 0; i <= mid; i++)
		{
			addGridLine(lineA, lineB, props, major);
			addGridLine(labelA, labelB, props, major);
			lineA = matrix.transform(lineA);
			lineB = matrix.transform(lineB);
			labelA = matrix.transform(labelA);
			labelB = matrix.transform(labelB);
		}
	}

	@Override
	public final float getScaleX()
	{
		return stepX;
	}

	@Override
	public final float getScaleY()
	{
		return stepY;
	}

	protected void updateStepSize()
	{
		// A single category divides the extent by the series count; otherwise it is divided by the
		// category count.
		sliceWidth = getSliceExtent() / (isSingleCategory() ? getSeriesCount() : chartPlane.getCategoryCount());
		float step = ChartRenderHelper.computeStep(chartPlane, sliceWidth, getView3D().getPerspective());
		applyRotation(step);
	}

	protected final void applyRotation(float step)
	{
		// The rotation angle and the getAxisIndex value are both converted with
		// NumberUtil.toRadians and then passed through sine.
		stepX = step * (float)Math.sin(NumberUtil.toRadians(getView3D().getRotation()));
		stepY = step * (float)Math.sin(NumberUtil.toRadians(getAxisIndex()));
		// Caps the total vertical depth at three quarters of the right margin: margin 200 with 2
		// series caps each step at 75, so a stepY of 100 gives a scale of 0.75, and stepX shrinks
		// by the same factor.
		if (Math.abs(getMaxScale()) < Math.abs(stepY))
		{
			setScale(getMaxScale() / Math.abs(stepY));
			stepY *= getScale();
			stepX *= getScale();
		}
	}

	private float getSliceExtent()
	{
		float offset;
		if (!isReversed)
		{
			offset = getRightMargin();
		}
		else if (isCategoryLike() && isSingleCategory())
		{
			// When reversed with a single category-like category, the extent is the larger of the
			// left margin and 1.3 times the right margin.
			offset = Math.max(getLeftMargin(), getRightMargin() * 1.3f);
		}
		else
		{
			offset = getLeftMargin();
		}

		return offset;
	}

	private void centerAxis()
	{
		if (!isSingleCategory())
		{
			return;
		}

		float xDelta = (getLeftMargin() - sliceWidth) / 2;
		maxX += xDelta;
		minX += xDelta;
	}

	private void shiftXBy(float mult)
	{
		// A positive stepX grows maxX; a negative stepX grows minX, since subtracting a negative
		// product adds: stepX -5 with 3 series adds 15.
		if (stepX > 0)
		{
			maxX += mult * stepX * getSeriesCount();
		}
		else
		{
			minX -= mult * stepX * getSeriesCount();
		}
	}

	private void applyWidthShift(float mult) throws Exception
	{
		if (isVisible9() && !isCategoryLike())
		{
			if (isPositiveDirection())
			{
				maxX += mult * getCachedLabelWidth();
			}
			else
			{
				minX += mult * getCachedLabelWidth();
			}
		}
	}

	private void shiftY(float mult)
	{
		// A positive stepY raises minY by the depth; a negative stepY grows maxY instead.
		if (stepY > 0)
		{
			minY += mult * stepY * getSeriesCount();
		}
		else
		{
			maxY -= mult * stepY * getSeriesCount();
		}
	}

	private void clampExtents() throws Exception
	{
		// Each extent is only ever raised, to at least the total depth on the side the steps point
		// to, or to the base extent on the other side.
		minX = Math.max(minX, getMinX());
		maxX = Math.max(maxX, getMaxX());
		minY = Math.max(minY, getMinY());
		maxY = Math.max(maxY, getMaxY());
	}

	private ShapeNode createSegment(long p1, long p2, long p3, long p4, ShapeAppearanceImpl shading, TextFormatState border, boolean adjustFill) throws Exception
	{
		long[] path = new long[]{p1, p2, p3, p4};
		ShapeNode result = ShapeNode.createFromPoints(path, false, true);
		if (adjustFill)
		{
			// Faces with adjustFill use the fill paint and all others use the line paint.
			ChartRenderHelper.renderSeriesShape(result, shading, border, context.getMetrics().getFillPaint(), 0);
		}
		else
		{
			ChartRenderHelper.renderSeriesShape(result, shading, border, context.getMetrics().getLinePaint(), 0);
		}

		context.getSlot(0).add(result);
		return result;
	}

	private void positionLabel(int i, long p1, long p2) throws Exception
	{
		if (!isVisible9())
		{
			return;
		}

		if (i >= chartPlane.getSeries().getCount() || i < 0)
		{
			return;
		}

		BlockLayout label = createSeriesLabel(chartPlane.getSeries().get(i));
		// Labels start past the offset when the rotation is below 180; otherwise they are shifted
		// left by their width plus the offset, so that they end before the point.
		float shift = isPositiveDirection() ? getChartAxis().getLabelOffsetPoints() : -(label.getBounds().getWidth() + getChartAxis().getLabelOffsetPoints());
		// Non-inverted labels are placed at the midpoint of the two ticks, then raised by half
		// their height so they are vertically centred there.
		long position = isInverted() ? PointFactory.createPoint(Float.intBitsToFloat((int) p1) + shift, PointFactory.toFloat(p1)) : PointFactory.createPoint((Float.intBitsToFloat((int) p1) + Float.intBitsToFloat((int) p2)) / 2 + shift, (PointFactory.toFloat(p1) + PointFactory.toFloat(p2)) / 2);
		Matrix3 matrix = label.getContent().getMatrix();
		matrix.translate(Float.intBitsToFloat((int) position), PointFactory.toFloat(position) - label.getBounds().getHeight() / 2, 0);
		context.getSlot(21).add(label.getContent());
	}

	private float getMaxLabelWidth() throws Exception
	{
		float max = 0;
		for (ChartSeries series : chartPlane.getSeries())
		{
			BlockLayout label = createSeriesLabel(series);
			max = Math.max(max, label.getBounds().getWidth());
		}

		// Returns 0 when the plane has no series.
		return max;
	}

	private BlockLayout createSeriesLabel(ChartSeries series) throws Exception
	{
		return BlockLayout.create(ChartRenderHelper.parseLinesToText(series.getName()), new InheritedStyle(getChartAxis().getTextProperties(), getChartAxis().getShapeProperties(), context.getMetrics().getFontSettings().getFontName(), context.getMetrics().getFontSettings().getFontSize(), context.getMetrics().getTextAlignment(), getLabelOffset()), context, false);
	}

	private float getLabelOffset()
	{
		if (isCategoryLike() && isSingleCategory())
		{
			// Single category-like axes take the offset from the x extent on the label side; all
			// other axes use the context extent.
			return isPositiveDirection() ?
				Float.intBitsToFloat((int) context.getAnchorPosition()) - FontMetrics2.getDescent() + maxX :
				FontMetrics2.getAscent() + minX;
		}
		return context.computeExtent();
	}

	private float getMinX()
	{
		return stepX > 0 ? getExtentX() : Math.abs(stepX * getSeriesCount());
	}

	private float getMaxX()
	{
		return stepX < 0 ? getExtentX() : Math.abs(stepX * getSeriesCount());
	}

	private float getMinY() throws Exception
	{
		return stepY < 0 ? getExtentY() : Math.abs(stepY * getSeriesCount());
	}

	private float getMaxY() throws Exception
	{
		return stepY > 0 ? getExtentY() : Math.abs(stepY * getSeriesCount());
	}

	protected int getSeriesCount()
	{
		// With no axis the count is treated as 1.
		if (getChartAxis() == null)
		{
			return 1;
		}

		return chartPlane.getSeries().getCount();
	}

	protected boolean isInverted()
	{
		return false;
	}

	private float getMaxScale()
	{
		// Float division, so zero series gives infinity rather than an exception.
		return getRightMargin() * 3 / 4 / getSeriesCount();
	}

	private ChartAxis getChartAxis()
	{
		// Throws ClassCastException if chartPlane does not implement HasAxis.
		return ((HasAxis)chartPlane).getAxis();
	}

	private BorderSet getBorder()
	{
		if (chartModel.getBorder() == null)
		{
			return new BorderSet();
		}
		return chartModel.getBorder();
	}

	private Matrix3 transformCache;
	private Matrix3 getTransform12()
	{
		// Built once from the steps and series count current at the first call; later changes to
		// stepX or stepY do not reach it.
		if (transformCache == null)
		{
			transformCache = new Matrix3();
			transformCache.translate(stepX * getSeriesCount(), -stepY * getSeriesCount(), 0);
		}

		return transformCache;
	}

	private boolean isPositiveDirection()
	{
		return getView3D().getRotation() < 180;
	}

	protected int getAxisIndex()
	{
		return getView3D().getAxisIndex();
	}

	private boolean labelWidthCached;
	private float cachedLabelWidth;
	private float sliceWidth;
	private boolean scaleCached;
	private float scale;

	private float getScale()
	{
		if (!scaleCached)
		{
			// Defaults to 1 until applyRotation stores a clamping scale.
			scale = 1;
			scaleCached = true;
		}

		return scale;
	}

	private void setScale(float value)
	{
		scale = value;
		scaleCached = true;
	}

	private boolean isSingleCategory()
	{
		return chartPlane.getCategoryCount() == 1;
	}

	private boolean isVisible9()
	{
		return getAxisIndex() >= 0 && getChartAxis() != null && !getChartAxis().isLabelPositionLow() && !getChartAxis().getHidden();
	}

	private int getLabelInterval() throws Exception
	{
		// Uses the explicit spacing unless it is automatic; otherwise it uses a line count
		// measured against the vertical step.
		return !getChartAxis().getTickLabelSpacingIsAuto()
			? getChartAxis().getTickLabelSpacing()
			: ChartRenderHelper.measureLineCount(Math.abs(stepY), getChartAxis().getTextProperties(), context);
	}

	private float getCachedLabelWidth() throws Exception
	{
		// The widest label is measured once; later changes to series names are not reflected.
		if (!labelWidthCached)
		{
			cachedLabelWidth = getMaxLabelWidth();
			labelWidthCached = true;
		}

		return cachedLabelWidth;
	}
}
