/*
 * Lays out a flat two-axis chart plane. It maps values on a primary and a secondary axis to packed
 * points, sizes the paddings around the plot, and fills numbered drawing-context slots with axis
 * lines, gridlines, tick marks, tick labels and a title. performLayout sets the paddings in a
 * fixed order, and the build methods then read them through computeAxisPoint, so they depend on
 * that layout having run. tickInterval and the two cached label extents are shared between padding
 * code and label placement; the extents are filled lazily or by layoutLabelSpacing. Time-scaled
 * primary axes are positioned by whole months or years plus the fraction reached inside the unit.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * The axes, horizontal flag, context, plotBounds, the four paddings and the stacked flag used here
 * are not declared in this class and are inherited from CartesianLayoutBase.
 */
class CartesianAxisLayout extends CartesianLayoutBase
{

	// Fields
	protected ChartModel chartModel;
	protected ChartModel2 chartPlane;
	/**
	 * Primary label position computed by updateTickSpacing; used as the position when primary
	 * labels are laid out and when label area sizes are measured.
	 */
	private float tickInterval;
	/**
	 * Secondary label extent, filled on first use by getCachedMinorExtent; its low 32 bits are
	 * read as a float width.
	 */
	private long cachedMinorExtent;
	/**
	 * Primary label extent, set by layoutLabelSpacing or on first use by getCachedPosition, and
	 * converted from EMU to points where padding is computed.
	 */
	private long cachedMajorExtent;
	/**
	 * Line offset hint for primary labels; secondary labels use the literal 22 instead.
	 */
	private int tickMarkLength;
	/**
	 * Read once at construction from flag 8 of the primary text options; while true,
	 * clearChartCache leaves the text cache in place.
	 */
	private boolean usesSharedCache;
	/**
	 * Created only by layoutTitle when the series collection has a title; while null, updateTitle
	 * does nothing and buildMajorGridGroup never takes its early return.
	 */
	private AxisLayout titleLayout;
	/**
	 * Measures and places tick labels for both axes; built once with the secondary minimum as it
	 * stands at construction.
	 */
	private AxisLabelLayout tickLabelHelper;

	// Properties
	@Override
	public final int getColorIndex()
	{
		return 1;
	}

	@Override
	public final int getStopCount()
	{
		// The stop count is the secondary axis scaling orientation.
		return this.secondaryAxis.getScaling().getOrientation();
	}

	@Override
	public final ComparableValue[] getShapes() throws Exception
	{
		// Returns the secondary axis major ticks, not the primary ones.
		return this.secondaryAxis.getAxisSettings().getTicks();
	}

	@Override
	public float getScaleX()
	{
		// A flat plane has no depth axis, so both depth scales throw.
		throw new UnsupportedOperationException("Z axis is not available for 2D Cartesian plane.");
	}

	@Override
	public float getScaleY()
	{
		throw new UnsupportedOperationException("Z axis is not available for 2D Cartesian plane.");
	}

	CartesianAxisLayout(ChartModel chartModel, ChartModel2 chartPlane, DrawingContext drawingContext, RectF plotBounds,
			boolean horizontal) throws Exception
	{
		// chartPlane must be an AxisPairPlane; otherwise the casts throw ClassCastException before
		// any field here is set.
		super(((AxisPairPlane) chartPlane).getPrimaryAxis(), ((AxisPairPlane) chartPlane).getSecondaryAxis(),
				drawingContext, plotBounds, horizontal);
		// Both extents start at 0 and are filled in by layout or on first use.
		this.cachedMinorExtent = 0L;
		this.cachedMajorExtent = 0L;
		this.tickMarkLength = 22;
		this.chartModel = chartModel;
		this.chartPlane = chartPlane;
		this.usesSharedCache = this.primaryAxis.getTextProperties().getTextOptions().hasFlag(8);
		// Built after the fields above because it takes the primary axis and the secondary minimum
		// from the initialised base.
		this.tickLabelHelper = new AxisLabelLayout(this.context, horizontal, this.primaryAxis,
				this.secondaryAxis.getAxisSettings().getMinimum(), chartPlane, plotBounds);
	}

	@Override
	public void endPage() throws Exception
	{
		resetPage();
	}

	@Override
	public final long getCurrentPosition() throws Exception
	{
		// The point where the two axes cross, using each axis's crossing value.
		return computeAxisPoint(this.primaryAxis.getAxisSettings().getCrossingValue(),
				this.secondaryAxis.getAxisSettings().getCrossingValue(), false);
	}

	@Override
	public final long hitTestPointEx(double primaryValue, double secondaryValue, boolean roundTickMarkIndex)
			throws Exception
	{
		// When the layout is not horizontal the two arguments are swapped, so the first argument
		// then belongs to the secondary axis and the second to the primary.
		double primaryValue2;
		if (this.horizontal)
		{
			primaryValue2 = primaryValue;
		}
		else
		{
			primaryValue2 = secondaryValue;
		}
		double secondaryValue2;
		if (this.horizontal)
		{
			secondaryValue2 = secondaryValue;
		}
		else
		{
			secondaryValue2 = primaryValue;
		}
		// A NaN coordinate falls back to that axis's crossing value: on a horizontal plane, (NaN,
		// 5) yields the point at secondary value 5 on the secondary axis line, which is drawn at
		// the primary crossing.
		if (Double.isNaN(primaryValue2))
		{
			primaryValue2 = this.primaryAxis.getAxisSettings().getCrossingValue();
		}
		if (Double.isNaN(secondaryValue2))
		{
			secondaryValue2 = this.secondaryAxis.getAxisSettings().getCrossingValue();
		}
		long position = computeAxisPoint(primaryValue2, secondaryValue2, roundTickMarkIndex);
		// The point is moved right by getCenterOffset and up by getHalfStep; each is half a step
		// when its axis crosses between categories and 0 otherwise.
		return PointFactory.create(Float.intBitsToFloat((int) position) + getCenterOffset(),
				PointFactory.getY(position) - getHalfStep());
	}

	@Override
	public final void drawRectangle(float x, float y, float width, float height) throws Exception
	{
		super.drawRectangle(x, y, width, height);
		// Spacing is recomputed only for a single-level, non-vertical plane with a non-empty plot
		// and more than one series; updateTickSpacing may then grow the side paddings.
		if (!this.chartPlane.isMultiLevel() && !isVertical() && !this.chartModel.getSeriesCollection().isEmptyPlot()
				&& this.chartModel.getSeriesCollection().getSeries().size() > 1)
		{
			updateTickSpacing();
		}
	}

	protected final long computePosition(double primaryValue, double secondaryValue) throws Exception
	{
		return computeAxisPoint(primaryValue, secondaryValue, false);
	}

	// Points are packed into a long: the low 32 bits hold the X coordinate as float bits.
	private long computeAxisPoint(double value1, double value2, boolean snapToCategory) throws Exception
	{
		// Snapping applies only to category axes; adjustToCategory may move value1 before it is
		// mapped.
		if (snapToCategory && this.primaryAxis.isCategoryAxis())
		{
			value1 = this.primaryAxis.getAxisSettings().adjustToCategory(value1);
		}
		float primarySpan;
		// Time-scaled axes use calendar arithmetic; other axes map linearly from the axis minimum.
		if (this.primaryAxis.isTimeScaled())
		{
			primarySpan = computeTimeOffset(value1);
		}
		else
		{
			primarySpan = getPrimaryOffset(value1 - this.primaryAxis.getAxisSettings().getMinimum());
		}
		// Reversal mirrors the offset within the primary length: with length 400, an offset of 100
		// becomes 300.
		if (this.primaryAxis.getReverseOrder())
		{
			primarySpan = getPrimaryLength() - primarySpan;
		}
		// Padding is added after reversal so both orders stay within the same plotted span.
		float primaryOffset = primarySpan + this.leftPadding;
		float secondarySpan = getSecondaryOffset(value2 - this.secondaryAxis.getAxisSettings().getMinimum());
		// The secondary offset is flipped when the axis is not reversed, so larger values get
		// smaller Y: with secondary length 300 the minimum lands at 300 and the maximum at 0,
		// before topPadding is added.
		if (!this.secondaryAxis.getReverseOrder())
		{
			secondarySpan = getSecondaryLength() - secondarySpan;
		}
		float secondaryOffset = secondarySpan + this.topPadding;
		return PointFactory.create(primaryOffset, secondaryOffset);
	}

