package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/// <summary>
/// PieSliceLayout splits the points of a pie series into the slices of the main pie and the slices of the sub pie,
/// and computes the start and end angles of the main pie.
///
/// The sub pie slices are combined into one extra point that is placed first among the main pie slices.
/// </summary>
abstract class PieSliceLayout extends ItemAction
{
	/// <summary>
	/// The sum of the main pie slice values, including the combined slice.
	/// </summary>
	private final double total;
	/// <summary>
	/// The start angle of the main pie.
	/// </summary>
	private double startAngle;
	/// <summary>
	/// The end angle of the main pie.
	/// </summary>
	private final double endAngle;

	/// <summary>
	/// The series used to build this pie layout.
	/// </summary>
	private final ItemInfo2 series;

	/// <summary>
	/// The slices of the main pie. The first one holds the combined value of the sub pie slices.
	/// </summary>
	private final List<ChartDataPointView> insideSlices;

	/// <summary>
	/// The slices moved to the sub pie.
	/// </summary>
	private final List<ChartDataPointView> outsideSlices;

	/// <summary>
	/// Return an array of the main pie slices.
	/// </summary>
	/// <returns>The slices for the main pie.</returns>
	protected final ChartDataPointView[] clearFlags()
	{
		return this.insideSlices.toArray(new ChartDataPointView[0]);
	}

	/// <summary>
	/// Return an array of the slices moved to the sub pie.
	/// </summary>
	/// <returns>
	/// The slices for the sub pie.
	/// </returns>
	protected final ChartDataPointView[] getDescendantsSorted()
	{
		return this.outsideSlices.toArray(new ChartDataPointView[0]);
	}

	/// <summary>
	/// The start angle for all main pie slices.
	/// </summary>
	protected final double isEffectivelyVisible()
	{
		return this.startAngle;
	}

	/// <summary>
	/// The end angle for all main pie slices.
	/// </summary>
	protected final double getEffectiveDepth()
	{
		return this.endAngle;
	}

	/// <summary>
	/// This is the sum of the values of all main pie slices.
	/// </summary>
	protected final double getTotal()
	{
		return this.total;
	}

