/*
 * Derives aggregated data points for chart series whose type code is 0x4c, 77 or 78, and stores
 * them as BoxPlotStatistics in a list that callers read by index or by iteration. aggregate is the
 * single entry point: it clears the list, dispatches on the owner's type to one builder, then
 * passes each new point its predecessor at the same index. Type 0x4c produces category sums or
 * histogram bins, chosen by the horizontal axis; 78 produces sorted per-category groups; 77
 * produces cumulative fractions taken from the first 0x4c series in the same chart, which it
 * reorders in place. Every builder reads values through getPointValue, which turns a missing raw
 * value into NaN.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Comparison2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Wraps a ChartSeries as its owner and exposes the derived points through the enumerable
 * interface; the list changes only when aggregate or sortByValue runs.
 */
class AggregatedChartSeries extends DomObject<ChartSeries> implements IGenericEnumerable<BoxPlotStatistics>
{
	/**
	 * Derived points in display order; builders append or insert here, and sortByValue reorders it
	 * when another series builds its Pareto line.
	 */
	private final List<BoxPlotStatistics> points;
	public final BoxPlotStatistics getPoint(int index)
	{
		return this.points.get_Item(index);
	}
	public final int getPointCount()
	{
		return this.points.size();
	}
	
	AggregatedChartSeries(ChartSeries series)
	{
		super(series);
		this.points = new ChartSeriesList<BoxPlotStatistics>(series.getChart().getChartData());
	}
	
	final void aggregate()
	{
		// Snapshot the current points before clearing, because the builders below write straight
		// into this.points and copyValues still needs the previous entries.
		List<BoxPlotStatistics> oldPoints = new List<BoxPlotStatistics>(this.points);
		this.points.clear();
		switch (this.owner.getType())
		{
			case 0x4c:
				this.buildAggregatedPoints();
				break;
			case 77:
				this.buildParetoPoints();
				break;
			case 78:
				this.buildCategoryGroups();
				break;
			default:
				// Any other type code leaves the list cleared and throws, so only these three
				// series kinds may be aggregated.
				throw new InvalidOperationException("Aggregated data points are not supported for this series type.");
		}
		// Carries old points over by position: with 3 old and 5 new points, only new indices 0 to
		// 2 receive copyFrom calls.
		this.copyValues(oldPoints, this.points);
	}
	
	final double getPointValue(IChartDataPoint point)
	{
		// Source kind 2 reads the point's own value object; every other kind reads the raw value
		// cell and maps null to NaN, so the builders can skip or zero it.
		boolean flag = ((ChartData)this.getSeries3().getChart().getChartData()).getDataSourceInfo().getSourceKind() != 2;
		if (flag)
		{
			return (((ChartDataPoint)point).getValueData().getRawValue() == null) ? Double.NaN : (TypeHelper.<Double>checkNotNull(((ChartDataPoint)point).getValueData().getRawValue(), double.class));
		}
		else
		{
			return point.getValue().toDouble();
		}
	}
	
	private void copyValues(List<BoxPlotStatistics> oldPoints, List<BoxPlotStatistics> newPoints)
	{
		// Pairs points by index only and stops at the shorter list; leftover old points are
		// dropped and leftover new points are not passed to copyFrom.
		int count = MathHelper.min(newPoints.size(), oldPoints.size());
		for (int i = 0; i < count; i++)
		{
			BoxPlotStatistics oldPoint = oldPoints.get_Item(i);
			BoxPlotStatistics newPoint = newPoints.get_Item(i);
			newPoint.copyFrom(oldPoint);
		}
	}
	