	private float computeTimeOffset(double categoryValue) throws Exception
	{
		// Base units 0 and 1 are mapped linearly like a value axis; only other units use the
		// calendar steps below.
		if (this.primaryAxis.getAxisSettings().getBaseTimeUnit() == 1
				|| this.primaryAxis.getAxisSettings().getBaseTimeUnit() == 0)
		{
			return getPrimaryOffset(categoryValue - this.primaryAxis.getAxisSettings().getMinimum());
		}
		// One major tick interval stands for one calendar unit: 13 ticks over a length of 600 give
		// 50 per unit.
		float catSp = getPrimaryLength() / (this.primaryAxis.getAxisSettings().getTicks().length - 1);
		DateValue fromDate = DateValue.fromValue(this.primaryAxis.getAxisSettings().getMinimum()).toDateOnly();
		DateValue toDate = DateValue.fromValue(categoryValue).toDateOnly();
		float unitDelta;
		// Unit 3 counts whole years between the dates; any other unit counts months as years times
		// 12 plus the month difference.
		if (this.primaryAxis.getAxisSettings().getBaseTimeUnit() == 3)
		{
			unitDelta = (float) (toDate.getYear() - fromDate.getYear());
		}
		else
		{
			unitDelta = (toDate.getYear() - fromDate.getYear()) * 12 + (toDate.getMonth() - fromDate.getMonth());
		}
		// Fractions inside the unit keep positions continuous: with months, minimum 15 January and
		// value 1 March give (2 + 0 - 14/30) * catSp, about 1.53 intervals.
		float minFraction = getFractionOfUnit(this.primaryAxis.getAxisSettings().getMinimum());
		return (unitDelta + getFractionOfUnit(categoryValue) - minFraction) * catSp;
	}

	private float getFractionOfUnit(double dateValue)
	{
		// The unit runs from its first to its last day, so the fraction is 0 on the first day and
		// 1 on the last; the raw dateValue is measured, so a time of day adds to it.
		DateValue date = DateValue.fromValue(dateValue).toDateOnly();
		DateValue startDate;
		DateValue endDate;
		if (this.primaryAxis.getAxisSettings().getBaseTimeUnit() == 3)
		{
			startDate = new DateValue(date.getYear(), 1, 1);
			endDate = startDate.addYears(1).addDays(-1.0D);
		}
		else
		{
			startDate = new DateValue(date.getYear(), date.getMonth(), 1);
			endDate = startDate.addMonths(1).addDays(-1.0D);
		}
		float startSerial = startDate.toSerial();
		float endSerial = endDate.toSerial();
		// A zero-length unit yields 0 instead of dividing by zero.
		return (float) (NumberUtil.isZero(endSerial - startSerial) ? 0.0D
				: (dateValue - startSerial) / (endSerial - startSerial));
	}

	private float getPrimaryOffset(double value) throws Exception
	{
		// Passes the length per value unit from getPrimaryRange, with the axis, to toAxisLength.
		return toAxisLength(value, getPrimaryRange(), this.primaryAxis);
	}

	private float getSecondaryOffset(double value) throws Exception
	{
		return toAxisLength(value, getSecondaryRange(), this.secondaryAxis);
	}

	@Override
	protected final void layoutWallLines() throws Exception
	{
		// Wall lines are primary-axis gridlines; start and end mark the secondary range at the
		// primary crossing, and each line takes its Y span from them.
		long start = computeAxisPoint(this.primaryAxis.getAxisSettings().getCrossingValue(),
				this.secondaryAxis.getAxisSettings().getMinimum(), false);
		long end = computeAxisPoint(this.primaryAxis.getAxisSettings().getCrossingValue(),
				this.secondaryAxis.getAxisSettings().getMaximum(), false);
		// Minor lines are added before major ones, each group only when that gridline style
		// exists, since addGridLines reads its shape properties.
		if (this.primaryAxis.getMinorGridlines() != null)
		{
			addGridLines(start, end, false, false);
		}
		if (this.primaryAxis.getMajorGridlines() != null)
		{
			addGridLines(start, end, false, true);
		}
	}

	@Override
	protected final void layoutFloorLines() throws Exception
	{
		// Floor lines are secondary-axis gridlines spanning the primary range at the secondary
		// crossing.
		long start = computeAxisPoint(this.primaryAxis.getAxisSettings().getMinimum(),
				this.secondaryAxis.getAxisSettings().getCrossingValue(), false);
		long end = computeAxisPoint(this.primaryAxis.getAxisSettings().getMaximum(),
				this.secondaryAxis.getAxisSettings().getCrossingValue(), false);
		if (this.secondaryAxis.getMinorGridlines() != null)
		{
			addGridLines(start, end, true, false);
		}
		if (this.secondaryAxis.getMajorGridlines() != null)
		{
			addGridLines(start, end, true, true);
		}
	}

	private void addGridLines(long start, long end, boolean forSecondaryAxis, boolean major) throws Exception
	{
		ChartAxis axis;
		if (forSecondaryAxis)
		{
			axis = this.secondaryAxis;
		}
		else
		{
			axis = this.primaryAxis;
		}
		ComparableValue[] ticks;
		if (major)
		{
			ticks = axis.getAxisSettings().getTicks();
		}
		else
		{
			ticks = axis.getAxisSettings().getMinorTicks();
		}
		ShapeAppearanceImpl props;
		if (major)
		{
			props = axis.getMajorGridlines().getShapeProperties();
		}
		else
		{
			props = axis.getMinorGridlines().getShapeProperties();
		}
		// Each visible tick not thinned by the axis tick mark spacing gets one line; thinning
		// counts from index 0, so spacing 2 keeps ticks 0, 2 and 4.
		for (int i = 0; i < ticks.length; i++)
		{
			ComparableValue tick = ticks[i];
			if (tick.isVisible())
			{
				if (!isSkippedTick(i, 0, axis.getTickMarkSpacing()))
				{
					long start2;
					long end2;
					double value1;
					// The tick is placed with the other coordinate at that axis's crossing value;
					// only its coordinate along its own axis is kept.
					if (forSecondaryAxis)
					{
						value1 = this.primaryAxis.getAxisSettings().getCrossingValue();
					}
					else
					{
						value1 = tick.getValue();
					}
					double value2;
					if (forSecondaryAxis)
					{
						value2 = tick.getValue();
					}
					else
					{
						value2 = this.secondaryAxis.getAxisSettings().getCrossingValue();
					}
					long tickPos = computeAxisPoint(value1, value2, false);
					// Secondary-axis lines take Y from the tick and X from start and end;
					// primary-axis lines take X from the tick and Y from start and end.
					if (forSecondaryAxis)
					{
						start2 = PointFactory.create(Float.intBitsToFloat((int) start), PointFactory.getY(tickPos));
					}
					else
					{
						start2 = PointFactory.create(Float.intBitsToFloat((int) tickPos), PointFactory.getY(start));
					}
					if (forSecondaryAxis)
					{
						end2 = PointFactory.create(Float.intBitsToFloat((int) end), PointFactory.getY(tickPos));
					}
					else
					{
						end2 = PointFactory.create(Float.intBitsToFloat((int) tickPos), PointFactory.getY(end));
					}
					addGridLineSegment(start2, end2, props, major, axis.isNumericAxis());
				}
			}
		}
	}