	/// <summary>
	/// Return the series used to build the pie layout.
	/// </summary>
	protected final ItemInfo2 getSeries()
	{
		return this.series;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="PieSliceLayout"/> class.
	/// </summary>
	/// <param name="chartSeries">The chart series.</param>
	protected PieSliceLayout(ItemInfo2 chartSeries)
	{
		this.series = chartSeries;
		this.insideSlices = new List<ChartDataPointView>();
		this.outsideSlices = new List<ChartDataPointView>();

		// Split type 1 uses custom points, 2 a percent of the total, 3 a fixed count and 4 a value
		// threshold. Any other value moves the last third of the points to the sub pie.
		switch (chartSeries.getSeries().getPieSplitBy())
		{
			case 1:

				this.splitByCustomPoints(
						chartSeries.getPoints(),
						chartSeries.getSeries().getParentSeriesGroup().getPieSplitCustomPoints());
				break;

			case 2:

				this.splitByPercent(
						chartSeries.getPoints(),
						chartSeries.getSeries().getPieSplitPosition());

				break;

			case 3:
				// The split position is converted to an integer here because this split type
				// counts slices.
				this.splitByCount(
						chartSeries.getPoints(),
						com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(chartSeries.getSeries().getPieSplitPosition(), 14));

				break;

			case 4:

				this.splitByThreshold(
						chartSeries.getPoints(),
						chartSeries.getSeries().getPieSplitPosition());

				break;

			default:

				this.collectDescendants(chartSeries.getPoints());
				break;
		}

		// Combines the sub pie slices into one slice of the main pie
		ChartDataPointView other = PieSliceLayout.createPoint(chartSeries, PercentageDistributor.sum(this.outsideSlices));

		// The combined point must be created after the split. createPoint appends it to the series
		// points, so the split loops would otherwise see it. Inserting it at index 0 makes it the
		// first main pie slice. The total is taken after the insert, so it includes this slice.
		this.insideSlices.insertItem(0, other);
		this.total = PercentageDistributor.sum(this.insideSlices);

		// half of the angle taken by the combined slice
		double groupDegreesPerPoint = this.insideSlices.size() == 1 ? 0 : this.insideSlices.get_Item(0).getValue12() / this.total * 180;

		// groupDegreesPerPoint is half the combined slice's share of 360 degrees, so the combined
		// slice is centred on 90 degrees. Example: combined 25 of total 100 gives 45, so start is
		// 45 and end is 135. With only the combined slice it is 0, and both angles are 90.
		this.startAngle = 90 - groupDegreesPerPoint;
		// The half angle is at most 180, when the combined slice is the whole total, so one +360
		// is enough. Example: 75 of 100 gives 135, start -45 becomes 315 and end is 225.
		if (this.startAngle < 0)
		{
			this.startAngle += 360;
		}
		this.endAngle = (90 + groupDegreesPerPoint) % 360;
	}

	/// <summary>
	/// Goes through the points of the polygon built from the line and hands each new lowest Y point
	/// to minPoint[0] and each new highest Y point to maxPoint[0].
	/// </summary>
	/// <param name="linePoints">The line points.</param>
	/// <param name="minPoint">The min point.</param>
	/// <param name="maxPoint">The maximum point.</param>
	protected final void placeExtremes(ConnectorStart linePoints, PointF2[] minPoint, PointF2[] maxPoint)
	{
		PointF2 tempPoint = PointF2.EMPTY.copy();

		tempPoint.assign(maxPoint[0]);
		tempPoint.assign(minPoint[0]);

		Polygon tempLine = linePoints.createPolygon(1.0, 1.0, 5);

		// -Float.MAX_VALUE is the most negative float; Float.MIN_VALUE would be the smallest
		// positive one. Both start values lie outside any real Y, so the first point always
		// updates both.
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;

		for (PointF2 pointF : tempLine.getPoints())
		{
			if (pointF.getY() < minY)
			{
				minY = pointF.getY();
				pointF.assign(minPoint[0]);
			}

			if (pointF.getY() > maxY)
			{
				maxY = pointF.getY();
				pointF.assign(maxPoint[0]);
			}
		}
	}

	/// <summary>
	/// Creates a new point that holds the combined value of the sub pie slices and adds it to the series points.
	/// </summary>
	/// <param name="chartSeries">The chart series.</param>
	/// <param name="total">The total.</param>
	/// <returns>The new point.</returns>
	private static ChartDataPointView createPoint(ItemInfo2 chartSeries, double total)
	{
		ChartDataPoint dataPoint = null;

		// The new point takes the next series data point beyond those already viewed, if there is
		// one; otherwise it has no data point.
		if (chartSeries.getPoints().size() >= chartSeries.getSeries().getDataPoints().size())
		{
			dataPoint = null;
		}
		else
		{
			dataPoint = (ChartDataPoint) chartSeries.getSeries().getDataPoints().get_Item(chartSeries.getPoints().size());
		}

		ChartDataPointView newPoint = new ChartDataPointView(dataPoint, chartSeries);

		// This adds to the series point list itself, so each layout built leaves the series with
		// one more point.
		chartSeries.getPoints().addItem(newPoint);

		newPoint.setValueOverride(total);

		return newPoint;
	}

	/// <summary>
	/// Moves the slices whose share of the total is below the given percent to the sub pie.
	/// </summary>
	/// <param name="slices">The slices.</param>
	/// <param name="minimumRenderPercent">The minimum render percent.</param>
	private void splitByPercent(List<ChartDataPointView> slices, double minimumRenderPercent)
	{
		double groupTotal = PercentageDistributor.sum(slices);
		// The percent becomes a fraction: 5 gives 0.05, so a slice of 4 out of 100 (0.04) goes to
		// the sub pie. The test is strict, so a slice exactly at the limit stays in the main pie.
		// With a total of 0, a zero slice gives NaN, which compares false and stays in the main
		// pie.
		double minimum = minimumRenderPercent / 100.0;

		Iterator iterator = slices.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartDataPointView slice = (ChartDataPointView) iterator.next();
				if (slice.getValue12() / groupTotal < minimum)
				{
					this.outsideSlices.addItem(slice);
				}
				else
				{
					this.insideSlices.addItem(slice);
				}
			}
		}
		finally
		{
			// The iterator is disposed even when the loop throws.
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/// <summary>
	/// Moves the slices whose value is below the threshold to the sub pie.
	/// </summary>
	/// <param name="slices">The slices.</param>
	/// <param name="threshold">The threshold.</param>
	private void splitByThreshold(List<ChartDataPointView> slices, double threshold)
	{
		Iterator iterator = slices.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartDataPointView slice = (ChartDataPointView) iterator.next();
				// The comparison is strict, so a slice equal to the threshold stays in the main
				// pie.
				if (slice.getValue12() < threshold)
				{
					this.outsideSlices.addItem(slice);
				}
				else
				{
					this.insideSlices.addItem(slice);
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/// <summary>
	/// Moves the last third of the slices (rounded up) to the sub pie.
	/// </summary>
	/// <param name="slices">The slices.</param>
	private void collectDescendants(List<ChartDataPointView> slices)
	{
		int descendantCount = slices.size();
		// This is the ceiling of a third. Example: 7 slices give 2 + 1 = 3 for the sub pie and 4
		// for the main pie; 6 slices give 2.
		int numberToMove = (descendantCount / 3) + ((descendantCount % 3) > 0 ? 1 : 0);

		this.splitByCount(slices, numberToMove);
	}

	/// <summary>
	/// Splits slices by the last entries.
	/// </summary>
	/// <param name="slices">The slices.</param>
	/// <param name="slicesInSubPie">The slices in sub pie.</param>
	private void splitByCount(List<ChartDataPointView> slices, int slicesInSubPie)
	{
		// The count is clamped at 0, so a count above the number of slices sends every slice to
		// the sub pie. Order is kept, and only the trailing slices move.
		int numberInMainPie = com.belvovio.editor.internal.globalization.MathHelper.max(0, slices.size() - slicesInSubPie);

		for (int i = 0; i < slices.size(); i++)
		{
			if (i < numberInMainPie)
			{
				this.insideSlices.addItem(slices.get_Item(i));
			}
			else
			{
				this.outsideSlices.addItem(slices.get_Item(i));
			}
		}
	}

	/// <summary>
	/// Moves the slices whose data points are in the split point collection to the sub pie.
	/// </summary>
	/// <param name="slices">The slices.</param>
	/// <param name="splitPointCollection">The split point collection.</param>
	private void splitByCustomPoints(IGenericEnumerable<ChartDataPointView> slices, IPieSplitCustomPointCollection splitPointCollection)
	{
		Iterator iterator = slices.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartDataPointView slice = (ChartDataPointView) iterator.next();
				// Membership is tested by the slice's data point, not by the view, so a slice
				// whose data point is in the collection goes to the sub pie.
				if (!splitPointCollection.containsItem(slice.getDataPoint()))
				{
					this.insideSlices.addItem(slice);
				}
				else
				{
					this.outsideSlices.addItem(slice);
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
}
