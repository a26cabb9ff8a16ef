/*
 * Lays out a date-valued chart axis. It derives the value range and tick units from category
 * values, builds one label per major step from the minimum to the maximum, measures and truncates
 * those labels, and maps major and minor ticks to pixel offsets. Nearly every method reads and
 * writes the shared model returned by getAxisModel(), so the label and tick methods use whatever
 * units the unit-choosing methods last stored there. Labels live in the inherited items list:
 * buildLabels refills it, and the measuring and positioning methods walk it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.internal.culture.CultureProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

abstract class NumericAxisBase extends LayoutContext
{
	// Base for date axes: ticks step in days (1), months (2) or years (3)

	protected NumericAxisBase(AxisRenderer2 axisRenderer)
	{
		super(axisRenderer);

		// Seeding a unit of 1.0 together with the model's auto flag matters because
		// adjustAutoScale tests those model flags, not the axis settings, when it decides whether
		// to reset units.
		if (getAxisModel().getAxis().isAutomaticMajorUnit())
		{
			getAxisModel().setMajorUnit(1.0);
			getAxisModel().setAutoMajorUnit(true);
		}
		if (getAxisModel().getAxis().isAutomaticMinorUnit())
		{
			getAxisModel().setMinorUnit(1.0);
			getAxisModel().setAutoMinorUnit(true);
		}
	}

	public void buildLabels(TextEvent pEvent)
	{
		// Clearing first means a rebuild replaces the labels instead of appending duplicates.
		items.clear();

		// With no labels, items stays empty and measureExtent later reports a 0 by 0 size.
		if (!getAxisModel().getAxis().isVisible() || getAxisModel().getAxis().getTickLabelPosition() == 3)
		{
			return;
		}

		int min = TypeHelper.toInt(getAxisModel().getMinimum(), 14);
		int max = TypeHelper.toInt(getAxisModel().getMaximum(), 14);

		if (getAxisModel().getAxis().getBaseUnitScale() == 2 || (getAxisModel().getAxis().isAutomaticBaseUnit() && getAxisModel().getMajorUnitScale() == 2))
		{
			// month-based labels start on the first day of the month
			DateTimeValue globalMin = TemplateNameField.toDateValue(HexParser.toInt32(min), false).getDate();
			// The minimum is rebuilt as day 1 of its own month and converted back to a serial
			// value, so month steps fall on month starts. A mid-month minimum moves back to the
			// first of that month.
			min = TypeHelper.toInt(new DateTimeValue(globalMin.getYear(), globalMin.getMonth(), 1).toOADate(), 14);
		}

		int currentValue = min;
		// The label at min is added unconditionally, even when min exceeds max. The loop keeps
		// going while currentValue <= max. If each step advanced by one, min 10 and max 12 would
		// give labels 10, 11 and 12.
		addLabel(currentValue);
		currentValue = AxisLabelLayout2.addDateUnits(getAxisModel().getAxis().getBaseUnitScale(), getAxisModel().getMajorUnitScale(), TypeHelper.toInt(getAxisModel().getMajorUnit(), 14), currentValue, false);
		while (max - currentValue >= 0)
		{
			addLabel(currentValue);
			currentValue = AxisLabelLayout2.addDateUnits(getAxisModel().getAxis().getBaseUnitScale(), getAxisModel().getMajorUnitScale(), TypeHelper.toInt(getAxisModel().getMajorUnit(), 14), currentValue, false);
		}
	}

	/**
	 * Counts the same major steps that buildLabels walks, without creating labels. It starts from
	 * the raw minimum, with no month-start alignment.
	 */
	protected final int getTickCount()
	{
		int min = TypeHelper.toInt(getAxisModel().getMinimum(), 14);
		int max = TypeHelper.toInt(getAxisModel().getMaximum(), 14);

		// automatic major unit of zero with a manual minor unit: count in minor units
		if (getAxisModel().isAutoMajorUnit() && !getAxisModel().isAutoMinorUnit() && getAxisModel().getMajorUnit() == 0.0)
		{
			// The precise min-to-max distance, measured in the minor unit scale, is divided by the
			// minor unit. A distance of 10 with a minor unit of 2 gives 5.
			return ChartScaleUtil.toInt((float) (AxisLabelLayout2.dateDiffPrecise(getAxisModel().getMinorUnitScale(), max, min, false) / getAxisModel().getMinorUnit()));
		}

		// The count starts at 1 because the tick at min itself is counted before the first step.
		int count = 1;
		int currentValue = min;
		currentValue = AxisLabelLayout2.addDateUnits(getAxisModel().getAxis().getBaseUnitScale(), getAxisModel().getMajorUnitScale(), TypeHelper.toInt(getAxisModel().getMajorUnit(), 14), currentValue, false);
		while (max - currentValue >= 0)
		{
			count++;
			currentValue = AxisLabelLayout2.addDateUnits(getAxisModel().getAxis().getBaseUnitScale(), getAxisModel().getMajorUnitScale(), TypeHelper.toInt(getAxisModel().getMajorUnit(), 14), currentValue, false);
		}
		return count;
	}

	@Override
	protected SizeF2 applySize(TextEvent pEvent)
	{
		// A temporary label for the maximum value stands in for every label's size. It is removed
		// right after measuring, so items is left unchanged.
		TemplateNameField lb = addLabel(getAxisModel().getMaximum());
		PointF3 extent = lb.beginApply(pEvent).copy();
		removeLabel(lb);
		return new SizeF2(extent.x, extent.y);
	}

	protected final SizeF2 layoutLabels(TextEvent pEvent)
	{
		SizeF2 baseSize = measureExtent(pEvent).copy();
		// Truncation applies only to DateAxis instances with a nonzero label rotation, and only
		// when the tallest measured label is taller than the event height.
		if (TypeHelper.isInstance2(this, DateAxis.class) && getAxisModel().getLabelRotation() != 0)
		{
			if (baseSize.getHeight() > pEvent.getHeight())
			{
				Iterator items$iterator = items.iterator();
				try
				{
					while (items$iterator.hasNext())
					{
						TemplateNameField lb = (TemplateNameField) items$iterator.next();
						truncateLabel(lb, pEvent);
					}
				}
				finally
				{
					// This runs in finally, so the iterator is disposed even when truncateLabel
					// throws.
					if (TypeHelper.isDisposableIterator(items$iterator, IDisposable.class))
					{
						((IDisposable) items$iterator).dispose();
					}
				}
				// The truncated labels are measured again, and the result overwrites baseSize so
				// the caller sees the reduced extent.
				SizeF2 newSize = measureExtent(pEvent);
				newSize.copyTo(baseSize);
			}
		}
		return baseSize;
	}

	protected final SizeF2 measureExtent(TextEvent pEvent)
	{
		float width = 0.0F;
		float height = 0.0F;
		// Reversing before the loop makes the spacing count from the other end of the list. The
		// second reverse restores the order that the other methods rely on.
		if (getAxisModel().getAxis().isPlotOrderReversed())
		{
			items.reverse();
		}
		// Only every getTickLabelSpacing()-th label is measured. With 5 labels and a spacing of 2,
		// indices 0, 2 and 4 are measured. The result is the largest width and the largest height
		// seen, which may come from different labels.
		for (int x = 0; x < items.size(); x += getAxisModel().getTickLabelSpacing())
		{
			TemplateNameField lb = (TemplateNameField)items.get_Item(x);
			PointF3 lbSize = lb.beginApply(pEvent).copy();
			if (lbSize.x > width)
			{
				width = lbSize.x;
			}
			if (lbSize.y > height)
			{
				height = lbSize.y;
			}
		}
		if (getAxisModel().getAxis().isPlotOrderReversed())
		{
			items.reverse();
		}
		return new SizeF2(width, height);
	}

	private void truncateLabel(TemplateNameField pLabel, TextEvent pEvent)
	{
		String baseValue = pLabel.getText();
		PointF3 size = pLabel.beginApply(pEvent).copy();
		// A label whose height is already within half the event height keeps its text untouched,
		// with no ellipsis.
		if (size.y <= pEvent.getHeight() / 2.0F)
		{
			return;
		}
		// One character is dropped per pass until the ellipsis-suffixed candidate measures at most
		// half the height, or only one character is left. With an event height of 40, the limit is
		// 20.
		while (size.y > pEvent.getHeight() / 2.0F && baseValue.length() > 1)
		{
			baseValue = StringHelper.substring(baseValue, 0, baseValue.length() - 1);
			// Each candidate is measured through a fresh fragment label with the ellipsis
			// appended, so the original label is not re-measured.
			TemplateNameField fragment = new TemplateNameField(StringHelper.concat(new Object[]{baseValue, '\u2026'}), this);
			fragment.setLinked(true);
			attachLabel((PresentationObject) fragment);
			fragment.beginApply(pEvent).copyTo(size);
			parseNumber(fragment);
		}

		pLabel.setLinked(true);
		// The label receives the last candidate prefix plus the ellipsis, even when a single
		// character still exceeds the limit.
		pLabel.setText(StringHelper.concat(new Object[]{baseValue, '\u2026'}));
	}

	final float measureWidth(TextEvent pEvent)
	{
		// Uses the same temporary-label pattern as applySize, but returns the length reported by
		// applyPosition instead of the size.
		TemplateNameField constRef = addLabel(getAxisModel().getMaximum());
		float result = constRef.applyPosition(pEvent).length();
		removeLabel(constRef);
		return result;
	}

	final int countIntervals(int pScale)
	{
		// If Between Categories is enabled or the chart has a data table,
		// the number of intervals is max - min + 1.  Otherwise it is max - min.
		int result;
		if (!getAxisModel().getAxis().getAxisBetweenCategories() && !getAxisModel().getChartContext().getChart().hasDataTable())
		{
			result = AxisLabelLayout2.dateDiffUnits(pScale, TypeHelper.toInt(getAxisModel().getMaximum(), 14), TypeHelper.toInt(getAxisModel().getMinimum(), 14), false);
			// When max equals min this branch would yield 0. Forcing it to 1 keeps the
			// pixel-per-unit division in getTickPositions and getMinorTickPositions nonzero.
			if (result == 0)
			{
				result = 1; // ensure sanity if max=min
			}
		}
		else
		{
			result = AxisLabelLayout2.dateDiffUnits(pScale, TypeHelper.toInt(getAxisModel().getMaximum(), 14), TypeHelper.toInt(getAxisModel().getMinimum(), 14), false) + 1;
		}
		return result;
	}

	protected final int getBaseUnitCount()
	{
		// The result is a serial value, not a count. It is the maximum, moved one base unit
		// further when the model is between categories or the chart has a data table.
		int lastTickAt = TypeHelper.toInt(getAxisModel().getMaximum(), 14);
		if (getAxisModel().isBetweenCategories() || getAxisModel().getChartContext().getChart().hasDataTable())
		{
			lastTickAt = AxisLabelLayout2.addDateUnits(getAxisModel().getAxis().getBaseUnitScale(), getAxisModel().getAxis().getBaseUnitScale(), 1, lastTickAt, false);
		}

		return lastTickAt;
	}

	@Override
	public float getLabelExtent()
	{
		// This goes through getValueScale, which also writes the clamped cross value back into the
		// model.
		return toPixels(getValueScale());
	}

	@Override
	public double getValueScale()
	{
		// Get the position where the cross happens
		int min = TypeHelper.toInt(getAxisModel().getMinimum(), 14);
		// The cross-at setting is converted with the base unit scale before clamping. Cross type 1
		// ignores that result and places the cross at the upper end.
		int crossAtScale = AxisLabelLayout2.getDateUnitMultiplier(getAxisModel().getAxis().getBaseUnitScale(), TypeHelper.toInt(getAxisModel().getCrossAt(), 13), false);
		if (getAxisModel().getAxis().getCrossType() == 1)
		{
			crossAtScale = getBaseUnitCount();
		}

		// Clamp the cross to the axis range
		if (crossAtScale > getBaseUnitCount())
		{
			// Clamping to the range: with min 100 and an upper end of 130, a cross of 150 becomes
			// 130 and a cross of 90 becomes 100.
			crossAtScale = getBaseUnitCount();
		}
		else if (crossAtScale < min)
		{
			crossAtScale = min;
		}
		// Storing the clamped value means later readers of getCrossAt see a position inside the
		// range.
		getAxisModel().setCrossAt(crossAtScale);
		return crossAtScale;
	}

	public final void adjustAutoScale()
	{
		// check if scale and units must be reset
		if (getAxisModel().isAutoMajorUnit() && getAxisModel().isAutoMinorUnit())
		{
			// The first branch sets both auto flags to true, so the second branch, which needs a
			// manual major unit, cannot also run in the same call.
			getAxisModel().setMajorUnitScale(getAxisModel().getAxis().getBaseUnitScale());
			getAxisModel().setMinorUnitScale(1);
			getAxisModel().setMajorUnit(1.0);
			getAxisModel().setMinorUnit(1.0);
			getAxisModel().setAutoMajorUnit(true);
			getAxisModel().setAutoMinorUnit(true);
		}
		if (!getAxisModel().isAutoMajorUnit() && getAxisModel().isAutoMinorUnit())
		{
			// The minor unit becomes half the major unit, truncated to an int, with a floor of 1.
			// A major unit of 5 gives 2, and a major unit of 1 gives 0, which becomes 1.
			getAxisModel().setMinorUnit(TypeHelper.toInt(getAxisModel().getMajorUnit() / 2.0, 14) == 0 ? 1.0 : TypeHelper.toInt(getAxisModel().getMajorUnit() / 2.0, 14));
			getAxisModel().setAutoMinorUnit(true);
			getAxisModel().setMinorUnitScale(getAxisModel().getMajorUnitScale());
		}
	}

	protected final void applyCategoryValues(TextEvent pEvent)
	{
		int count = ListHelper.getPointCount(categoryData);

		// Axis type 0 takes its values from the category nodes; any other type uses the series
		// nodes.
		List<CategoryTreeNode> tree = (getAxisModel().getAxisType() == 0) ? getAxisModel().getChartContext().getCategoryNodes() : getAxisModel().getChartContext().getSeriesNodes();

		// An empty tree goes straight to the sequential numbering below.
		boolean fromAttr = (tree.size() == 0) ? true : false;
		List<Integer> values = new List<Integer>();

		for (int x = 0; x < tree.size(); x++)
		{
			CategoryTreeNode node = tree.get_Item(x);
			if (node.getValue() != null && StringHelper.areEqual(node.getValue().toString(), "#N/A"))
			{
				// A "#N/A" node is removed from the shared list. Decrementing x re-checks the node
				// that shifted into this slot, so it is not skipped.
				tree.removeAt(x);
				x--;
			}
			else
			{
				int parsed = ChartAxisScaler.parseLabelValue(node.getValue(), false);
				if (parsed >= 0)
				{
					values.addItem(parsed);
				}
				else if (!node.isRoot())
				{
					// fall back to sequential values
					fromAttr = true;
					values.clear();
					tree.clear();
					break;
				}
			}
		}
		if (fromAttr)
		{
			// The fallback numbers the points 1..count, where count comes from categoryData, and
			// builds a matching node for each one.
			for (int x = 0; x < count; x++)
			{
				tree.addItem(new CategoryTreeNode(null, x + 1));
				values.addItem(x + 1);
			}
		}

		// Sorting a copy keeps values in tree order while the smallest and largest values are read
		// from the ends.
		List<Integer> sorted = new List<Integer>(values);
		sorted.sort();

		if (getAxisModel().getAxis().isAutomaticMaxValue())
		{
			getAxisModel().setMaximum((double)sorted.get_Item(sorted.size() - 1));
		}
		if (getAxisModel().getAxis().isAutomaticMinValue())
		{
			getAxisModel().setMinimum((double)sorted.get_Item(0));
		}
		if (getAxisModel().getAxis().isAutomaticBaseUnit())
		{
			int y = 0;
			ItemInfo2 series = categoryData.get_Item(y);
			DateTimeValue date1 = AxisLabelLayout2.toDateTime(getAxisModel().getMinimum(), false).getDate();
			DateTimeValue date2 = AxisLabelLayout2.toDateTime(getAxisModel().getMaximum(), false).getDate();
			// This is the average day spacing between points of the first series. For example, 730
			// days over 3 points gives 365, which selects scale 3. 90 days over 4 points gives 30,
			// which selects scale 2. Smaller averages leave the base scale unchanged.
			double avg = (float) DateTimeValue.subtract(date2, date1).getTotalDays() / (series.getPoints().size() - 1);
			if (avg >= 365.0)
			{
				getAxisModel().getAxis().setBaseUnitScale(3);
			}
			else if (avg >= 30.0)
			{
				getAxisModel().getAxis().setBaseUnitScale(2);
			}
		}
	}

	protected abstract TextEvent createRange(TextEvent tevent, int type);

	/**
	 * Steps the major unit to the next coarser choice. Under scale 1 the unit goes 1, 2, 7, and
	 * any other value jumps to scale 2 with a unit of 1. Under scale 2 it goes 1, 2, 3, and then
	 * jumps to scale 3. Under scale 3 it grows by 1 with no limit. The scale is passed in a
	 * one-element array so the caller sees the switch.
	 */
	protected final void advanceScale(int[] scale)
	{
		switch (scale[0])
		{
			case 1:
				if (getAxisModel().getMajorUnit() == 1.0)
				{
					getAxisModel().setMajorUnit(2.0);
				}
				else if (getAxisModel().getMajorUnit() == 2.0)
				{
					getAxisModel().setMajorUnit(7.0);
				}
				else
				{
					getAxisModel().setMajorUnit(1.0);
					scale[0] = 2;
					getAxisModel().setMajorUnitScale(2);
					getAxisModel().setMinorUnitScale(2);
				}
				break;
			case 2:
				if (getAxisModel().getMajorUnit() == 1.0)
				{
					getAxisModel().setMajorUnit(2.0);
				}
				else if (getAxisModel().getMajorUnit() == 2.0)
				{
					getAxisModel().setMajorUnit(3.0);
				}
				else
				{
					getAxisModel().setMajorUnit(1.0);
					scale[0] = 3;
					getAxisModel().setMajorUnitScale(3);
					getAxisModel().setMinorUnitScale(3);
				}
				break;
			case 3:
				getAxisModel().setMajorUnit(getAxisModel().getMajorUnit() + 1.0);
				break;
			default:
				break;
		}
		getAxisModel().setAutoMajorUnit(true);
	}

	/**
	 * Maps a span of temp base units to a major and minor unit pair. Under base scale 1, temp 10
	 * gives a major unit of 14 with a minor of 7. Temp 100 gives ceiling(100/30) = 4 at scale 2
	 * with a minor of 2. Temp 720 gives 2 at scale 3 with a minor of 1.
	 */
	protected final void setMajorUnitFor(int temp)
	{
		if (getAxisModel().getAxis().getBaseUnitScale() == 1)
		{
			if (temp <= 2)
			{
				getAxisModel().setMajorUnit(temp);
				getAxisModel().setMinorUnit(1.0);
				getAxisModel().setMajorUnitScale(getAxisModel().getAxis().getBaseUnitScale());
				getAxisModel().setMinorUnitScale(getAxisModel().getAxis().getBaseUnitScale());
			}
			else if (temp > 2 && temp <= 7)
			{
				getAxisModel().setMajorUnit(7.0);
				getAxisModel().setMinorUnit(1.0);
				getAxisModel().setMajorUnitScale(getAxisModel().getAxis().getBaseUnitScale());
				getAxisModel().setMinorUnitScale(getAxisModel().getAxis().getBaseUnitScale());
			}
			else if (temp > 7 && temp <= 14)
			{
				getAxisModel().setMajorUnit(14.0);
				getAxisModel().setMinorUnit(7.0);
				getAxisModel().setMajorUnitScale(getAxisModel().getAxis().getBaseUnitScale());
				getAxisModel().setMinorUnitScale(getAxisModel().getAxis().getBaseUnitScale());
			}
			else if (temp > 14 && temp <= 30)
			{
				getAxisModel().setMajorUnit(1.0);
				getAxisModel().setMinorUnit(1.0);
				getAxisModel().setMajorUnitScale(2);
				getAxisModel().setMinorUnitScale(2);
			}
			else if (temp > 30 && temp <= 360)
			{
				getAxisModel().setMajorUnit(MathHelper.ceiling(temp / 30.0F));
				getAxisModel().setMinorUnit(TypeHelper.toInt(getAxisModel().getMajorUnit() / 2.0, 14) == 0 ? 1.0 : TypeHelper.toInt(getAxisModel().getMajorUnit() / 2.0, 14));
				getAxisModel().setMajorUnitScale(2);
				getAxisModel().setMinorUnitScale(2);
			}
			else
			{
				// This is the integer ceiling of temp/360. For example, 720 gives 2 and 721 gives
				// 3.
				getAxisModel().setMajorUnit(temp % 360 == 0 ? temp / 360 : temp / 360 + 1);
				getAxisModel().setMinorUnit(TypeHelper.toInt(getAxisModel().getMajorUnit() / 2.0, 14) == 0 ? 1.0 : TypeHelper.toInt(getAxisModel().getMajorUnit() / 2.0, 14));
				getAxisModel().setMajorUnitScale(3);
				getAxisModel().setMinorUnitScale(3);
			}
		}
		else if (getAxisModel().getAxis().getBaseUnitScale() == 2)
		{
			getAxisModel().setMajorUnit(temp);
			getAxisModel().setMinorUnit(TypeHelper.toInt(getAxisModel().getMajorUnit() / 2.0, 14) == 0 ? 1.0 : TypeHelper.toInt(getAxisModel().getMajorUnit() / 2.0, 14));
			getAxisModel().setMajorUnitScale(2);
			getAxisModel().setMinorUnitScale(2);
		}
		else
		{
			getAxisModel().setMajorUnit(temp);
			getAxisModel().setMinorUnit(TypeHelper.toInt(getAxisModel().getMajorUnit() / 2.0, 14) == 0 ? 1.0 : TypeHelper.toInt(getAxisModel().getMajorUnit() / 2.0, 14));
			getAxisModel().setMajorUnitScale(3);
			getAxisModel().setMinorUnitScale(3);
		}
		// Unlike setMinorUnitFor, this sets both auto flags.
		getAxisModel().setAutoMajorUnit(true);
		getAxisModel().setAutoMinorUnit(true);
	}

	/**
	 * Chooses the major unit for temp base units while respecting the minor unit already set. When
	 * the minor scale is coarser, the major unit simply adopts the minor scale and value.
	 * Otherwise a major unit smaller than the minor unit is raised to it. For example, temp 5 with
	 * a minor of 10 at scale 1 gives 7, which is then raised to 10.
	 */
	protected final void setMinorUnitFor(int temp)
	{
		if (getAxisModel().getAxis().getBaseUnitScale() == 1)
		{
			if (temp <= 2)
			{
				if (getAxisModel().getMinorUnitScale() > getAxisModel().getAxis().getBaseUnitScale())
				{
					getAxisModel().setMajorUnitScale(getAxisModel().getMinorUnitScale());
					getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
				}
				else
				{
					getAxisModel().setMajorUnitScale(getAxisModel().getAxis().getBaseUnitScale());
					getAxisModel().setMajorUnit(temp);
					if (getAxisModel().getMajorUnit() < getAxisModel().getMinorUnit())
					{
						getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
					}
				}
			}
			else if (temp > 2 && temp <= 7)
			{
				if (getAxisModel().getMinorUnitScale() > getAxisModel().getAxis().getBaseUnitScale())
				{
					getAxisModel().setMajorUnitScale(getAxisModel().getMinorUnitScale());
					getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
				}
				else
				{
					getAxisModel().setMajorUnitScale(getAxisModel().getAxis().getBaseUnitScale());
					getAxisModel().setMajorUnit(7.0);
					if (getAxisModel().getMajorUnit() < getAxisModel().getMinorUnit())
					{
						getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
					}
				}
			}
			else if (temp > 7 && temp <= 30)
			{
				if (getAxisModel().getMinorUnitScale() == 3)
				{
					getAxisModel().setMajorUnitScale(getAxisModel().getMinorUnitScale());
					getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
				}
				else
				{
					getAxisModel().setMajorUnitScale(2);
					getAxisModel().setMajorUnit(1.0);
					if (getAxisModel().getMajorUnit() < getAxisModel().getMinorUnit() && getAxisModel().getMinorUnitScale() == 2)
					{
						getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
					}
				}
			}
			else if (temp > 30 && temp <= 360)
			{
				if (getAxisModel().getMinorUnitScale() == 3)
				{
					getAxisModel().setMajorUnitScale(getAxisModel().getMinorUnitScale());
					getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
				}
				else
				{
					getAxisModel().setMajorUnitScale(2);
					// A span of more than two months switches to a single year. Temp 100 gives 4
					// months, which becomes 1 at scale 3, while temp 60 stays at 2 months.
					getAxisModel().setMajorUnit(temp % 30 == 0 ? temp / 30 : temp / 30 + 1);
					if (getAxisModel().getMajorUnit() > 2.0)
					{
						getAxisModel().setMajorUnitScale(3);
						getAxisModel().setMajorUnit(1.0);

					}
					if (getAxisModel().getMajorUnit() < getAxisModel().getMinorUnit() && getAxisModel().getMinorUnitScale() == 2)
					{
						getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
					}
				}
			}
			else
			{
				getAxisModel().setMajorUnit(temp % 360 == 0 ? temp / 360 : temp / 360 + 1);
				getAxisModel().setMajorUnitScale(3);
				if (getAxisModel().getMajorUnit() < getAxisModel().getMinorUnit() && getAxisModel().getMinorUnitScale() == 3)
				{
					getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
				}
			}
		}

		else if (getAxisModel().getAxis().getBaseUnitScale() == 2)
		{

			// Under base scale 2, temp is a month count. When the minor scale is not 2, the major
			// unit adopts the minor value at scale 3.
			if (temp < 12)
			{
				if (getAxisModel().getMinorUnitScale() == 2)
				{
					if (getAxisModel().getMinorUnit() <= temp)
					{
						getAxisModel().setMajorUnit(temp);
						getAxisModel().setMajorUnitScale(2);
					}
					else
					{
						getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
						getAxisModel().setMajorUnitScale(2);
					}
				}
				else
				{
					getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
					getAxisModel().setMajorUnitScale(3);
				}
			}
			else
			{
				// temp >= 12
				temp = temp % 12 == 0 ? temp / 12 : temp / 12 + 1; // convert temp to years for easier comparison
				if (getAxisModel().getMinorUnitScale() == 2)
				{
					// With month minor units, the year count from temp is used directly, with no
					// comparison against the minor unit.
					getAxisModel().setMajorUnit(temp);
					getAxisModel().setMajorUnitScale(3);
				}
				else
				{
					if (getAxisModel().getMinorUnit() <= temp)
					{
						getAxisModel().setMajorUnit(temp);
						getAxisModel().setMajorUnitScale(3);
					}
					else
					{
						getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
						getAxisModel().setMajorUnitScale(3);
					}
				}
			}
		}
		else
		{
			// Under base scale 3 the major unit is the larger of temp and the minor unit, always
			// at scale 3.
			if (getAxisModel().getMinorUnit() <= temp)
			{
				getAxisModel().setMajorUnit(temp);
			}
			else
			{
				getAxisModel().setMajorUnit(getAxisModel().getMinorUnit());
			}
			getAxisModel().setMajorUnitScale(3);
		}
		// Only the major auto flag is set here; the minor flag is left as it was.
		getAxisModel().setAutoMajorUnit(true);
	}

	static double parseNumber(Object value)
	{
		// NaN is the result for null, an empty string, a failed parse and a conversion that
		// throws, so callers only need to test for NaN.
		double retval = Double.NaN;
		if (value == null)
		{
			return retval;
		}
		if (TypeHelper.isInstance2(value, String.class))
		{
			String s = value.toString();
			if ("".equals(s))
			{
				return retval;
			}
			Double tmp;
			double W = 0.0d;
			{
				double[] tempOut_W = new double[]{0.0};
				// The string is parsed with the default culture, and success is reported through
				// the one-element out array.
				boolean tempReturn = DoubleUtils.tryParse(s, 111, CultureProvider.getDefault(), tempOut_W);
				W = tempOut_W[0];
				tmp = (tempReturn) ? W : null;
			}
			retval = (tmp != null) ? tmp : Double.NaN;
		}
		else if (TypeHelper.isInstance2(value, Double.class) || TypeHelper.isInstance2(value, Integer.class) || TypeHelper.isInstance2(value, Boolean.class))
		{
			retval = HexParser.toDouble(value);
		}
		else if (TypeHelper.isInstance2(value, DateTimeValue.class))
		{
			// Dates use only their date part, converted to a serial value.
			retval = ChartScaleUtil.toSerialValue(TypeHelper.checkNotNull(value, DateTimeValue.class).getDate().getDate(), false);
		}
		else
		{
			try
			{
				retval = HexParser.toDouble(value);
			}
			catch (RuntimeException e)
			{
				MiscUtils.ignoreException(e);
				retval = Double.NaN;
			}

		}
		return retval;
	}

	@Override
	public List<Float> getTickPositions()
	{
		List<Float> result = new List<Float>();
		int tickInterval = countIntervals(getAxisModel().getAxis().getBaseUnitScale());
		// This is pixels per base unit: the axis length divided by the interval count from
		// countIntervals. With a length of 300 and 30 intervals, it is 10.
		double barSize = (double) getAxisLength() / tickInterval;
		float catbox = isCategoryLike() ? getCategoryLength() : getAxisLength();
		float zero = getAxisModel().getAxis().isPlotOrderReversed() ? catbox : 0.0F;
		float nextValue = getAxisModel().getAxis().isPlotOrderReversed() ? catbox : getStartPosition();
		for (int x = 0; x < items.size() ; x++)
		{
			TemplateNameField tl = (TemplateNameField)items.get_Item(x);
			int currentPos = HexParser.toInt32(tl.getValue());
			// Each tick is offset from the previous one by the width of the previous label's major
			// step, held in zero. In normal order the first tick sits at getStartPosition().
			nextValue = getAxisModel().getAxis().isPlotOrderReversed() ? nextValue - zero : nextValue + zero;
			// The width of one major step from this label: base units spanned times barSize. A
			// 7-unit step at 10 pixels per unit adds 70 to the next position.
			zero = (float)(barSize * AxisLabelLayout2.dateDiffUnits(getAxisModel().getAxis().getBaseUnitScale(), AxisLabelLayout2.addDateUnits(getAxisModel().getAxis().getBaseUnitScale(), getAxisModel().getMajorUnitScale(), TypeHelper.toInt(getAxisModel().getMajorUnit(), 14), currentPos, false), currentPos, false));
			result.addItem(nextValue);
		}
		return result;
	}

	@Override
	public List<Float> getMinorTickPositions()
	{
		List<Float> result = new List<Float>();
		int tickInterval = countIntervals(getAxisModel().getAxis().getBaseUnitScale());
		float catbox = isCategoryLike() ? getCategoryLength() : getAxisLength();
		double barSize = (double) catbox / tickInterval;
		float nextValue = getAxisModel().getAxis().isPlotOrderReversed() ? catbox : 0.0F;
		int currentValueRaw = TypeHelper.toInt(getAxisModel().getMinimum(), 14);
		int nextValueRaw;
		// nextMajor tracks the upcoming major tick, so minor steps can be compared against it.
		int nextMajor = AxisLabelLayout2.addDateUnits(getAxisModel().getAxis().getBaseUnitScale(), getAxisModel().getMajorUnitScale(), TypeHelper.toInt(getAxisModel().getMajorUnit(), 14), TypeHelper.toInt(getAxisModel().getMinimum(), 14), false);
		boolean inBound = true;
		do
		{
			nextValueRaw = AxisLabelLayout2.addDateUnits(getAxisModel().getAxis().getBaseUnitScale(), getAxisModel().getMinorUnitScale(), TypeHelper.toInt(getAxisModel().getMinorUnit(), 14), currentValueRaw, false);
			// minor ticks that coincide with a major tick are skipped
			if (nextValueRaw == nextMajor)
			{
				// A minor step landing exactly on a major tick still moves the position, but it is
				// not emitted.
				inBound = false;
				nextMajor = AxisLabelLayout2.addDateUnits(getAxisModel().getAxis().getBaseUnitScale(), getAxisModel().getMajorUnitScale(), TypeHelper.toInt(getAxisModel().getMajorUnit(), 14), nextMajor, false);
			}
			// If a minor step has already passed the major tick, nextMajor moves on by one major
			// step.
			if (nextValueRaw >= nextMajor)
			{
				nextMajor = AxisLabelLayout2.addDateUnits(getAxisModel().getAxis().getBaseUnitScale(), getAxisModel().getMajorUnitScale(), TypeHelper.toInt(getAxisModel().getMajorUnit(), 14), nextMajor, false);
			}

			float minorSize = (float)(barSize * AxisLabelLayout2.dateDiffUnits(getAxisModel().getAxis().getBaseUnitScale(), nextValueRaw, currentValueRaw, false));
			if (getAxisModel().getAxis().isPlotOrderReversed())
			{
				nextValue -= minorSize;
			}
			else
			{
				nextValue += minorSize;
			}
			// Only positions inside 0..catbox are kept. The loop ends at the first step that
			// leaves that range, so the last out-of-range position is never added.
			if (inBound && nextValue >= 0 && nextValue <= catbox)
			{
				result.addItem(nextValue);
			}
			currentValueRaw = nextValueRaw;
			inBound = true;
		} while (nextValue >= 0 && nextValue <= catbox);
		return result;
	}

	@Override
	protected void refresh()
	{
		// Publishes the model's working units and scales to the axis as its actual values. This is
		// the only place in this class that sets them.
		getAxisModel().getAxis().setActualMajorUnit(getAxisModel().getMajorUnit());
		getAxisModel().getAxis().setActualMinorUnit(getAxisModel().getMinorUnit());
		getAxisModel().getAxis().setActualMajorUnitScale(getAxisModel().getMajorUnitScale());
		getAxisModel().getAxis().setActualMinorUnitScale(getAxisModel().getMinorUnitScale());
	}
}
