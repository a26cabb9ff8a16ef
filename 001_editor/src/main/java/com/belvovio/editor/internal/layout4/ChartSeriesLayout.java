/*
 * Lays out one row of axis labels. create or createEmpty picks the mode, and addItems builds a
 * label block for each value with a nonzero type while tracking the tallest block. arrange then
 * centres each block in an equal-width slot, starting at a given left edge. In raw mode the values
 * are used as given and no scale fill is added.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

import java.util.ArrayList;

final class ChartSeriesLayout
{
	/**
	 * maxHeight starts at the scale size when a scale exists, so label heights can only raise it;
	 * with no scale it starts at zero.
	 */
	private ChartSeriesLayout(AxisLayout axis, ChartSeries series, ChartScale scale, int index, boolean origin)
	{
		this.factory = axis;
		this.series = series;
		this.scale = scale;
		this.index = index;
		this.maxHeight = scale == null ? 0 : UnitConverter.toFloat(scale.getSize());
		this.useRawValues = origin;
	}

	static ChartSeriesLayout create(AxisLayout axis, ChartSeries series, ChartScale scale, int index)
	{
		return new ChartSeriesLayout(axis, series, scale, index, false);
	}

	static ChartSeriesLayout createEmpty(AxisLayout axis, int index)
	{
		return new ChartSeriesLayout(axis, null, null, index, true);
	}

	private AxisLayout factory;

	private ChartSeries series;

	private ChartScale scale;

	private ArrayList<BlockLayout> items = new ArrayList<BlockLayout>();

	private int index;

	final int getIndex()
	{
		return index;
	}

	private float maxHeight;

	final float getMaxHeight()
	{
		return maxHeight;
	}

	private boolean useRawValues;

	/**
	 * With reverse set the data is walked from the end, so a length of 3 visits indices 2, 1, 0.
	 * Values of type 0 get no block and therefore no slot in arrange.
	 */
	final void addItems(float width, ComparableValue[] data, boolean reverse) throws Exception
	{
		for (int i = 0; i < data.length; i++)
		{
			ComparableValue item = reverse ? data[data.length - i - 1] : data[i];
			if (item.getValueType() == 0)
			{
				continue;
			}

			if (!useRawValues)
			{
				// Outside raw mode each value is replaced by the series entry at the same index;
				// only createEmpty leaves series null, and it always sets raw mode.
				item = series.getData().getValues().getItem(item.getIndex());
			}

			BlockLayout block = factory.createTickLabel(width, item);
			ListUtil.add(items, block);
			maxHeight = Math.max(maxHeight, block.getBounds().getHeight());
		}
	}

	/**
	 * Every slot is itemWidth wide and left advances even for empty blocks. For example, itemWidth
	 * 20, block width 12 and left 100 place the block at x 104.
	 */
	final ShapeResult arrange(float itemWidth, float left)
	{
		ShapeResult result = new ShapeResult();

		if (!useRawValues)
		{
			result.add(scale.getFill());
		}

		float horizontalOffset = 0;
		for (BlockLayout block : items)
		{
			if (!block.isEmpty())
			{
				horizontalOffset = (itemWidth - block.getBounds().getWidth()) / 2;
				// Vertical centring uses the final maxHeight, so arrange should run after all
				// addItems calls.
				float verticalOffset = (maxHeight - block.getBounds().getHeight()) / 2;
				block.getContent().getTransform().setTranslation(left + horizontalOffset, verticalOffset, 0);
				result.add(block.getContent());
			}

			left += itemWidth;
		}

		return result;
	}
}
