package com.belvovio.editor.internal.presentation;

// Represents a trendline which depicts the trend in data in the chart series.
public interface ITrendline extends IOverridableText {

	// Gets the trendline name.
	public String getTrendlineName();

	// Sets the trendline name.
	public void setTrendlineName(String value);

	// Gets the trendline type.
	public int getTrendlineType();

	// Sets the trendline type.
	public void setTrendlineType(int value);

	// Gets the formatting of the trendline line.
	public IFormat getFormat();

	// Sets the formatting of the trendline line.
	public void setFormat(IFormat value);

	// Gets the number of units (periods) that the trendline extends backward.
	public double getBackward();

	// Sets the number of units (periods) that the trendline extends backward.
	public void setBackward(double value);

	// Gets the number of units (periods) that the trendline extends forward.
	public double getForward();

	// Sets the number of units (periods) that the trendline extends forward.
	public void setForward(double value);

	// Gets the y-intercept of the trendline.
	public double getIntercept();

	// Sets the y-intercept of the trendline.
	public void setIntercept(double value);

	// Gets whether the trendline equation is displayed.
	public boolean getDisplayEquation();

	// Sets whether the trendline equation is displayed.
	public void setDisplayEquation(boolean value);

	// Gets the order of the polynomial trendline.
	public byte getOrder();

	// Sets the order of the polynomial trendline.
	public void setOrder(byte value);

	// Gets the period of the moving average trendline.
	public byte getPeriod();

	// Sets the period of the moving average trendline.
	public void setPeriod(byte value);

	// Gets whether the R-squared value is displayed.
	public boolean getDisplayRSquaredValue();

	// Sets whether the R-squared value is displayed.
	public void setDisplayRSquaredValue(boolean value);

	// Returns a legend entry to associate custom formatting with the trendline
	// entry.
	public ILegendEntryProperties getRelatedLegendEntry();
}