	private void buildParetoPoints()
	{
		ChartSeries seriesOwner = null;
		// Finds the first series of type 0x4c in the same chart; the Pareto line has no values of
		// its own and is computed entirely from that series' aggregated points.
		for (int i = 0; i < this.owner.getChart().getChartData().getSeries().size(); i++)
		{
			if (this.owner.getChart().getChartData().getSeries().get_Item(i).getType() == 0x4c)
			{
				seriesOwner = (ChartSeries) this.owner.getChart().getChartData().getSeries().get_Item(i);
				break;
			}
		}
		if (seriesOwner == null)
		{
			throw new InvalidOperationException("Owner series for Pareto line series can't be found");
		}
		// Reorders the owner's points in place, largest scale first, so both series follow that
		// order; the owner's points are read as they stand, so the result reflects that series'
		// most recent aggregate call.
		seriesOwner.getAggregatedSeries().sortByValue();
		
		// NaN scales are left out of both the total and the running sum, but each owner position
		// still yields one Pareto point.
		double totalValue = 0;
		for (int i = 0; i < seriesOwner.getAggregatedSeries().getPointCount(); i++)
		{
			if (!DoubleUtils.isNaN((TypeHelper.asType(seriesOwner.getAggregatedSeries().getPoint(i), BoxPlotStatistics.class)).getScale()))
			{
				totalValue += (TypeHelper.asType(seriesOwner.getAggregatedSeries().getPoint(i), BoxPlotStatistics.class)).getScale();
			}
		}
		double lastValue = 0;
		for (int i = 0; i < seriesOwner.getAggregatedSeries().getPointCount(); i++)
		{
			if (!DoubleUtils.isNaN((TypeHelper.asType(seriesOwner.getAggregatedSeries().getPoint(i), BoxPlotStatistics.class)).getScale()))
			{
				lastValue += (TypeHelper.asType(seriesOwner.getAggregatedSeries().getPoint(i), BoxPlotStatistics.class)).getScale();
			}
			BoxPlotStatistics point = new BoxPlotStatistics(this);
			// A zero total becomes 1 so the division below stays finite.
			if (totalValue == 0)
			{
				totalValue = 1;
			}
			// Cumulative fraction: owner scales 5, 3 and 2 give a total of 10 and Pareto points
			// 0.5, 0.8 and 1.0.
			point.setScale(lastValue / totalValue);
			this.points.addItem(point);
		}
	}
	