	protected void addGridLineSegment(long start, long end, ShapeAppearanceImpl props, boolean major,
			boolean numericAxis) throws Exception
	{
		// Overridable per-segment hook, called once per gridline by addGridLines.
		addLineSegment(start, end, props, major);
	}

	@Override
	protected ShapeResult buildMajorGridGroup() throws Exception
	{
		// Builds the primary axis: its line spans the primary range at the secondary crossing, and
		// the group is added to slot 11 before its shapes are added.
		long start = computeAxisPoint(this.primaryAxis.getAxisSettings().getMinimum(),
				this.secondaryAxis.getAxisSettings().getCrossingValue(), false);
		long end = computeAxisPoint(this.primaryAxis.getAxisSettings().getMaximum(),
				this.secondaryAxis.getAxisSettings().getCrossingValue(), false);
		ShapeResult result = new ShapeResult();
		this.context.getSlot(11).addAll(result);
		ShapeAppearanceImpl props;
		// Multi-level planes draw the line with fresh default shape properties instead of the
		// axis's own.
		if (this.chartPlane.isMultiLevel())
		{
			props = new ShapeAppearanceImpl();
		}
		else
		{
			props = this.primaryAxis.getShapeProperties();
		}
		addLines(start, end, this.primaryAxis.getFontMetrics(), result, props);
		// With a title layout on a horizontal plane, a primary axis that is not time-scaled stops
		// here with only its line.
		if (this.titleLayout != null && this.horizontal)
		{
			if (!this.primaryAxis.isTimeScaled())
			{
				return result;
			}
		}
		// A tick mark type of 3 adds no marks; major marks are added before minor ones.
		if (this.primaryAxis.getMajorTickMark() != 3)
		{
			addTickMarks(true, result, false);
		}
		if (this.primaryAxis.getMinorTickMark() != 3)
		{
			addTickMarks(false, result, false);
		}
		// Low label positions skip label layout, and the text cache is then not cleared here.
		if (this.primaryAxis.isLabelPositionLow())
		{
			return result;
		}
		// The text cache is cleared only after primary labels are laid out, and only when
		// usesSharedCache is false.
		layoutTickLabels(false);
		clearChartCache();
		return result;
	}

	@Override
	protected ShapeResult buildMinorGridGroup() throws Exception
	{
		// Builds the secondary axis: its line spans the secondary range at the primary crossing
		// and goes to slot 9; unlike the primary axis, its labels are always laid out.
		long start = computeAxisPoint(this.primaryAxis.getAxisSettings().getCrossingValue(),
				this.secondaryAxis.getAxisSettings().getMinimum(), false);
		long end = computeAxisPoint(this.primaryAxis.getAxisSettings().getCrossingValue(),
				this.secondaryAxis.getAxisSettings().getMaximum(), false);
		ShapeResult result = new ShapeResult();
		this.context.getSlot(9).addAll(result);
		ShapeAppearanceImpl props;
		if (this.chartPlane.isMultiLevel())
		{
			props = new ShapeAppearanceImpl();
		}
		else
		{
			props = this.secondaryAxis.getShapeProperties();
		}
		addLines(start, end, this.secondaryAxis.getFontMetrics(), result, props);
		if (this.secondaryAxis.getMajorTickMark() != 3)
		{
			addTickMarks(true, result, true);
		}
		if (this.secondaryAxis.getMinorTickMark() != 3)
		{
			addTickMarks(false, result, true);
		}
		layoutTickLabels(true);
		return result;
	}

	private void layoutTickLabels(boolean boolAxis) throws Exception
	{
		ChartAxis axis = selectAxis(boolAxis);
		// A first tick with value type 0 shifts the pattern by one: with step 2, ticks 1, 3 and 5
		// keep labels, and tick 0 does too because (0 - 1) % 2 is -1, not positive.
		int startOffset = axis.getAxisSettings().getTicks()[0].getValueType() == 0 ? 1 : 0;
		// Secondary labels are thinned by how many fit in a category step; primary labels by the
		// primary label spacing.
		int step = boolAxis ? computeLabelSkip() : computeTickLabelSpacing();
		int tickIndex = 0;
		for (int i = 0; i < axis.getAxisSettings().getTicks().length; i++)
		{
			ComparableValue tick = axis.getAxisSettings().getTicks()[i];
			int labelIndex;
			// On a time-scaled primary axis the index counts only ticks with text, so blank ticks
			// do not shift the pattern; elsewhere the array index is used.
			if (axis.isTimeScaled() && !boolAxis)
			{
				labelIndex = tickIndex;
			}
			else
			{
				labelIndex = i;
			}
			if (StringUtils.hasText(tick.getStringValue()))
			{
				boolean isSkipped = isSkippedTick(labelIndex, startOffset, step);
				// Labels the step would skip are still drawn on the secondary axis when the series
				// collection is vertical.
				if (!isSkipped || boolAxis && this.chartModel.getSeriesCollection().isVertical())
				{
					addTickLabel(tick, boolAxis);
				}
				++tickIndex;
			}
		}
	}

	private void addTickMarks(boolean major, ShapeResult result, boolean boolAxis) throws Exception
	{
		ChartAxis axis = selectAxis(boolAxis);
		int tickMark;
		if (major)
		{
			tickMark = axis.getMajorTickMark();
		}
		else
		{
			tickMark = axis.getMinorTickMark();
		}
		ComparableValue[] ticks;
		if (major)
		{
			ticks = axis.getAxisSettings().getTicks();
		}
		else
		{
			ticks = axis.getAxisSettings().getMinorTicks();
		}
		// With exactly two major ticks, invisible ticks still receive marks.
		boolean hasTwoTicks = axis.getAxisSettings().getTicks().length == 2;
		int spacing;
		// Time-scaled axes thin marks with computeTickLabelSpacing, which is derived from the
		// primary axis even when marking the secondary one; other axes use their tick mark
		// spacing.
		if (axis.isTimeScaled())
		{
			spacing = computeTickLabelSpacing();
		}
		else
		{
			spacing = axis.getTickMarkSpacing();
		}
		int tickIndex = 0;
		for (ComparableValue tick : ticks)
		{
			int labelIndex;
			// Time-scaled axes count only ticks that pass the visibility test; others use each
			// tick's own index.
			if (axis.isTimeScaled())
			{
				labelIndex = tickIndex;
			}
			else
			{
				labelIndex = tick.getIndex();
			}
			if (tick.isVisible() || hasTwoTicks)
			{
				if (!isSkippedTick(labelIndex, 0, spacing))
				{
					addTickMark(tick, tickMark, boolAxis, result);
				}
				++tickIndex;
			}
		}
	}

