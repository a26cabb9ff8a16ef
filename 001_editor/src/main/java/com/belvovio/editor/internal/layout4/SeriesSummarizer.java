/*
 * Computes summary figures over point series: the value range, the count of distinct uppercased
 * item texts per column, a hierarchy of category labels, a tally of one column against a reference
 * point, and box-plot statistics grouped by label. Each instance method first checks its own
 * one-entry cache against the series and its revision. On a miss it recomputes and stores the
 * result, so repeated calls on an unchanged series skip the work. Label and distinct-count work
 * reads points as ItemNode, which sortedItems orders by index first. Box statistics go through
 * summarize, which sorts each group and derives the quartiles, fences and outlier counts.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.SortedStrings;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.ExtensionList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

final class SeriesSummarizer
{
	// Each result is cached together with the series (and its revision) it was computed from.
	private RangeCache rangeCache;
	private CountCache countCache;
	private LabelCache labelCache;
	private BoxStatsCache boxCache;

	/**
	 * Returns null for a series without points, before the cache is consulted. Otherwise it scans
	 * every point, or, with value type 4, every non-null item of each ItemNode cast to Double, and
	 * keeps the extremes. The starting max is the negative of Double.MAX_VALUE, so any finite
	 * value replaces it. If type 4 points hold only nulls, the range comes back as (MAX_VALUE,
	 * -MAX_VALUE).
	 */
	final ValueRange computeRange(PointSeries p)
	{
		if (p.getValueType() == 2)
		{
		}
		else
		{
			p.getValueType();
		}

		if (!p.hasPoints())
		{
			return null;
		}
		if (rangeCache != null && rangeCache.matches(p))
		{
			return rangeCache.getRange();
		}
		double min = Double.MAX_VALUE;
		double max = -1.7976931348623157E+308;

		for (ComparableValue point : p)
		{
			if (p.getValueType() == 4)
			{
				ItemNode node = (ItemNode)point;
				for (Object value : node.getItems())
				{
					if (value != null)
					{
						double itemValue;
						if ((itemValue = (Double)value) < min)
						{
							min = itemValue;
						}
						if (itemValue > max)
						{
							max = itemValue;
						}
					}
				}
			}
			else
			{
				double value;
				if ((value = point.getValue()) < min)
				{
					min = value;
				}
				if (value > max)
				{
					max = value;
				}
			}
		}
		ValueRange range = new ValueRange(min, max);
		this.rangeCache = new RangeCache(range, p);
		return range;
	}

	/**
	 * Adds up, over the item columns, the number of distinct uppercased strings, so "a" and "A"
	 * count once. Empty items are skipped unless countAll is set. With countAll, a break in
	 * consecutive indices adds one "" to every column. Example: countAll, indices 0, 1, 3 and
	 * column 0 holding "a", "A", "b" gives {"", "A", "B"}, count 3.
	 */
	final int countDistinct(PointSeries p, boolean countAll)
	{
		p.getValueType();
		if (countCache != null && countCache.matches(p, countAll))
		{
			return countCache.getCount();
		}
		ArrayList<ItemNode> items = sortedItems(p);
		IntKeyMap<SortedStrings> columns = new IntKeyMap();

		// Set once the item indices stop being consecutive (only checked when counting all).
		boolean hasGap = false;
		int prevIndex = -1;
		for (ItemNode node : items)
		{
			// Once set, the flag stays set. Because prevIndex starts at -1, a first index other
			// than 0 also counts as a gap when countAll holds.
			hasGap = !(!hasGap && ((!countAll) || (node.getIndex() == prevIndex + 1)));
			prevIndex = node.getIndex();
			for (int i = 0; i < node.getItems().size(); i++)
			{
				String str;
				if ((!(StringFormatter.isEmpty((str = nonNull((String)node.getItems().get(i))))) || countAll))
				{
					SortedStrings sstr;
					if ((sstr = (SortedStrings)columns.get(i)) == null)
					{
						columns.put(i, sstr = new SortedStrings());
					}
					insertSorted(sstr, str.toUpperCase());
				}
			}
		}
		if (hasGap)
		{
			for (SortedStrings sstr : columns.values())
			{
				insertSorted(sstr, "");
			}
		}

		int count = totalCount(columns);
		countCache = new CountCache(count, p, countAll);
		return count;
	}

	/**
	 * Walks indices 0 through the larger of refIdx and the last index. It compares each point's
	 * text in column col with the text at refIdx, and reads values from refSeries at the same
	 * index; missing points read as "" and Double.MAX_VALUE. Returns null when the reference text
	 * is empty and includeEmpty is false. Count ends as the number of distinct texts met.
	 */
	static RunTally tallyColumn(PointSeries series, PointSeries refSeries, int refIdx, int col, boolean includeEmpty)
	{
		series.getValueType();
		// A negative column counts back from the segment count: -1 with three segments selects
		// column 2.
		if (col < 0)
		{
			col += series.getSegments().size();
		}
		ListNumbering refPoint;
		String refText = (refPoint = (ListNumbering)series.getPoint(refIdx)) != null ? nonNull((String)refPoint.getItems().get(col)) : "";
		if ((includeEmpty) || (!(StringFormatter.equals(refText, ""))))
		{
			double currentValue;
			double refValue;
			int posIdx;
			ArrayList<LabelEntry> labels = new ArrayList();
			ComparableValue refPointValue;
			refValue = (refPointValue = refSeries.getPoint(refIdx)) != null ? refPointValue.getValue() : Double.MAX_VALUE;
			RunTally tally = new RunTally();
			// minIndex starts at Integer.MAX_VALUE, so until the reference text is met every
			// differing text adds a hit and a miss. Misses starts at -1, which offsets the
			// increment made when the loop reaches refIdx, whose text always matches itself.
			tally.setMinIndex(2147483647);
			tally.setAscending(true);
			tally.setMisses(-1);
			for (int i = 0; i <= Math.max(refIdx, series.getLastIndex()); i++)
			{
				ListNumbering curPoint;
				String curValue = (curPoint = (ListNumbering)series.getPoint(i)) != null ? nonNull((String)curPoint.getItems().get(col)) : "";
				if ((includeEmpty) || (!(StringFormatter.equals(curValue, ""))))
				{
					currentValue = refSeries.getPoint(i) != null ? refSeries.getPoint(i).getValue() : Double.MAX_VALUE;
					posIdx = labelIndex(labels, curValue, col, i);

					if (!StringFormatter.equals(curValue, refText))
					{
						// After a match, minIndex holds the reference text's position by first
						// appearance, so only texts first seen before it still count.
						if (posIdx < tally.getMinIndex())
						{
							tally.setHits(tally.getHits() + 1);
							tally.setMisses(tally.getMisses() + 1);
						}
					}
					else
					{
						// A match scores a hit when its value is below the reference value, or
						// when it lies before refIdx and NumberUtil.isLess holds. A match at any
						// other index clears ascending.
						if ((currentValue < refValue) || (i < refIdx && NumberUtil.isLess(currentValue, refValue)))
						{
							tally.setHits(tally.getHits() + 1);
						}
						tally.setMisses(tally.getMisses() + 1);
						tally.setMinIndex(posIdx);
						if (i != refIdx)
						{
							tally.setAscending(false);
						}
					}
				}
			}
			tally.setCount(labels.size());
			return tally;
		}
		return null;
	}

	/**
	 * Mutable result of tallyColumn, which fills every field.
	 */
	static final class RunTally
	{
		private int minIndex;
		private int count;
		private int hits;
		private int misses;
		private boolean ascending;

		final int getMinIndex()
		{
			return this.minIndex;
		}

		final void setMinIndex(int paramInt)
		{
			this.minIndex = paramInt;
		}

		final int getCount()
		{
			return this.count;
		}

		final void setCount(int paramInt)
		{
			this.count = paramInt;
		}

		final int getHits()
		{
			return this.hits;
		}

		final void setHits(int paramInt)
		{
			this.hits = paramInt;
		}

		final int getMisses()
		{
			return this.misses;
		}

		final void setMisses(int paramInt)
		{
			this.misses = paramInt;
		}

		final boolean isAscending()
		{
			return this.ascending;
		}

		final void setAscending(boolean paramBoolean)
		{
			this.ascending = paramBoolean;
		}
	}

	/**
	 * Builds the label hierarchy in index order. For each node, levels are walked from the deepest
	 * down to 0. A non-empty label is added when it differs from the last one kept at that level,
	 * when a deeper label was just added for this node, or at level 0. Example: after [Y, H1, Q1],
	 * the node [Y, H1, Q2] adds Q2, then H1 and Y.
	 */
	final ArrayList<LabelEntry> distinctLabels(PointSeries p)
	{
		p.getValueType();
		ArrayList<LabelEntry> result = new ArrayList();

		// The result is a new ArrayList, so adding to or removing from it leaves the cached array
		// unchanged; the entries themselves are shared.
		if ((this.labelCache != null) && (this.labelCache.matches(p)))
		{
			ListUtil.add(result, this.labelCache.getLabels());
			return result;
		}
		ArrayList<ItemNode> items = sortedItems(p);
		IntKeyMap<String> lastEntries = new IntKeyMap();
		String label;
		for (ItemNode node : items)
		{
			boolean newLabel = false;
			for (int i = node.getItems().size() - 1; i >= 0; i--)
			{
				if (!(StringFormatter.isEmpty((label = (String)node.getItems().get(i)))))
				{
					if ((newLabel) || (!(StringFormatter.equals(label, (String)lastEntries.get(i)))) || (i == 0))
					{
						ListUtil.add(result, new LabelEntry(label, result.size(), i, node.getIndex()));
						lastEntries.set(i, label);
						newLabel = true;
					}
				}
			}
		}
		LabelEntry[] labels = new LabelEntry[0];
		this.labelCache = new LabelCache((LabelEntry[])result.toArray(labels), p);
		return result;
	}

	static final class LabelEntry
	{
		private String name;
		private int index;
		private int level;
		private int series;

		LabelEntry(String paramString, int paramInt1, int paramInt2, int paramInt3)
		{
			this.name = paramString;
			this.index = paramInt1;
			this.level = paramInt2;
			this.series = paramInt3;
		}

		final String getName()
		{
			return this.name;
		}

		final int getIndex()
		{
			return this.index;
		}

		final int getLevel()
		{
			return this.level;
		}

		final int getSeries()
		{
			return this.series;
		}
	}

	/**
	 * Groups the values of val by the label that lbl holds at the same point index, with
	 * unlabelled points going to the "" group. Each group is then summarized, and drilldownLevel 0
	 * selects the inclusive quartile rule. The cache entry is keyed on both series, their
	 * revisions and the level.
	 */
	final ArrayList<TextMetrics> computeBoxStats(PointSeries lbl, PointSeries val, int drilldownLevel)
	{
		if (lbl.getValueType() == 3)
		{
			val.getValueType();
		}
		ArrayList<TextMetrics> results = new ArrayList();

		if ((this.boxCache != null) && (this.boxCache.matches(lbl, val, drilldownLevel)))
		{
			ListUtil.add(results, this.boxCache.getBoxStats());
			return results;
		}
		HashMap<Integer, String> lblMap = new HashMap();
		for (ComparableValue point : lbl)
		{
			ItemNode node = (ItemNode)point;
			node.getItems().size();
			MapUtil.put(lblMap, Integer.valueOf(node.getIndex()), node.getStringValue());
		}
		ExtensionList<DoubleList> groups = new ExtensionList();
		String group;
		for (ComparableValue point : val)
		{
			ItemNode node = (ItemNode)point;
			node.getItems().size();
			DoubleList values;
			if ((values = (DoubleList)groups.get(group = nonNull((String)MapUtil.get(lblMap, Integer.valueOf(node.getIndex()))))) == null)
			{
				groups.put(group, values = new DoubleList());
			}
			values.add(node.getValue());
		}
		ExtensionList.EntryCursor c = groups.cursor();
		while (c.moveNext())
		{
			ListUtil.add(results, summarize(c.getKey(), (DoubleList)c.getValue(), drilldownLevel));
		}
		TextMetrics[] stats = new TextMetrics[0];
		this.boxCache = new BoxStatsCache((TextMetrics[])results.toArray(stats), lbl, val, drilldownLevel);
		return results;
	}

	/**
	 * Linear search for the first entry with this name. An unseen name is appended with its list
	 * position as its index, so positions follow the order of first appearance.
	 */
	private static int labelIndex(ArrayList<LabelEntry> names, String value, int level, int index)
	{
		for (int i = 0; i < names.size(); i++)
		{
			if (StringFormatter.equals((names.get(i)).getName(), value))
			{
				return i;
			}
		}
		LabelEntry name = new LabelEntry(value, names.size(), level, index);
		ListUtil.add(names, name);
		return name.getIndex();
	}

	private static int totalCount(IntKeyMap<SortedStrings> items)
	{
		int count = 0;
		for (SortedStrings str : items.values())
		{
			count += str.getCount();
		}
		return count;
	}

	/**
	 * A string that is already present leaves the list unchanged, so each list's count is its
	 * number of distinct strings.
	 */
	private static void insertSorted(SortedStrings list, String str)
	{
		int index;
		// A negative search result is the complement of the insertion point.
		if ((index = list.search(str)) < 0)
		{
			list.insert(index ^ 0xFFFFFFFF, str);
		}
	}

	/**
	 * Null items are treated as empty text throughout.
	 */
	private static String nonNull(String s)
	{
		return s != null ? s : "";
	}

	/**
	 * Returns the whisker ends, quartiles, median, mean, low and high outlier counts, and the raw
	 * values for one group, and sorts the values in place. A single value yields that value for
	 * every statistic and no outliers.
	 */
	private static TextMetrics summarize(String group, DoubleList values, int level)
	{
		values.size();
		if (values.size() == 1)
		{
			double val = values.get(0);
			return new TextMetrics(group, val, val, val, val, val, val, 0, 0, values.toArray());
		}
		int mid;
		mid = (values.size() / 2);
		values.sort();

		// Level 0 uses the inclusive quartile rule; any other level uses the exclusive one.
		boolean inclusive = level == 0;
		double median;
		median = (values.size() % 2 == 0) ? (
				(values.get(mid) + values.get(mid - 1)) / 2.0D) : values.get(mid);

		double total = 0.0D;
		for (int i = 0; i < values.size(); i++)
		{
			total += values.get(i);
		}

		double mean = total / values.size();
		// With two or three values, inclusive quartiles are the midpoints between each extreme and
		// the median, and exclusive ones are the extremes. Example: [1, 2, 4] gives median 2 and
		// inclusive q1 1.5, q3 3.
		if (values.size() <= 3)
		{
			int last;
			last = values.size() - 1;

			double q1 = (inclusive) ? ((values.get(0) + median) / 2.0D) : values.get(0);
			double q3 = (inclusive) ? ((values.get(last) + median) / 2.0D) : values.get(last);

			return new TextMetrics(group, values.get(0), q1, median, q3, values.get(last), mean, 0, 0, values.toArray());
		}

		double q1;
		double q3;
		// q3Idx mirrors q1Idx, and the remainder picks the weights between neighbouring values.
		// Example 1..8, exclusive: q1Idx 2, remainder 0, q1 = (3 + 3*2)/4 = 2.25, q3 6.75.
		// Inclusive: remainder 2, q1 = (3*3 + 2)/4 = 2.75, q3 6.25.
		int q1Idx = (mid + (inclusive ? 1 : 0)) / 2;
		int q3Idx = values.size() - 1 - q1Idx;
		double iqr;
		switch ((values.size() + (inclusive ? 2 : 0)) % 4)
		{
		case 0:
			q1 = (values.get(q1Idx) + 3.0D * values.get(q1Idx - 1)) / 4.0D;
			q3 = (values.get(q3Idx) + 3.0D * values.get(q3Idx + 1)) / 4.0D;
			break;
		case 1:
			q1 = (values.get(q1Idx) + values.get(q1Idx - 1)) / 2.0D;
			q3 = (values.get(q3Idx) + values.get(q3Idx + 1)) / 2.0D;
			break;
		case 2:
			q1 = (3.0D * values.get(q1Idx) + values.get(q1Idx - 1)) / 4.0D;
			q3 = (3.0D * values.get(q3Idx) + values.get(q3Idx + 1)) / 4.0D;
			break;
		default:
			q1 = values.get(q1Idx);
			q3 = values.get(q3Idx);
		}
		// iqr holds 1.5 times the interquartile range, which is the fence distance. Example [1..7,
		// 100], exclusive: q1 2.25 and q3 6.75 give fences -4.5 and 13.5, so 100 is one high
		// outlier and the whisker ends at 7.
		iqr = 1.5D * (q3 - q1);

		// Whiskers end at the outermost values within 1.5 IQR of the quartiles; the rest are outliers.
		double lowFence = q1 - iqr;
		int idx = 0;
		while (values.get(idx) < lowFence)
		{
			idx++;
		}
		double min;
		min = values.get(idx);
		int lowCount = idx;

		double highFence = q3 + iqr;
		idx = values.size() - 1;
		while (values.get(idx) > highFence)
		{
			idx--;
		}
		double max;
		max = values.get(idx);
		int highCount = values.size() - idx - 1;
		return new TextMetrics(group, min, q1, median, q3, max, mean, lowCount, highCount, values.toArray());
	}

	/**
	 * Copies the points, each cast to ItemNode, into a new list sorted by ascending index; the
	 * series itself keeps its order.
	 */
	private static ArrayList<ItemNode> sortedItems(PointSeries p)
	{
		if (p.getValueType() == 3)
		{
		}
		else
		{
			p.getValueType();
		}

		ArrayList<ItemNode> items = new ArrayList(p.countPoints());
		for (ComparableValue point : p)
		{
			ListUtil.add(items, (ItemNode)point);
		}
		Collections.sort(items, new IndexComparator());
		return items;
	}

	/**
	 * Cache entry for computeBoxStats, where seriesIndex holds the drilldown level. A hit needs
	 * the same two series objects at unchanged revisions and the same level.
	 */
	static final class BoxStatsCache
	{
		private PointSeries series;
		private PointSeries otherSeries;
		private int seriesIndex;
		private int seriesVersion;
		private int otherSeriesVersion;
		private TextMetrics[] boxStats;

		BoxStatsCache(TextMetrics[] boxStats, PointSeries labels, PointSeries values, int level)
		{
			this.series = labels;
			this.seriesVersion = labels.getRevision();
			this.otherSeries = values;
			this.otherSeriesVersion = values.getRevision();
			this.seriesIndex = level;
			this.boxStats = boxStats;
		}

		final boolean matches(PointSeries labels, PointSeries values, int level)
		{
			return (this.series == labels)
					&& (this.seriesVersion == labels.getRevision())
					&& (this.otherSeries == values)
					&& (this.otherSeriesVersion == values.getRevision())
					&& (this.seriesIndex == level);
		}

		final TextMetrics[] getBoxStats()
		{
			return this.boxStats;
		}
	}

	static final class LabelCache extends SeriesSummarizer.SeriesCache
	{
		private SeriesSummarizer.LabelEntry[] labels;

		LabelCache(SeriesSummarizer.LabelEntry[] labels, PointSeries p)
		{
			super(p);
			this.labels = labels;
		}

		final SeriesSummarizer.LabelEntry[] getLabels()
		{
			return this.labels;
		}
	}

	/**
	 * relative stores the countAll flag, which must also match for a hit because it changes the
	 * count.
	 */
	static final class CountCache extends SeriesSummarizer.SeriesCache
	{
		private int count;
		private boolean relative;

		CountCache(int i, PointSeries p, boolean r)
		{
			super(p);
			this.count = i;
			this.relative = r;
		}

		final boolean matches(PointSeries p, boolean r)
		{
			return (super.matches(p)) && (this.relative == r);
		}

		final int getCount()
		{
			return this.count;
		}
	}

	static final class RangeCache extends SeriesSummarizer.SeriesCache
	{
		private SeriesSummarizer.ValueRange range;

		RangeCache(SeriesSummarizer.ValueRange v, PointSeries p)
		{
			super(p);
			this.range = v;
		}

		final SeriesSummarizer.ValueRange getRange()
		{
			return this.range;
		}
	}

	/**
	 * Matches only the same series object at the revision recorded at construction. Each cache
	 * kind keeps a single entry, so alternating between two series recomputes on every call.
	 */
	static class SeriesCache
	{
		private PointSeries series;
		private int version;

		SeriesCache(PointSeries p)
		{
			this.series = p;
			this.version = p.getRevision();
		}

		final boolean matches(PointSeries p)
		{
			return (this.series == p) && (this.version == p.getRevision());
		}
	}

	static final class ValueRange
	{
		private double min;
		private double max;

		ValueRange(double min, double max)
		{
			this.min = min;
			this.max = max;
		}

		final double getMin()
		{
			return this.min;
		}

		final double getMax()
		{
			return this.max;
		}
	}

	/**
	 * Orders ItemNode points by ascending index by subtracting the two indices.
	 */
	static final class IndexComparator
			implements Comparator
	{
		@Override
		public final int compare(Object obj, Object obj2)
		{
			ItemNode o = (ItemNode)obj;
			ItemNode o2 = (ItemNode)obj2;
			return o.getIndex() - o2.getIndex();
		}
	}
}
