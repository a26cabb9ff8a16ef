package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// A class designed to hold a collection of chart points for a single series.
/// </summary>
class SeriesPointList implements IGenericEnumerable<NamedValue4>
{

	/// <summary>
	/// The set of points in this series.
	/// </summary>
	private List<NamedValue4> points;
	/// <summary>
	/// The parent workbook.
	/// </summary>
	private ChartDataWorkbook workbook;

	/// <summary>
	/// Gets the count.
	/// </summary>
	public final int getCount()
	{
		return this.points.size();
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="SeriesPointList"/> class.
	/// </summary>
	/// <param name="workbook">The workbook.</param>
	SeriesPointList(ChartDataWorkbook workbook)
	{
		this.points = new List<NamedValue4>();
		// The list starts empty even though a workbook is given; points arrive only through add.
		this.workbook = workbook;
	}

	/// <summary>
	/// Adds the specified point.
	/// </summary>
	/// <param name="point">The point.</param>
	final void add(NamedValue4 point)
	{
		// Points keep the order they were added in.
		this.points.addItem(point);
	}

	/// <summary>
	/// Gets the enumerator.
	/// </summary>
	/// <returns>The points in the series.</returns>
	@Override
	public final IGenericEnumerator<NamedValue4> iterator()
	{
		// Enumeration comes straight from the backing list, in insertion order.
		return this.points.iterator();
	}
}