	private void addTickMark(ComparableValue tick, int tickMark, boolean boolAxis, ShapeResult result) throws Exception
	{
		double value1;
		// The mark sits where the tick meets the other axis at its crossing value.
		if (boolAxis)
		{
			value1 = this.primaryAxis.getAxisSettings().getCrossingValue();
		}
		else
		{
			value1 = tick.getValue();
		}
		double value2;
		if (boolAxis)
		{
			value2 = tick.getValue();
		}
		else
		{
			value2 = this.secondaryAxis.getAxisSettings().getCrossingValue();
		}
		ChartAxis axis = selectAxis(boolAxis);
		long tickPos = computeAxisPoint(value1, value2, false);
		float startY = PointFactory.getY(tickPos);
		float endY = PointFactory.getY(tickPos);
		float startX = Float.intBitsToFloat((int) tickPos);
		float endX = Float.intBitsToFloat((int) tickPos);
		// Offsets depend on the mark type: with a label spacing offset of 5 at crossing position
		// 1, type 2 spans x-5 to x, type 0 spans x+5 to x-5 across the axis, and other types span
		// x+5 to x.
		float startOffset = tickMark == 2 ? -axis.getLabelSpacingOffset() : axis.getLabelSpacingOffset();
		float altStartOffset = tickMark == 1 ? -axis.getLabelSpacingOffset() : axis.getLabelSpacingOffset();
		float endOffset = tickMark == 0 ? -axis.getLabelSpacingOffset() : 0.0F;
		// Crossing positions 1 and 2 offset X, giving horizontal marks; position 3 and all others
		// offset Y. Position 2 and the default use the alternative start, which is negative for
		// type 1 instead of type 2.
		switch (axis.getCrossingPosition())
		{
			case 1:
			{
				startX += startOffset;
				endX += endOffset;
				break;
			}
			case 2:
			{
				startX += altStartOffset;
				endX += endOffset;
				break;
			}
			case 3:
			{
				startY += startOffset;
				endY += endOffset;
				break;
			}
			default:
			{
				startY += altStartOffset;
				endY += endOffset;
				break;
			}
		}
		long p1 = PointFactory.create(startX, startY);
		long p2 = PointFactory.create(endX, endY);
		addLines(p1, p2, axis.getFontMetrics(), result, axis.getShapeProperties());
	}

	private static boolean isSkippedTick(int tickIndex, int startOffset, int spacing)
	{
		// Spacing 0 turns thinning off.
		if (spacing == 0)
		{
			return false;
		}
		// An index is kept when (index - startOffset) is a multiple of spacing; Java keeps the
		// remainder's sign, so indices below startOffset are never skipped.
		return (tickIndex - startOffset) % spacing > 0;
	}

	@Override
	protected final void layoutTickLabel(ComparableValue tick, boolean boolAxis) throws Exception
	{
		double value1;
		if (boolAxis)
		{
			// Labels are anchored at each other axis's origin, not at its crossing value as tick
			// marks are.
			value1 = this.primaryAxis.getAxisSettings().getOrigin();
		}
		else
		{
			value1 = tick.getValue();
		}
		double value2;
		if (boolAxis)
		{
			value2 = tick.getValue();
		}
		else
		{
			value2 = this.secondaryAxis.getAxisSettings().getOrigin();
		}
		ChartAxis axis = selectAxis(boolAxis);
		long tickPos = computeAxisPoint(value1, value2, false);
		FormattedNumber fnObj = MapUtil.castTo(tick, FormattedNumber.class);
		ComparableValue formatData;
		// On a non-numeric axis with a display unit, a formatted-number tick is replaced by a
		// marker whose text is reformatted with the unit's divisor and the axis format code.
		if (!axis.isNumericAxis() && (fnObj != null) && axis.getDisplayUnit().hasUnit())
		{
			int index = tick.getIndex();
			double val = tick.getValue();
			formatData = new LabelMarker(index,
					FormattedNumber.formatValue(val, axis.getDisplayUnit().getDivisor(), axis.getFormatCode()));
		}
		else
		{
			formatData = tick;
		}
		int lineoffsetHint;
		if (boolAxis)
		{
			lineoffsetHint = 22;
		}
		else
		{
			lineoffsetHint = this.tickMarkLength;
		}
		float lineoffset;
		// Secondary labels get a line offset of at least one secondary step or the text's external
		// leading, whichever is larger; primary labels get none.
		if (boolAxis)
		{
			lineoffset = Math.max(getStepWidth(),
					ChartRenderHelper.measureExternalLeading(axis.getTextProperties(), this.context));
		}
		else
		{
			lineoffset = 0.0F;
		}
		float pos;
		// Secondary labels take their position from computeTitleHeight; primary labels from
		// tickInterval.
		if (boolAxis)
		{
			pos = computeTitleHeight();
		}
		else
		{
			pos = this.tickInterval;
		}
		// Only primary labels may use the helper's default spacing.
		boolean allowHorizontal = this.tickLabelHelper.canUseDefaultSpacing() && !boolAxis;
		BlockLayout tel = this.tickLabelHelper.layoutLabel(formatData, pos, allowHorizontal, lineoffset,
				getPrimaryLength(), lineoffsetHint, axis);
		// Secondary labels are placed beside the tick by computeTitleX and go to slot 22; primary
		// labels above or below it by computeTitleY and go to slot 23.
		long seg;
		if (boolAxis)
		{
			seg = computeTitleX(tel, tickPos);
		}
		else
		{
			seg = computeTitleY(tel, tickPos);
		}
		ShapeResult result;
		if (boolAxis)
		{
			result = this.context.getSlot(22);
		}
		else
		{
			result = this.context.getSlot(23);
		}
		// Placement is applied by translating the content's own transform by the computed point
		// before the content is added to the slot.
		Matrix3 xform = tel.getContent().getTransform();
		xform.translate(Float.intBitsToFloat((int) seg), PointFactory.getY(seg), 0);
		result.addAll(tel.getContent());
	}

	@Override
	protected void updateTitle() throws Exception
	{
		// Nothing is drawn until layoutTitle has created a title layout; otherwise slot 12 is
		// cleared and refilled, so repeated calls do not pile up shapes.
		if (this.titleLayout == null)
		{
			return;
		}
		ShapeResult result;
		(result = this.context.getSlot(12)).clear();
		result.addAll(createTitleGroup());
	}

	protected final ShapeResult createTitleGroup() throws Exception
	{
		// The offset combines the primary label extent (computed on first use if unset), the label
		// offset and the label spacing offset.
		float lineoffset = UnitConverter.emuToPoints(getCachedPosition()) + this.primaryAxis.getLabelOffsetPoints()
				+ this.primaryAxis.getLabelSpacingOffset();
		return this.titleLayout.buildShape(this.leftPadding, this.rightPadding, this.bottomPadding, this.horizontal,
				lineoffset);
	}

	private long computeTitleX(BlockLayout tel, long tickPos) throws Exception
	{
		float xOff = Float.intBitsToFloat((int) tickPos);
		float yOff = PointFactory.getY(tickPos);
		// The label is vertically centred on the tick, less half a secondary step when that axis
		// crosses between categories: a label 20 high at y 100 with no half step starts at 90.
		yOff += -getHalfStep() - tel.getBounds().getHeight() / 2.0F;
		// On the crossing side the label ends the label offset before the tick; otherwise it
		// starts the label offset after it.
		xOff += this.secondaryAxis.isLabelOnCrossingSide() ? -(tel.getBounds().getWidth() + this.secondaryAxis
				.getLabelOffsetPoints()) : this.secondaryAxis.getLabelOffsetPoints();
		return PointFactory.create(xOff, yOff);
	}

	private long computeTitleY(BlockLayout tel, long tickPos) throws Exception
	{
		float xOff = Float.intBitsToFloat((int) tickPos);
		float yOff = PointFactory.getY(tickPos);
		yOff += getLabelHeightOffset(false);
		// Labels on the crossing side sit below the tick by the offset; otherwise the label moves
		// above the tick by its height plus the offset.
		float off = this.primaryAxis.isLabelOnCrossingSide() ? this.primaryAxis.getLabelOffsetPoints() : -(tel
				.getBounds().getHeight() + this.primaryAxis.getLabelOffsetPoints());
		// X moves by half a slot when the axis crosses between categories, plus an angle-dependent
		// shift for the label width from the helper.
		xOff += getCenterOffset() + this.tickLabelHelper.getLabelOffsetForAngle(tel.getBounds().getWidth());
		yOff += off;
		return PointFactory.create(xOff, yOff);
	}