	private void buildCategoryGroups()
	{
		IChartCategoryCollection categories = this.owner.getChart().getChartData().getCategories();
		// groups maps category text to its points, while keyNames records first-seen order so that
		// the output follows the data rather than the dictionary.
		Dictionary<String, List<IChartDataPoint>> groups = new Dictionary<String, List<IChartDataPoint>>();
		List<String> keyNames = new List<String>();
		for (int i = 0; i < this.owner.getDataPoints().size(); i++)
		{
			String catName = StringHelper.EMPTY;
			// Points beyond the category count, or with a null category value, fall under the
			// empty-string key.
			if ((i < categories.size()) && (((ChartCategory) categories.get_Item(i)).getCategoryValue() != null))
			{
				catName = ((ChartCategory) categories.get_Item(i)).getCategoryValue().toString();
			}
			double yValue = this.getPointValue(this.owner.getDataPoints().get_Item(i));
			// NaN values never enter a group, so a category whose values are all NaN produces no
			// point.
			if (groups.containsKey(catName))
			{
				if (!DoubleUtils.isNaN(yValue))
				{
					groups.get_Item(catName).addItem(this.owner.getDataPoints().get_Item(i));
				}
			}
			else
			{
				if (!DoubleUtils.isNaN(yValue))
				{
					List<IChartDataPoint> list = new List<IChartDataPoint>();
					list.addItem(this.owner.getDataPoints().get_Item(i));
					groups.addItem(catName, list);
					keyNames.addItem(catName);
				}
			}
		}
		Iterator<String> iterator = keyNames.iterator();
		try
		{
			while (iterator.hasNext())
			{
				String keyName = iterator.next();
				List<IChartDataPoint> group = groups.get_Item(keyName);
				BoxPlotStatistics point;
				// Each group is ordered ascending by value before it is handed to the
				// BoxPlotStatistics constructor.
				group.sort(new Comparison2<IChartDataPoint>()
				{
					@Override
					public int compare(IChartDataPoint a, IChartDataPoint b)
					{
						return DoubleUtils.compare(AggregatedChartSeries.this.getPointValue(a), AggregatedChartSeries.this.getPointValue(b));
					}
				});
				point = new BoxPlotStatistics(this, group);
				this.points.addItem(point);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
	
	private void buildAggregatedPoints()
	{
		// The horizontal axis aggregation type picks the builder: 0 sums by category; 1 sums by
		// category when categories exist and otherwise builds a histogram with an automatic width;
		// 2 builds a histogram with the axis bin width; 3 splits into the axis bin count; any
		// other value leaves the list empty.
		switch (this.owner.getChart().getAxes().getHorizontalAxis().getAggregationType())
		{
			case 0:
				this.buildCategorySums();
				break;
			case 1:
				if (this.owner.getChart().getChartData().getCategories().size() > 0)
				{
					this.buildCategorySums();
				}
				else
				{
					this.buildHistogramByWidth();
				}
				break;
			case 2:
				this.buildHistogramByWidth();
				break;
			case 3:
				this.buildHistogramBins();
				break;
		}
	}
	
	private void buildCategorySums()
	{
		int catCount = this.owner.getChart().getChartData().getCategories().size();
		//if there is no category name, aggregate all the data points into one result
		if (catCount == 0)
		{
			// With no categories, the whole series collapses into one unnamed point holding the
			// sum of all values.
			BoxPlotStatistics point = new BoxPlotStatistics(this);
			point.setSeriesName(StringHelper.EMPTY);
			point.setScale(0);
			this.points.addItem(point);
			for (int i = 0; i < this.owner.getDataPoints().size(); i++)
			{
				point.setScale(point.getScale() + this.getPointValue(this.owner.getDataPoints().get_Item(i)));
			}
			return;
		}
		// Uses the same first-seen ordering as buildCategoryGroups, but each key holds a running
		// total instead of a point list.
		Dictionary<String, Double> groups = new Dictionary<String, Double>();
		List<String> keyNames = new List<String>();
		for (int i = 0; i < this.owner.getDataPoints().size(); i++)
		{
			String catName = StringHelper.EMPTY;
			if (i < catCount)
			{
				ChartCategory cat = (ChartCategory) this.owner.getChart().getChartData().getCategories().get_Item(i);
				if (cat != null)
				{
					// For multi-level categories the deepest level's value names the group;
					// otherwise, or when that level is null, the category value is used.
					if ((cat.getLevelValues().getLevelCount() > 1) && (cat.getLevelValues().getLevelValue(cat.getLevelValues().getLevelCount() - 1) != null))
					{
						catName = cat.getLevelValues().getLevelValue(cat.getLevelValues().getLevelCount() - 1).toString();
					}
					else if (cat.getCategoryValue() != null)
					{
						catName = cat.getCategoryValue().toString();
					}
				}
			}
			double dataPointValue = this.getPointValue(this.owner.getDataPoints().get_Item(i));
			// NaN counts as 0 here, so a missing value still creates or keeps its category:
			// categories A, B, A with values 1, NaN, 3 give A = 4 and B = 0.
			if (DoubleUtils.isNaN(dataPointValue))
			{
				dataPointValue = 0;
			}
			if (groups.containsKey(catName))
			{
				groups.set_Item(catName, groups.get_Item(catName) + dataPointValue);
			}
			else
			{
				groups.addItem(catName, Double.valueOf(dataPointValue));
				keyNames.addItem(catName);
			}
		}
		Iterator<String> iterator = keyNames.iterator();
		try
		{
			while (iterator.hasNext())
			{
				String keyName = iterator.next();
				BoxPlotStatistics point = new BoxPlotStatistics(this);
				point.setSeriesName(keyName);
				point.setScale(groups.get_Item(keyName).doubleValue());
				this.points.addItem(point);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
	
	private void buildHistogramBins()
	{
		IAxis axis = this.owner.getChart().getAxes().getHorizontalAxis();
		double low = 0;
		double high = 0;
		double overflowCount = 0;
		double underflowCount = 0;
		double min;
		double max;
		// Bin count from the axis; it is reduced below for each active overflow or underflow bin,
		// so those bins count toward it.
		long numberOfBins = axis.getNumberOfBins();
		{
			double __tempVar0 [] = new double[1];
			double __tempVar1 [] = new double[1];
			this.computeMinMax(__tempVar0, __tempVar1);
			min = __tempVar0[0];
			max = __tempVar1[0];
		}
		low = min;
		high = max;
		// Only fixed (non-automatic) limits are checked; an automatic limit never produces an
		// outside bin.
		if (axis.isOverflowBin() || axis.isUnderflowBin())
		{
			for (int i = 0; i < this.owner.getDataPoints().size(); i++)
			{
				if (!axis.isAutomaticOverflowBin() && this.getPointValue(this.owner.getDataPoints().get_Item(i)) > axis.getOverflowBin())
				{
					overflowCount++;
				}
				if (!axis.isAutomaticUnderflowBin() && this.getPointValue(this.owner.getDataPoints().get_Item(i)) <= axis.getUnderflowBin())
				{
					underflowCount++;
				}
			}
			// Once any point lies outside, the range edge moves to the limit itself, even if the
			// data stops short of it.
			if (overflowCount > 0)
			{
				high = axis.getOverflowBin();
				numberOfBins--;
			}
			if (underflowCount > 0)
			{
				low = axis.getUnderflowBin();
				numberOfBins--;
			}
		}
		// The mask reads the bin count as unsigned 32 bits: with low 0, high 40 and 5 bins minus
		// one overflow bin, the width is 10.
		double binWidth = (high - low) / (numberOfBins & 0xffffffffL);
		double curBinPos = low;
		// Creates ceiling((high - low) / binWidth) empty bins, each labelled with its interval.
		for (int i = 0; i < TypeHelper.castToInt(Double.valueOf(MathHelper.ceiling((high - low) / binWidth)), 14); i++)
		{
			String keyName = StringHelper.format("[{0}, {1}]", new Object [] {curBinPos, curBinPos + binWidth});
			curBinPos += binWidth;
			BoxPlotStatistics point = new BoxPlotStatistics(this);
			point.setSeriesName(keyName);
			point.setScale(0);
			this.points.addItem(point);
		}
		for (int i = 0; i < this.owner.getDataPoints().size(); i++)
		{
			double curValue = this.getPointValue(this.owner.getDataPoints().get_Item(i));
			if ((axis.isAutomaticOverflowBin() || (!(curValue > axis.getOverflowBin()))) && (axis.isAutomaticUnderflowBin() || (!(curValue <= axis.getUnderflowBin()))))
			{
				// Bins are closed on the right: with low 0 and width 10, value 25 gives ceiling 3
				// and bin 2, value 20 gives bin 1, and value 0 stays in bin 0.
				int binIndex = TypeHelper.castToInt(Double.valueOf(MathHelper.ceiling((curValue - low) / binWidth)), 14);
				if (binIndex > 0)
				{
					binIndex--;
				}
				(TypeHelper.asType(this.points.get_Item(binIndex), BoxPlotStatistics.class)).setScale((TypeHelper.asType(this.points.get_Item(binIndex), BoxPlotStatistics.class)).getScale() + 1);
			}
		}
		// The overflow point goes last; the underflow point is inserted afterwards at index 0, so
		// it comes before every regular bin.
		if (overflowCount > 0)
		{
			BoxPlotStatistics point = new BoxPlotStatistics(this);
			point.setSeriesName(StringHelper.concat(new String[] {"> ", DoubleUtils.toInvariantString(axis.getOverflowBin())}));
			point.setScale(overflowCount);
			this.points.insertItem(this.points.size(), point);
		}
		if (underflowCount > 0)
		{
			BoxPlotStatistics point = new BoxPlotStatistics(this);
			point.setSeriesName(StringHelper.concat(new String[] {"<= ", DoubleUtils.toInvariantString(axis.getUnderflowBin())}));
			point.setScale(underflowCount);
			this.points.insertItem(0, point);
		}
	}
	
	private void buildHistogramByWidth()
	{
		IAxis axis = this.owner.getChart().getAxes().getHorizontalAxis();
		// Aggregation type 1 derives the width from the data; otherwise the axis bin width is used
		// as set.
		double binWidth = this.owner.getChart().getAxes().getHorizontalAxis().getAggregationType() == 1 ? this.computeBinWidth() : (axis.getBinWidth());
		double low = 0;
		double high = 0;
		double overflowCount = 0;
		double underflowCount = 0;
		double min;
		double max;
		{
			double __tempVar0 [] = new double[1];
			double __tempVar1 [] = new double[1];
			this.computeMinMax(__tempVar0, __tempVar1);
			min = __tempVar0[0];
			max = __tempVar1[0];
		}
		low = min;
		high = max;
		if (axis.isOverflowBin() || axis.isUnderflowBin())
		{
			for (int i = 0; i < this.owner.getDataPoints().size(); i++)
			{
				double curValue = this.getPointValue(this.owner.getDataPoints().get_Item(i));
				if (!axis.isAutomaticOverflowBin() && curValue > axis.getOverflowBin())
				{
					overflowCount++;
				}
				if (!axis.isAutomaticUnderflowBin() && curValue <= axis.getUnderflowBin())
				{
					underflowCount++;
				}
			}
			// Unlike buildHistogramBins, the range edges only move inward: a fixed limit narrows
			// the range but never widens it past the data.
			if (!axis.isAutomaticOverflowBin() && (axis.getOverflowBin() < high))
			{
				high = axis.getOverflowBin();
			}
			if (!axis.isAutomaticUnderflowBin() && (axis.getUnderflowBin() > low))
			{
				low = axis.getUnderflowBin();
			}
		}
		double curBinPos = low;
		// A range of 0 to 35 with width 10 yields ceiling(3.5) = 4 bins, the last one ending at
		// 40.
		for (int i = 0; i < TypeHelper.castToInt(Double.valueOf(MathHelper.ceiling((high - low) / binWidth)), 14); i++)
		{
			String keyName = StringHelper.format("[{0}, {1}]", new Object [] {curBinPos, curBinPos + binWidth});
			curBinPos += binWidth;
			BoxPlotStatistics point = new BoxPlotStatistics(this);
			point.setSeriesName(keyName);
			this.points.addItem(point);
		}
		for (int i = 0; i < this.owner.getDataPoints().size(); i++)
		{
			double curValue = this.getPointValue(this.owner.getDataPoints().get_Item(i));
			// NaN values and a zero width are skipped, so with a zero width every regular bin
			// stays empty.
			if (DoubleUtils.isNaN(curValue))
			{
				continue;
			}
			if (binWidth == 0)
			{
				continue;
			}
			if ((axis.isAutomaticOverflowBin() || (!(curValue > axis.getOverflowBin()))) && (axis.isAutomaticUnderflowBin() || (!(curValue <= axis.getUnderflowBin()))))
			{
				int binIndex = TypeHelper.castToInt(Double.valueOf(MathHelper.ceiling((curValue - low) / binWidth)), 14);
				if (binIndex > 0)
				{
					binIndex--;
				}
				this.points.get_Item(binIndex).setScale(this.points.get_Item(binIndex).getScale() + 1);
			}
		}
		if (overflowCount > 0)
		{
			BoxPlotStatistics point = new BoxPlotStatistics(this);
			point.setSeriesName(StringHelper.concat(new String[] {"> ", DoubleUtils.toInvariantString(axis.getOverflowBin())}));
			point.setScale(overflowCount);
			this.points.insertItem(this.points.size(), point);
		}
		if (underflowCount > 0)
		{
			BoxPlotStatistics point = new BoxPlotStatistics(this);
			point.setSeriesName(StringHelper.concat(new String[] {"<= ", DoubleUtils.toInvariantString(axis.getUnderflowBin())}));
			point.setScale(underflowCount);
			this.points.insertItem(0, point);
		}
	}
	
	/**
	 * Sample standard deviation: the mean of the summed values, then the sum of squared deviations
	 * divided by count minus one; NaN values add to neither sum.
	 */
	private double computeStdDev()
	{
		double sumItems = 0;
		int count = this.owner.getDataPoints().size();
		int i;
		{
			i = 0;
			for (; i < count; i++)
			{
				if (!DoubleUtils.isNaN(this.getPointValue(this.owner.getDataPoints().get_Item(i))))
				{
					sumItems += this.getPointValue(this.owner.getDataPoints().get_Item(i));
				}
			}
		}
		double avg = (sumItems / count);
		double variance = 0;
		{
			i = 0;
			for (; i < count; i++)
			{
				double val = this.getPointValue(this.owner.getDataPoints().get_Item(i));
				if (!DoubleUtils.isNaN(val))
				{
					variance += MathHelper.pow(val - avg, 2);
				}
			}
		}
		variance = variance / (count - 1);
		return MathHelper.sqrt(variance);
	}
	
	private double computeBinWidth()
	{
		// Scott's rule: 3.5 * standard deviation / cube root of the point count
		double stdDev = this.computeStdDev();
		// A float exponent stands in for the cube root: 27 points give a divisor of about 3, so a
		// standard deviation of 6 yields 3.5 * 6 / 3 = 7 after rounding.
		double dnomin = MathHelper.pow(this.owner.getDataPoints().size(), 0.3333333f);
		return MathHelper.round((3.5 * stdDev) / dnomin);
	}
	
	private void sortByValue()
	{
		int count = 0;
		while (true)
		{
			if (!(count < this.points.size()))
			{
				break;
			}
			// Stamping each point with its current index lets the comparator break ties by
			// previous position, so equal scales keep their earlier order.
			this.points.get_Item(count).setInnerCount(count);
			count++;
		}
		this.points.sort(new Comparison2<BoxPlotStatistics>()
		{
			@Override
			public int compare(BoxPlotStatistics a, BoxPlotStatistics b)
			{
				// Descending by scale: scales 2, 5, 5 at indices 0, 1, 2 sort to 5 (index 1), 5
				// (index 2), 2.
				if (a.getScale() == b.getScale())
				{
					return (a.getInnerCount() < b.getInnerCount()) ? -1 : 1;
				}
				else if (a.getScale() > b.getScale())
				{
					return -1;
				}
				else
				{
					return 1;
				}
			}
		});
	}
	
	/**
	 * Results come back through one-element arrays; index 0 is read directly, so at least one data
	 * point is required.
	 */
	private void computeMinMax(double[] min, double[] max)
	{
		// If the first value is NaN, scan forward to the first non-NaN value to seed min and max.
		min[0] = this.getPointValue(this.owner.getDataPoints().get_Item(0));
		if (DoubleUtils.isNaN(min[0]))
		{
			for (int i = 0; i < this.owner.getDataPoints().size(); i++)
			{
				min[0] = this.getPointValue(this.owner.getDataPoints().get_Item(i));
				if (!DoubleUtils.isNaN(min[0]))
				{
					break;
				}
			}
		}
		max[0] = min[0];
		if (this.owner.getDataPoints().size() > 1)
		{
			for (int i = 1; i < this.owner.getDataPoints().size(); i++)
			{
				// NaN comparisons are false, so a NaN value never replaces min or max.
				double curValue = this.getPointValue(this.owner.getDataPoints().get_Item(i));
				if (curValue > max[0])
				{
					max[0] = curValue;
				}
				if (curValue < min[0])
				{
					min[0] = curValue;
				}
			}
		}
	}
	
	/**
	 * Position of the point in the current list, which sortByValue can change.
	 */
	final int indexOfPoint(BoxPlotStatistics point)
	{
		return this.points.indexOf(point);
	}
	
	/**
	 * Owner series, used by getPointValue to reach the chart data.
	 */
	final ChartSeries getSeries3()
	{
		return this.owner;
	}
	
	@Override
	public final IGenericEnumerator<BoxPlotStatistics> iterator()
	{
		return this.points.iterator();
	}
}
