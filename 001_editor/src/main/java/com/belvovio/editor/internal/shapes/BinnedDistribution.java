/*
 * Divides the span from minimum to maximum into a few equal-width bins and keeps per-bin labels,
 * counts and values; callers fill counts, then computeExtremes scans them for the largest and
 * smallest count.
 */
package com.belvovio.editor.internal.shapes;

class BinnedDistribution
{
	BinnedDistribution(double minimum, double maximum, int seriesCount, SeriesLayoutProperties properties)
	{
		this.minValue = minimum;
		this.maxValue = maximum;
		this.requestedBins = seriesCount;
		this.layout = properties;
		this.maxCount = 0;
		this.minCount = 0;
		this.binCount = computeBinCount();
		// The width is rounded up to an int: a span of 0 to 10 over 4 bins gives 2.5, stored as 3.
		this.binSize = (int) Math.ceil((this.maxValue - this.minValue) / binCount);
		this.labels = new String[this.binCount];
		this.counts = new int[this.binCount];
		this.values = new double[this.binCount];
	}
	private int computeBinCount()
	{
		// A positive bin count set in the layout takes priority; otherwise 1–3 series give 1 bin,
		// 4–9 give 2, 10–15 give 3, and anything else, including zero, gives 4.
		if (layout.getBins() != null && layout.getBins().getCount() > 0)
			return layout.getBins().getCount();
		else
		{
			if (this.requestedBins > 0 && this.requestedBins <= 3)
				return 1;
			else if (this.requestedBins > 3 && this.requestedBins <= 9)
				return 2;
			else if (this.requestedBins > 9 && this.requestedBins <= 15)
				return 3;
			return 4;
		}
	}
	void computeExtremes()
	{
		int len = counts.length;
		for (int i = 0; i < len; i++)
		{
			int count = counts[i];
			if (count > maxCount)
				maxCount = count;
			if (count < minCount)
				minCount = count;
		}
	}
	int binCount;
	String[] labels;
	int[] counts;
	double[] values;
	int binSize;
	int maxCount;
	int minCount;
	private double minValue;
	private double maxValue;
	private int requestedBins;
	private SeriesLayoutProperties layout;
}