	@Override
	public final float measureGlyph(int value1, int value2, int value3) throws Exception
	{
		// The step is divided by a count adjusted by two percentages: value1 3, value2 50 and
		// value3 20 give a divisor of 3 + 0.5 - 0.2 * 2 = 3.1.
		return (this.horizontal ? getTickSize() : getStepWidth()) / (value1 + value2 / 100.0F - value3 / 100.0F * (value1
				- 1));
	}

	@Override
	protected final void performLayout() throws Exception
	{
		// Order matters: layoutLabelSpacing refreshes tickInterval and sets cachedMajorExtent for
		// later steps, layoutTitle replaces bottomPadding outright, and applyMinimumPadding runs
		// last so all four paddings end at least at their minimums.
		layoutPrimaryPadding();
		layoutLabelSpacing();
		updatePaddingOrder();
		applyLabelPadding();
		layoutTitle();
		applyMinimumPadding();
	}

	private void applyLabelPadding() throws Exception
	{
		// Only axes with high tick label positions adjust here; the primary axis changes top or
		// bottom, the secondary axis left or right.
		if (this.primaryAxis.isTickLabelPositionHigh())
		{
			if (this.primaryAxis.isLabelOnCrossingSide())
			{
				this.bottomPadding = computeAdjustedSize(this.bottomPadding, this.plotBounds.getHeight(),
						getAbsoluteSpan(), this.secondaryAxis.getAxisSettings().getRange(),
						getMinimumSecondaryPadding());
			}
			else
			{
				this.topPadding = computeAdjustedSize(this.topPadding, this.plotBounds.getHeight(), getRemainingSpan(),
						this.secondaryAxis.getAxisSettings().getRange(), getMinimumSecondaryPadding());
			}
		}
		if (this.secondaryAxis.isTickLabelPositionHigh())
		{
			if (this.secondaryAxis.isLabelOnCrossingSide())
			{
				this.leftPadding = computeAdjustedSize(this.leftPadding, this.plotBounds.getWidth(), getLeft(),
						this.primaryAxis.getAxisSettings().getRange(), getPaddingForSide(true));
				// The return makes the right-padding step the alternative to the left one.
				return;
			}
			this.rightPadding = computeAdjustedSize(this.rightPadding, this.plotBounds.getWidth(), getRight(),
					this.primaryAxis.getAxisSettings().getRange(), getPaddingForSide(false));
		}
	}

	private void applyMinimumPadding() throws Exception
	{
		clampPaddingToMinimum();
		clampBottomPadding();
	}

	private void clampPaddingToMinimum()
	{
		this.leftPadding = Math.max(this.leftPadding, getMinimumPadding());
		this.rightPadding = Math.max(this.rightPadding, getMinimumPadding());
	}

	private void clampBottomPadding() throws Exception
	{
		this.topPadding = Math.max(this.topPadding, getMinimumSecondaryPadding());
		this.bottomPadding = Math.max(this.bottomPadding, getMinimumSecondaryPadding());
	}

	private static float computeAdjustedSize(float value1, float value2, double value3, double value4, float value5)
	{
		// Compares the padding's share of the plot size with the span's share of the range:
		// padding 100 of height 400 is 0.25, a span of 2 in range 10 is 0.2, giving (1 - 0.2) *
		// 100 = 80; a span of 2.5 matches 0.25 and returns value5.
		float baseRatio = value1 / value2;
		double scaleRatio = value3 / value4;
		if (NumberUtil.areClose(baseRatio, scaleRatio))
		{
			return value5;
		}
		return (1.0F - (float) scaleRatio) * value1;
	}

	protected void layoutPrimaryPadding() throws Exception
	{
		// Hidden secondary axes and low label positions leave the paddings untouched before the
		// clamp.
		if (!this.secondaryAxis.getHidden() && !this.secondaryAxis.isLabelPositionLow())
		{
			// The secondary label extent is read from its low 32 bits as a float, like a packed
			// point's X, and the label offset is added.
			float axisExtentWithOffset = Float.intBitsToFloat((int) getCachedMinorExtent())
					+ this.secondaryAxis.getLabelOffsetPoints();
			if (isVertical())
			{
				boolean isHorizAxis = (this.secondaryAxis.isNumericAxis()) && (this.secondaryAxis
						.getCrossType() == 2);
				boolean isVertAxis = (this.secondaryAxis.isNumericAxis()) && (this.secondaryAxis
						.getCrossType() == 1);
				// In vertical layout, padding is raised only where numeric labels reach past the
				// plot area: left for cross type 1 with labels on the crossing side, right for
				// cross type 2 with labels on the far side.
				float margin = axisExtentWithOffset - getPlotArea().getLeftOffset();
				float marginRight = axisExtentWithOffset - Float.intBitsToFloat((int) this.context
						.getScale()) - getPlotArea().getRightOffset();
				if ((margin > 0.0F) && (isVertAxis) && (this.secondaryAxis.isLabelOnCrossingSide()))
				{
					this.leftPadding = margin;
				}
				if ((marginRight > 0.0F) && (isHorizAxis) && (!this.secondaryAxis.isLabelOnCrossingSide()))
				{
					this.rightPadding = marginRight;
				}
			}
			else
			{
				// Otherwise the labelled side gets the full extent and the other side the minimum.
				this.leftPadding = this.secondaryAxis.isLabelOnCrossingSide() ? axisExtentWithOffset : getMinimumPadding();
				this.rightPadding = this.secondaryAxis.isLabelOnCrossingSide() ? getMinimumPadding() : axisExtentWithOffset;
			}
		}
		clampPaddingToMinimum();
	}

	protected void layoutLabelSpacing() throws Exception
	{
		// tickInterval is refreshed first because the label spacing below is measured from it.
		updateTickSpacing();
		if (!this.primaryAxis.getHidden() && !this.primaryAxis.isLabelPositionLow())
		{
			boolean isVertical = this.tickLabelHelper.hasHorizontalSpread();
			this.cachedMajorExtent = this.tickLabelHelper.getLabelSpacing(this.tickInterval, isVertical,
					this.primaryAxis, getPrimaryLength());
			float primaryExtent = UnitConverter.emuToPoints(this.cachedMajorExtent);
			primaryExtent += this.primaryAxis.getLabelOffsetPoints();
			// With labels on the crossing side, the bottom gets the extent plus a title offset and
			// the top the minimum; otherwise the top gets the extent and the bottom the minimum.
			this.topPadding = this.primaryAxis.isLabelOnCrossingSide() ? getMinimumSecondaryPadding() : primaryExtent;
			this.bottomPadding = this.primaryAxis.isLabelOnCrossingSide() ? (primaryExtent + computeTitleOffset(UnitConverter
					.emuToPoints(this.cachedMajorExtent))) : getMinimumSecondaryPadding();
		}
	}

	private float computeTitleOffset(float value) throws Exception
	{
		// No offset for a multi-level horizontal plane or a suppressed plot; otherwise a fixed
		// 17145 when the label extent is non-zero, plus the label height offset.
		if ((this.chartPlane.isMultiLevel() && this.horizontal) || this.chartPlane.isPlotSuppressed())
		{
			return 0.0F;
		}
		float offset = NumberUtil.isZero(value) ? 0.0F : 17145.0F;
		return offset + getLabelHeightOffset(true);
	}

