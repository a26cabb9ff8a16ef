package com.belvovio.editor.internal.layout4;

/// <summary> The interface for working with chart series data.
/// 
/// </summary>
interface ChartDataSeries
{
	
	/**
	 * Points are addressed by index; each implementation decides what defaultValue means and how
	 * an out-of-range index is handled.
	 */
	ChartXValue getXValue(int index, int defaultValue);
	
	ChartYValue getYValue(int index, int defaultValue);
	
	double getOffset(int index);
	
	void setXValue(ChartXValue value, int defaultValue);
	
	void setYValue(ChartYValue value, int defaultValue);
	
	void setOffset(double value, int defaultValue);
	
	int getPointCount();
	
	void setPointCount(int value);
	
	int getIndex();
	
	void setIndex(int value);
	
	boolean isVisible();
	
	/// <summary>
	/// Determines whether this instance is empty.
	/// </summary>
	/// <returns>
	///   <c>true</c> if this instance is empty; otherwise, <c>false</c>.
	/// </returns>
	boolean isEmpty();
	
	/// <summary>
	/// Determines whether this instance is valid.
	/// </summary>
	/// <returns>
	///   <c>true</c> if this instance is valid; otherwise, <c>false</c>.
	/// </returns>
	boolean isValid();
	
	int getFormat();
}
