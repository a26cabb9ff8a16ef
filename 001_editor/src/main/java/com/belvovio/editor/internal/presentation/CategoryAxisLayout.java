/*
 * Lays out a category axis: arrange resets state, fits and builds the tick labels, measures them,
 * then works out how far the end labels spill past the plot edges. Each label's integer category
 * value becomes a pixel offset through toPosition, which divides its unit distance from the axis
 * minimum by the interval count and scales it by the axis length, mirrored when plot order is
 * reversed. The fitting routines change the renderer's rotation, minor unit and scale, then call
 * themselves again to re-measure. They therefore run before labels are built and measured.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.globalization.MathHelper;

class CategoryAxisLayout extends NumericAxisBase
{
	CategoryAxisLayout(AxisRenderer2 renderer)
	{
		super(renderer);
	}

	@Override
	protected void onLayout()
	{
		computeLabels();
	}

	@Override
	protected void arrange(TextEvent context)
	{
		setAvailableWidth(context.getWidth());
		resetState();
		// A zero width or height leaves the freshly reset state with no labels, so the later steps
		// never measure against an empty area.
		if (context.getWidth() == 0 || context.getHeight() == 0)
		{
			return;
		}
		applyCategoryValues(context);
		computeBounds();

		// Fitting comes before buildLabels because it may change the rotation, units and scale
		// that the built labels depend on.
		layoutLabelsIfVisible(context);
		buildLabels(context);

		// Each label is measured in a slot one item wide: a 600 px width with 12 items gives 50 px
		// per label. The measured width plus the margin becomes the top offset.
		SizeF2 labelsSize = layoutLabels(new TextEvent(context.getWidth() / items.size(), context.getHeight())).getSize();
		setTopOffset(labelsSize.getWidth() + getMargin());
		setAxisHeight(labelsSize.getHeight());

		computeOverflow(context);
	}

	/**
	 * Axis length divided by the interval count at the base unit scale: 400 px over 8 intervals
	 * gives 50 px per category.
	 */
	final float getCategoryWidth()
	{
		int tickCount = countIntervals(getRenderer().getAxis().getBaseUnitScale());
		return getAxisLength() / tickCount;
	}

	@Override
	protected void updatePositions(TextEvent context)
	{
		float categoryWidth = getCategoryWidth();
		for (int i = 0; i < items.size(); i++)
		{
			TemplateNameField label = items.get_Item(i);
			// When the axis sits between categories, labels are centred inside the category rather
			// than on its tick, so half a category width is added.
			float position = (getRenderer().getAxis().getAxisBetweenCategories()) ? toPosition((double) ((Integer) label.getCategoryValue()).intValue()) + (categoryWidth / 2) : toPosition((double) ((Integer) label.getCategoryValue()).intValue());
			// Slanted labels are anchored by the edge nearest the tick, shifted by the label
			// offset. The side flips with the sign of the rotation and again with reversed plot
			// order.
			if (getRenderer().getLabelRotation() != 0 && getRenderer().getLabelRotation() % 90 != 0)
			{
				if (getRenderer().getLabelRotation() < 0)
				{
					if (getChartContext().getRenderer().getAxis().isPlotOrderReversed())
					{
						label.setX(position - label.getWidth() + getLabelOffset());
					}
					else
					{
						label.setX(position - getLabelOffset());
					}
				}
				else
				{
					if (getChartContext().getRenderer().getAxis().isPlotOrderReversed())
					{
						label.setX(position - getLabelOffset());
					}
					else
					{
						label.setX(position - label.getWidth() + getLabelOffset());
					}
				}
			}
			else
			{
				// Unrotated labels and labels at multiples of 90 degrees are centred on the
				// position.
				label.setX(position - (label.getWidth() / 2));
			}

			// Placement 0 puts labels at the top margin; any other placement sets them against the
			// bottom of the maximum extent.
			label.setY((getLabelPlacement() == 0) ? getMargin() : getMaxExtent() - getMargin() - label.getHeight());
		}

		// Ticks are repositioned only after every label has its final coordinates.
		for (ItemAction tick : getItems())
		{
			tick.updatePosition();
		}
	}

	protected final void layoutLabelsIfVisible(TextEvent context)
	{
		// A hidden axis or tick label position 3 skips fitting and leaves the renderer settings
		// untouched.
		if (!getRenderer().getAxis().isVisible() || getRenderer().getAxis().getTickLabelPosition() == 3)
		{
			return;
		}

		if (getRenderer().isRotated())
		{
			layoutRotatedLabels(context, getRenderer().getAxis().getBaseUnitScale());
		}
		else
		{
			layoutHorizontalLabels(context, getRenderer().getAxis().getBaseUnitScale());
		}
	}

	/**
	 * Compares the span a label needs (hyp) with the width of one tick slot. Horizontal labels
	 * that don't fit turn to 45 degrees, and slanted ones turn to 90. Vertical labels that are
	 * still too wide go back to 0 degrees with a coarser scale or a larger minor unit. Each change
	 * is followed by a recursive call that measures again.
	 */
	protected final void layoutRotatedLabels(TextEvent context, int labelValueScale)
	{
		TextEvent labelSize = createRange(context, getTickCount());
		float labelWidth = labelSize.getWidth();
		float hyp = rotatedLabelSpan(new TextEvent(getRenderer().getChartContext().getWidth(), getRenderer().getChartContext().getHeight()));
		if (getRenderer().getLabelRotation() == 0 || getRenderer().getLabelRotation() % 180 == 0)
		{
			// Keeps a 20% margin: with a 50 px slot, a 45 px label needs 54 px, so the labels turn
			// to 45 degrees.
			if (hyp * 1.2 > labelWidth)
			{
				getRenderer().setLabelRotation(45);
				layoutRotatedLabels(context, labelValueScale);
			}
		}
		else if (getRenderer().getLabelRotation() % 90 == 0)
		{
			if (getRenderer().getTextStyle().getSize() > labelWidth * 1.14F)
			{
				if (getRenderer().getAxis().isAutomaticMajorUnit() && getRenderer().getAxis().isAutomaticMinorUnit())
				{
					int[] accessor = new int[] { (int)labelValueScale };
					advanceScale(accessor);
					labelValueScale = (int)accessor[0];

					getRenderer().setLabelRotation(0);
					layoutRotatedLabels(context, labelValueScale);
				}
				else if (getRenderer().getAxis().isAutomaticMajorUnit() && !getRenderer().getAxis().isAutomaticMinorUnit())
				{
					int tickCount = getTickCount();
					// The number of labels that fit across the width sets how many ticks to skip,
					// and the count is divided rounding up: 25 ticks with a skip of 4 give 7.
					int tickSkip = TypeHelper.toInt(context.getWidth() / hyp, 13);
					tickCount = (tickCount % tickSkip == 0) ? tickCount / tickSkip : tickCount / tickSkip + 1;
					setMinorUnitFor(tickCount);

					getRenderer().setLabelRotation(0);
					layoutRotatedLabels(context, labelValueScale);
				}
			}
		}
		else
		{
			if (hyp * 0.847 > labelWidth)
			{
				getRenderer().setLabelRotation(90);
				layoutRotatedLabels(context, labelValueScale);
			}
		}
	}

	/**
	 * Horizontal labels use the measured height of the label at the axis minimum. Vertical labels
	 * use the extent height times 1.3. Slanted labels use the font size divided by tan(angle), so
	 * size 10 at 45 degrees gives about 10.
	 */
	private float rotatedLabelSpan(TextEvent maximumSize)
	{
		float span;
		if (getRenderer().getLabelRotation() != 0 && getRenderer().getLabelRotation() % 180 != 0)
		{
			if (getRenderer().getLabelRotation() % 90 == 0)
			{
				SizeF2 labelSize = computeExtent(maximumSize);
				span = labelSize.getHeight() * 1.3F;
			}
			else
			{
				span = slantedSpan();
			}
		}
		else
		{
			span = measureLabel(maximumSize);
		}

		return span;
	}

	@Override
	protected TextEvent createRange(TextEvent context, int segmentCount)
	{
		// Divides as a double so that a slot count larger than the width still yields a fractional
		// width.
		float width = (float)((double) context.getWidth() / segmentCount);
		float height = context.getHeight() - getMargin();
		TextEvent range = new TextEvent(width, height);
		return range;
	}

	private float slantedSpan()
	{
		return (float)(getRenderer().getTextStyle().getSize() / MathHelper.tan(MathHelper.toDouble(getRenderer().getLabelRotation()) * Math.PI / 180));
	}

	protected final void layoutHorizontalLabels(TextEvent context, int labelValueScale)
	{
		TextEvent maxSize = new TextEvent(getRenderer().getChartContext().getWidth(), getRenderer().getChartContext().getHeight());
		int min = TypeHelper.toInt(getRenderer().getMinimum(), 14);
		// Pixel distance covered by one major unit counted from the axis minimum.
		float majorSpan = toPosition((double) AxisLabelLayout2.dateDiffUnits(getRenderer().getAxis().getBaseUnitScale(), getRenderer().getMajorUnitScale(), TypeHelper.toInt(getRenderer().getMajorUnit(), 14), min, false)) - toPosition((double) min);
		float hyp = rotatedLabelSpan(maxSize);

		// With both units automatic, an overlong span advances the label scale and retries. The
		// threshold is 0.85 of the major span when horizontal, the full span when vertical, and
		// the span divided by 0.847 when slanted.
		if (getRenderer().isAutoMajorUnit() && getRenderer().isAutoMinorUnit())
		{
			if ((getRenderer().getLabelRotation() == 0 || getRenderer().getLabelRotation() % 180 == 0) && hyp > majorSpan * 0.85F)
			{
				int[] accessor = new int[] { (int)labelValueScale };
				advanceScale(accessor);
				labelValueScale = (int)accessor[0];

				layoutHorizontalLabels(context, labelValueScale);
			}
			else if (getRenderer().getLabelRotation() % 90 == 0 && hyp > majorSpan)
			{
				int[] accessor = new int[] { (int)labelValueScale };
				advanceScale(accessor);
				labelValueScale = (int)accessor[0];

				layoutHorizontalLabels(context, labelValueScale);
			}
			else if (hyp * 0.847 > majorSpan)
			{
				int[] accessor = new int[] { (int)labelValueScale };
				advanceScale(accessor);
				labelValueScale = (int)accessor[0];

				layoutHorizontalLabels(context, labelValueScale);
			}
		}
		else if (!getRenderer().isAutoMajorUnit() && getRenderer().isAutoMinorUnit())
		{
			// The minor unit becomes half the major unit, truncated but never below 1: a major
			// unit of 3 gives 1, and a major unit of 1 gives 0, which becomes 1.
			getRenderer().setMinorUnit(TypeHelper.toInt(getRenderer().getMajorUnit() / 2, 14) == 0 ? 1 : TypeHelper.toInt(getRenderer().getMajorUnit() / 2, 14));
			getRenderer().setMinorUnitScale(getRenderer().getMajorUnitScale());
		}
		else if (getRenderer().isAutoMajorUnit() && !getRenderer().isAutoMinorUnit())
		{
			// The minor ticks are thinned by the same round-up rule, and the minor unit is then
			// marked manual so later passes keep it.
			if (hyp > majorSpan)
			{
				int tickCount = countIntervals(getRenderer().getAxis().getMinorUnitScale());
				int tickSkip = TypeHelper.toInt(context.getWidth() / hyp, 13);
				tickCount = (tickCount % tickSkip == 0) ? tickCount / tickSkip : tickCount / tickSkip + 1;
				applyMinorUnit(tickCount);

				getRenderer().setAutoMinorUnit(false);
			}
		}
	}

	/**
	 * With minimum 0, 10 intervals and a 500 px axis, value 3 maps to 150 px, or to 350 px when
	 * plot order is reversed.
	 */
	@Override
	float toPosition(double value)
	{
		int min = TypeHelper.toInt(getRenderer().getMinimum(), 14);
		int count = countIntervals(getRenderer().getAxis().getBaseUnitScale());
		if (getRenderer().getAxis().isPlotOrderReversed())
		{
			return (getAxisLength()) - ((float) AxisLabelLayout2.dateDiffUnits(getRenderer().getAxis().getBaseUnitScale(), TypeHelper.toInt(value, 14), min, false) / count) * getAxisLength();
		}

		return (float) AxisLabelLayout2.dateDiffUnits(getRenderer().getAxis().getBaseUnitScale(), TypeHelper.toInt(value, 14), min, false) / count * getAxisLength();
	}

	@Override
	public SizeF2 getExtent()
	{
		return computeSize();
	}

	@Override
	protected void computeOverflow(TextEvent context)
	{
		// Cleared first so an invisible axis reports no overflow.
		leftOverflow = 0.0F;
		rightOverflow = 0.0F;

		if (! isEffectivelyVisible())
		{
			return;
		}

		TemplateNameField left = null, right = null;
		float minLeft = Float.NaN, maxRight = Float.NaN;
		float categoryWidth = getCategoryWidth();

		// Only the first and last items are checked, since they sit at the axis ends.
		left = items.get_Item(0);
		right = items.get_Item(items.size() - 1);
		float leftPosition = (getRenderer().getAxis().getAxisBetweenCategories()) ? toPosition((double) ((Integer) left.getCategoryValue()).intValue()) + (categoryWidth / 2) : toPosition((double) ((Integer) left.getCategoryValue()).intValue());
		float rightPosition = (getRenderer().getAxis().getAxisBetweenCategories()) ? toPosition((double) ((Integer) right.getCategoryValue()).intValue()) + (categoryWidth / 2) : toPosition((double) ((Integer) right.getCategoryValue()).intValue());
		minLeft = 0.0F;
		maxRight = 0.0F;

		// Unrotated labels extend half their width on each side. Rotations at other multiples of
		// 90 degrees leave both bounds at 0, which gives no overflow.
		if (getRenderer().getLabelRotation() == 0)
		{
			minLeft = leftPosition - left.getWidth() / 2;
			maxRight = rightPosition + right.getWidth() / 2;
		}
		else if (getRenderer().getLabelRotation() % 90 != 0)
		{
			float rotateAngle = getRenderer().getRotatedLabelSize().getHeight();
			// The rotated label height is scaled by rotation/90: at 45 degrees a height of 20
			// rolls the bound back by 10.
			float rollBackDistance = MathHelper.abs((getRenderer().getLabelRotation() / 90.0F) * rotateAngle);

			if (getRenderer().getLabelRotation() > 0)
			{
				minLeft = (leftPosition + getLabelOffset() - left.getWidth()) + rollBackDistance;
				maxRight = rightPosition + getLabelOffset() + rollBackDistance;
			}
			else
			{
				minLeft = leftPosition + getLabelOffset() * -1 - rollBackDistance;
				maxRight = rightPosition - getLabelOffset() + right.getWidth() - rollBackDistance;
			}
		}

		// An overflow is recorded only when a bound passes the left edge or the context width.
		leftOverflow = (minLeft < 0) ? minLeft * -1 : leftOverflow;
		rightOverflow = (maxRight > context.getWidth()) ? (maxRight - context.getWidth()) : rightOverflow;
		// For unrotated area charts with an automatically placed plot area, the right overflow
		// copies the left one so the padding is symmetric.
		if (ChartTypeCharacterizer.isChartTypeArea(getRenderer().getAxis().getChart().getType()) && getRenderer().getLabelRotation() == 0 && TypeHelper.<ChartPlotArea>as(getRenderer().getChartContext().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated())
		{
			rightOverflow = leftOverflow;
		}
	}

	protected final float measureLabel(TextEvent maximumSize)
	{
		// Builds the label for the axis minimum just to take its height, then hands it back
		// through releaseItem.
		TemplateNameField label = findItem(getRenderer().getMinimum());
		float size = label.applyPosition(maximumSize).getHeight();
		releaseItem(label);
		return size;
	}
}