	private float getLabelHeightOffset(boolean forPadding) throws Exception
	{
		float result;
		// Labels at plus or minus 90 by getOffsetInMinutes, or with auto-sized text, add no
		// height.
		if (!NumberUtil.areClose(Math.abs(this.primaryAxis.getOffsetInMinutes()), 90.0D)
				&& !this.primaryAxis.getTextMetrics().isAutoSized())
		{
			// spacing is line spacing minus ascent; with secondary labels it applies except to
			// placement on the crossing side, which gets 0; without them, padding uses spacing and
			// placement uses the descent.
			float spacing = this.primaryAxis.getTextMetrics().getLineSpacingPoints() - this.primaryAxis
					.getTextMetrics().getAscentPoints();
			if (this.tickLabelHelper.hasSecondaryLabels())
			{
				return !forPadding && this.primaryAxis.isLabelOnCrossingSide() ? 0.0F : spacing;
			}
			result = forPadding ? spacing : this.primaryAxis.getTextMetrics().getDescentPoints();
		}
		else
		{
			result = 0.0F;
		}
		return result;
	}

	private void layoutTitle() throws Exception
	{
		// Runs only when the series collection has a title; setting titleLayout here enables
		// updateTitle and the early return in buildMajorGridGroup.
		if (this.chartModel.getSeriesCollection().getTitle() == null)
		{
			return;
		}
		boolean otherAxisCrosses = (this.primaryAxis.isTimeScaled()) || (!this.horizontal);
		ChartAxis othAxis;
		if (this.horizontal)
		{
			othAxis = this.primaryAxis;
		}
		else
		{
			othAxis = this.secondaryAxis;
		}
		this.titleLayout = new AxisLayout(this.chartModel.getSeriesCollection(), othAxis, this.context,
				this.plotBounds, this.stacked);
		float chartPlaneWidth = this.titleLayout.getAvailableWidth();
		// Left padding must fit the title layout's available width plus 76200, doubled when the
		// other axis does not cross.
		this.leftPadding = Math.max(this.leftPadding, chartPlaneWidth + 76200.0F * (otherAxisCrosses ? 1.0F : 2.0F));
		this.titleLayout.arrange(this.horizontal, this.rightPadding, this.leftPadding);
		// Bottom padding is replaced by the title height, dropping the value from
		// layoutLabelSpacing, then grows by 152400 plus line spacing and label offset when the
		// other axis crosses, and by a fractional offset when the plane is not horizontal.
		this.bottomPadding = this.titleLayout.getTotalHeight();
		if (otherAxisCrosses)
		{
			this.bottomPadding += 152400.0F + this.primaryAxis.getLineSpacing() + this.primaryAxis
					.getLabelOffsetPoints();
			this.bottomPadding += this.horizontal ? 0.0F : MapUtil.fractionalOffset(2.5D);
		}
	}

	private void updateTickSpacing() throws Exception
	{
		// The text cache is dropped first unless usesSharedCache is set.
		clearChartCache();
		float width = computeLabelStep();
		// tickInterval depends on the label step width, both axis lengths and the label spacing;
		// the side paddings are then grown to fit labels at that position.
		this.tickInterval = this.tickLabelHelper.calculateLabelPosition(width, getPrimaryLength(), getSecondaryLength(),
				computeTickLabelSpacing());
		adjustPaddingUntilStable();
	}

	private void clearChartCache()
	{
		if (!this.usesSharedCache)
		{
			this.primaryAxis.getTextProperties().getTextOptions().setCache(null);
		}
	}

	private void adjustPaddingUntilStable() throws Exception
	{
		// Skipped for vertical single-level planes and whenever a title exists.
		if ((isVertical()) && (!this.chartPlane.isMultiLevel()))
		{
			return;
		}
		if (this.chartModel.getSeriesCollection().getTitle() != null)
		{
			return;
		}
		float leftSpan;
		float rightSpan;
		// Each pass can only raise the paddings; the loop ends once both already cover the label
		// area sizes, which are recomputed each pass from tickInterval, tick size and primary
		// length.
		for (;;)
		{
			leftSpan = getPaddingForSide(true);
			rightSpan = getPaddingForSide(false);
			if ((NumberUtil.isGreaterOrEqual(this.leftPadding, leftSpan)) && (NumberUtil.isGreaterOrEqual(
					this.rightPadding, rightSpan)))
			{
				return;
			}
			this.leftPadding = Math.max(this.leftPadding, leftSpan);
			this.rightPadding = Math.max(this.rightPadding, rightSpan);
		}
	}

	private float getPaddingForSide(boolean isLeft) throws Exception
	{
		return this.tickLabelHelper.getLabelAreaSize(isLeft, this.tickInterval, getTickSize(), getPrimaryLength());
	}

	private float computeLabelStep() throws Exception
	{
		// limit counts intervals: the category count with horizontal spread, otherwise the tick
		// count minus 1.
		int limit = this.tickLabelHelper.hasHorizontalSpread() ? this.primaryAxis.getAxisSettings().getCategoryCount()
				: this.primaryAxis.getAxisSettings().getTickCount() - 1;
		int step;
		// With spacing above 1 the step counts shown labels: limit 10 and spacing 3 give ceil(11 /
		// 3) = 4 parts; otherwise crossing between categories gives limit parts and crossing on
		// them limit + 1.
		if (computeTickLabelSpacing() > 1)
		{
			step = (int) MathUtil.ceil((double) (limit + 1) / computeTickLabelSpacing());
		}
		else
		{
			step = this.primaryAxis.isCrossBetweenCategories() ? limit : limit + 1;
		}
		// Unstacked category axes divide the primary length; others divide the full plot bounds
		// width.
		float width = (!this.stacked && this.primaryAxis.isCategoryAxis()) ? getPrimaryLength()
				: this.plotBounds.getWidth();
		return width / step;
	}

	private long toAxisOffset(float length) throws Exception
	{
		return this.tickLabelHelper.getLabelSpacing(length, false, this.primaryAxis, getPrimaryLength());
	}

	private long computeSecondaryPosition(float length) throws Exception
	{
		return this.tickLabelHelper.getLabelSpacing(length, false, this.secondaryAxis, getPrimaryLength());
	}

	private ChartAxis selectAxis(boolean isSecondary)
	{
		if (isSecondary)
		{
			return this.secondaryAxis;
		}
		return this.primaryAxis;
	}

	final RectF computePlotBounds() throws Exception
	{
		// A title in the series collection yields an empty rectangle; the plot rectangle is
		// derived only without one.
		if (!hasNoSecondaryAxis())
		{
			return RectF.empty();
		}
		// The layout line ratio is passed on as the angle to the padding helpers, whose sign and 0
		// and 90 checks it drives.
		double lineRatio = this.primaryAxis.getTextProperties().getTextOptions().getLayoutOptions().getLineRatio();
		long startEdgeExtentEmu = this.tickLabelHelper.getEdgeLabelSpacing(true, this.tickInterval);
		long endEdgeExtentEmu = this.tickLabelHelper.getEdgeLabelSpacing(false, this.tickInterval);
		float referenceGap = this.tickLabelHelper.getAngleAdjustedExtent(Float.intBitsToFloat((int) startEdgeExtentEmu));
		// reverseMax holds with several series and a secondary axis crossing at position 2; it
		// changes which bound sets the left edge.
		boolean reverseMax = (this.chartModel.getSeriesCollection().getSeries().size() > 1)
				&& (this.secondaryAxis.getCrossingPosition() == 2);
		// primaryDepth is the room needed on the start side; without reverseMax it is also stored
		// as the context base Y.
		float primaryDepth = computeMinPadding(Float.intBitsToFloat((int) startEdgeExtentEmu), lineRatio);
		if (!reverseMax)
		{
			this.context.setBaseY(primaryDepth);
		}
		float margin;
		// With no visible primary labels and no reverseMax, no end margin is reserved.
		if (!reverseMax && (this.primaryAxis.getHidden() || this.primaryAxis.isLabelPositionLow()))
		{
			margin = 0.0F;
		}
		else
		{
			margin = computeAdjustedPadding(Float.intBitsToFloat((int) endEdgeExtentEmu), primaryDepth, lineRatio);
		}
		// A negative value here, together with primaryDepth below the minimum extent, yields an
		// empty rectangle when the plot has data or reverseMax holds.
		float bottomPadding = getPlotArea().getRightOffset() + margin
				- Float.intBitsToFloat((int) this.context.getScale());
		if ((primaryDepth < getPlotArea().getMinExtent()) && (bottomPadding < 0.0F)
				&& (!this.primaryAxis.getChartModel().isPlotEmpty() || reverseMax))
		{
			return RectF.empty();
		}
		float plotHeight;
		// With reverseMax the candidate is the larger of the minimum extent less bottomPadding and
		// the base Y; otherwise the smaller of the room left beside the plot width and the minimum
		// extent. It is raised to referenceGap and primaryDepth and becomes the left edge.
		if (reverseMax)
		{
			plotHeight = Math.max(getPlotArea().getMinExtent() - bottomPadding, this.context.getBaseY());
		}
		else
		{
			plotHeight = Math.min(Float.intBitsToFloat((int) this.context.getScale()) - margin - getPlotArea()
					.getWidth(), getPlotArea().getMinExtent());
		}
		plotHeight = Math.max(plotHeight, referenceGap);
		float leftEdge = Math.max(plotHeight, primaryDepth);
		MapUtil.fractionalOffset(1.75D);
		float labelOffsetPoints;
		// Labels on the crossing side of an edge-crossing primary axis reduce the available height
		// by their extent and offset in points.
		if ((this.primaryAxis.isCrossingAtEdge()) && (this.primaryAxis.isLabelOnCrossingSide()))
		{
			labelOffsetPoints = UnitConverter.emuToPoints(startEdgeExtentEmu) + this.primaryAxis
					.getLabelOffsetPoints();
		}
		else
		{
			labelOffsetPoints = 0.0F;
		}
		float plotHeightRatio = UnitConverter.emuToPoints(this.context.getScale()) - getPlotArea()
				.getBottomOffset() - labelOffsetPoints;
		// Only a shortfall shrinks the height: a ratio of -12 takes 12 from the plot area height,
		// while a positive ratio leaves it unchanged.
		float plotHeight2 = getPlotArea().getHeight() + (plotHeightRatio < 0.0F ? plotHeightRatio : 0.0F);
		if ((primaryDepth < getPlotArea().getMinExtent()) && (bottomPadding < 0.0F) && (plotHeightRatio > 0.0F))
		{
			return RectF.empty();
		}
		// The width is clipped so left edge, width and margin fit the scale width: scale 500,
		// margin 40, left edge 60 and width 450 give 400.
		float plotWidth = leftEdge + getPlotArea().getWidth() + margin > Float.intBitsToFloat((int) this.context
				.getScale()) ? Float.intBitsToFloat((int) this.context.getScale()) - margin - leftEdge
				: getPlotArea().getWidth();
		return new RectF(leftEdge, getPlotArea().getTopOffset(), plotWidth, plotHeight2);
	}

	private float computeMinPadding(float referenceGap, double angle) throws Exception
	{
		// The secondary label extent counts only for a numeric axis with shown labels crossing at
		// position 1.
		boolean isHorizontalAxis = (this.secondaryAxis.isNumericAxis()) && (this.secondaryAxis.isTickLabelsShown())
				&& (this.secondaryAxis.getCrossingPosition() == 1);
		float margin = !this.secondaryAxis.getHidden() ? 17145.0F + (isHorizontalAxis ? Float
				.intBitsToFloat((int) getCachedMinorExtent()) + this.secondaryAxis.getLabelOffsetPoints() : 0.0F) : 0.0F;
		// A non-negative angle needs half the gap and a negative one all of it; crossing between
		// categories subtracts half a tick, floored at 0: gap 40, angle 0, tick size 30 give 5.
		float ratio = this.primaryAxis.isCrossBetweenCategories() ? Math.max(0.0F, referenceGap *
				(angle < 0.0D ? 1.0F : 0.5F) - getTickSize() / 2.0F) : referenceGap *
				(angle < 0.0D ? 1.0F : 0.5F);
		return Math.max(margin, ratio);
	}

	private float computeAdjustedPadding(float minSize, float currentPadding, double angle) throws Exception
	{
		// Crossing between categories uses the category-aware formula; otherwise only the rotation
		// scale applies.
		float calculatedSize = this.primaryAxis.isCrossBetweenCategories() ? computeRotatedPadding(minSize,
				currentPadding, angle) : computeRotatedLength(minSize, angle);
		// A visible secondary axis with shown labels crossing at position 2 needs at least 17145
		// plus its label extent and offset.
		if ((!this.secondaryAxis.getHidden()) && (this.secondaryAxis.getCrossingPosition() == 2) && (this.secondaryAxis
				.isTickLabelsShown()))
		{
			float minPadding = 17145.0F + Float.intBitsToFloat((int) getCachedMinorExtent()) + this.secondaryAxis
					.getLabelOffsetPoints();
			calculatedSize = Math.max(calculatedSize, minPadding);
		}
		return calculatedSize;
	}

	private float computeRotatedPadding(float minSize, float currentPadding, double angle) throws Exception
	{
		// Labels at plus or minus 90 need no end padding here.
		if (NumberUtil.areClose(Math.abs(angle), 90.0D))
		{
			return 0.0F;
		}
		// The special cases apply only when the axis tick count equals the tick array length;
		// otherwise the rotation scale is used.
		if (this.primaryAxis.getAxisSettings().getTickCount() == this.primaryAxis.getAxisSettings().getTicks().length)
		{
			// Unrotated labels over many categories shrink the padding linearly as each slot
			// exceeds the label size: tickSpan equal to minSize gives 54700, and the result is
			// never below 0.
			if ((NumberUtil.isZeroAngle(angle)) && (this.tickLabelHelper.hasManyCategories()))
			{
				float actualStartX = Math.max(getPlotArea().getMinExtent(), currentPadding);
				float endXLimit = actualStartX + getPlotArea().getWidth();
				float plotAreaWidth =
						endXLimit > Float.intBitsToFloat((int) this.context.getScale()) ? Float.intBitsToFloat((int) this.context
								.getScale()) - actualStartX : getPlotArea().getWidth();
				float tickSpan = plotAreaWidth / this.primaryAxis.getAxisSettings().getCategoryCount();
				return Math.max(0.0F, -0.4818F * (tickSpan - minSize) + 54700.0F);
			}
			// Negative angles reserve 1.5 times the projected font height less half a tick slot,
			// plus 50800, floored at 0.
			if (angle < 0.0D)
			{
				float primarySize = Float.intBitsToFloat((int) this.context.getScale()) / this.primaryAxis
						.getAxisSettings().getTickCount();
				float cosAngle = (float) Math.cos(NumberUtil.toRadians(NumberUtil.normalizeAngle(angle)));
				return Math.max(0.0F, 1.5F * (ChartRenderHelper.measureFontHeight(this.primaryAxis.getTextProperties(),
						this.context) * cosAngle) - primarySize * 0.5F + 50800.0F);
			}
			return 0.0F;
		}
		return computeRotatedLength(minSize, angle);
	}

	private static float computeRotatedLength(float minSize, double angle)
	{
		// Scale per angle: minSize 34 gives 20 unrotated, 47.6 at plus or minus 90, 40.8 for
		// positive angles and about 22.7 for negative ones; a NaN angle falls through to 0.
		if (NumberUtil.isZeroAngle(angle))
		{
			return minSize / 1.7F;
		}
		if (NumberUtil.areClose(Math.abs(angle), 90.0D))
		{
			return minSize * 1.4F;
		}
		if (angle > 0.0D)
		{
			return minSize * 1.2F;
		}
		if (angle < 0.0D)
		{
			return minSize / 1.5F;
		}
		return 0.0F;
	}

	private boolean hasNoSecondaryAxis()
	{
		// True only when the series collection has no title.
		return this.chartModel.getSeriesCollection().getTitle() == null;
	}

	private float computeTitleHeight() throws Exception
	{
		// Non-vertical planes use half the context scale.
		if (!isVertical())
		{
			return this.context.getHalfScale();
		}
		// Labels on the far side get the full scale width, read from its low 32 bits.
		if (!this.secondaryAxis.isLabelOnCrossingSide())
		{
			return Float.intBitsToFloat((int) this.context.getScale());
		}
		float insetL = this.secondaryAxis.getTextProperties().getTextOptions().getInsetLeft();
		float insetR = this.secondaryAxis.getTextProperties().getTextOptions().getInsetRight();
		// When a secondary step holds more than two text lines, the size is the plot area left
		// offset plus four units and both insets; otherwise half the scale.
		if (getStepWidth() > ChartRenderHelper.measureLineSpacing(this.secondaryAxis.getTextProperties(), this.context)
				* 2.0F)
		{
			return getPlotArea().getLeftOffset() + MapUtil.unitsOf(4) + insetL + insetR;
		}
		return this.context.getHalfScale();
	}

	private double getSecondaryRange() throws Exception
	{
		// Length per value unit: a secondary length of 300 over a range of 10 gives 30.
		return getSecondaryLength() / this.secondaryAxis.getAxisSettings().getRange();
	}

	private double getPrimaryRange() throws Exception
	{
		return getPrimaryLength() / this.primaryAxis.getAxisSettings().getRange();
	}

	private double getAbsoluteSpan() throws Exception
	{
		// Value distance from the crossing to the secondary axis start: maximum minus crossing
		// when reversed, crossing minus minimum otherwise.
		return Math.abs(this.secondaryAxis.getReverseOrder() ? this.secondaryAxis.getAxisSettings().getMaximum() -
				this.secondaryAxis.getAxisSettings().getCrossingValue() : this.secondaryAxis.getAxisSettings()
				.getCrossingValue() - this.secondaryAxis.getAxisSettings().getMinimum());
	}

	private double getRemainingSpan() throws Exception
	{
		// The rest of the secondary range, on the far side of the crossing.
		return this.secondaryAxis.getAxisSettings().getRange() - getAbsoluteSpan();
	}

	private double getLeft() throws Exception
	{
		// The same start-side distance for the primary axis.
		return Math.abs(this.primaryAxis.getReverseOrder() ? this.primaryAxis.getAxisSettings().getMaximum() -
				this.primaryAxis.getAxisSettings().getCrossingValue() : this.primaryAxis.getAxisSettings()
				.getCrossingValue() - this.primaryAxis.getAxisSettings().getMinimum());
	}

	private double getRight() throws Exception
	{
		// Primary distance from the crossing to the far end, mirrored when reversed.
		return Math.abs(this.primaryAxis.getReverseOrder() ? this.primaryAxis.getAxisSettings().getCrossingValue() -
				this.primaryAxis.getAxisSettings().getMinimum() : this.primaryAxis.getAxisSettings().getMaximum() -
				this.primaryAxis.getAxisSettings().getCrossingValue());
	}

	private float getStepWidth() throws Exception
	{
		// Secondary length per major interval: 5 ticks over 400 give 100.
		return getSecondaryLength() / (this.secondaryAxis.getAxisSettings().getTicks().length - 1);
	}

	private float getMinStep() throws Exception
	{
		return getSecondaryLength() / (this.secondaryAxis.getAxisSettings().getCategoryCount() - 1);
	}

	private int computeLabelSkip() throws Exception
	{
		float tickHeight;
		// An unrotated label whose extent fits in one line uses the line spacing as its height;
		// otherwise the ascent.
		if ((NumberUtil.isZeroAngle(this.primaryAxis.getOffsetInMinutes())) && (NumberUtil.isLessOrEqual(UnitConverter
				.emuToPoints(this.cachedMajorExtent), this.primaryAxis.getTextMetrics().getLineSpacingPoints())))
		{
			tickHeight = this.primaryAxis.getTextMetrics().getLineSpacingPoints();
		}
		else
		{
			tickHeight = this.primaryAxis.getTextMetrics().getAscentPoints();
		}
		// With a title, the available room is twice the category step.
		float available = this.chartModel.getSeriesCollection().getTitle() != null ? getMinStep() * 2.0F :
				getMinStep();
		// The result is the step used to thin secondary labels.
		return ChartRenderHelper.ceilDiv(available, tickHeight);
	}

	private float getTickSize() throws Exception
	{
		return getPrimaryLength() / (this.primaryAxis.getAxisSettings().getTicks().length - 1);
	}

	private float getMinorStep() throws Exception
	{
		return getPrimaryLength() / (this.primaryAxis.getAxisSettings().getCategoryCount() - 1);
	}

	private int computeTickLabelSpacing() throws Exception
	{
		// Manual label spacing wins; a manual major unit labels every tick; only when both are
		// automatic is spacing computed.
		if (!this.primaryAxis.getTickLabelSpacingIsAuto())
		{
			return this.primaryAxis.getTickLabelSpacing();
		}
		if (!this.primaryAxis.getMajorUnitIsAuto())
		{
			return 1;
		}
		return computeAutoLabelSpacing();
	}

	private int computeAutoLabelSpacing() throws Exception
	{
		// When the axis crosses on categories, the width grows by the primary label extent, read
		// from its low 32 bits, before it is split per category.
		float position = this.primaryAxis.isCrossBetweenCategories() ? 0.0F
				: Float.intBitsToFloat((int) getCachedPosition());
		float width = (isVertical() ? getPlotArea().getWidth() : getPrimaryLength()) + position;
		float pointStep = width / this.primaryAxis.getAxisSettings().getCategoryCount();
		return this.tickLabelHelper.getLabelStep(pointStep, getMinorStep(), getCachedPosition());
	}

	private float getCenterOffset() throws Exception
	{
		// Half a major interval when the axis crosses between categories, moving points to the
		// middle of a slot; 0 otherwise.
		if (this.primaryAxis.isCrossBetweenCategories())
		{
			return getTickSize() / 2.0F;
		}
		return 0.0F;
	}

	private float getHalfStep() throws Exception
	{
		// Half a secondary interval when that axis crosses between categories; 0 otherwise.
		if (this.secondaryAxis.isCrossBetweenCategories())
		{
			return getStepWidth() / 2.0F;
		}
		return 0.0F;
	}

	private long getCachedMinorExtent() throws Exception
	{
		// Computed from computeTitleHeight when isUnset reports the stored value unset, then
		// reused.
		if (UnitConverter.isUnset(this.cachedMinorExtent))
		{
			this.cachedMinorExtent = computeSecondaryPosition(computeTitleHeight());
		}
		return this.cachedMinorExtent;
	}

	protected final long getCachedPosition() throws Exception
	{
		// Computed on first use from the full primary length; layoutLabelSpacing overwrites it
		// with a measure taken from tickInterval.
		if (UnitConverter.isUnset(this.cachedMajorExtent))
		{
			this.cachedMajorExtent = toAxisOffset(getPrimaryLength());
		}
		return this.cachedMajorExtent;
	}

}
