/*
 * Defines the accessors shared by chart-related markup elements, on top of TextElementBase. Nine
 * members are abstract, so every concrete subclass must supply the primary and secondary axis,
 * title, layout and format getters, plus setLayout. Every other accessor here has a default body
 * that returns null. A caller working through this type therefore gets null from any accessor that
 * the subclass does not override.
 */
package com.belvovio.editor.internal.markup.elements;

public abstract class ChartElementBase extends TextElementBase {

	public abstract IntegerValue2 getPrimaryAxis();

	public abstract IntegerValue2 getSecondaryAxis();

	public abstract ShapeProperties6 getPrimaryTitle();

	public abstract ShapeProperties6 getSecondaryTitle();

	public abstract ItemGroup getPrimaryLayout();

	public abstract ItemGroup getSecondaryLayout();

	/**
	 * One setter serves both layout getters; the subclass decides which of them it affects.
	 */
	public abstract void setLayout(ItemGroup value);

	public abstract SeriesText getPrimaryFormat();

	public abstract SeriesText getSecondaryFormat();

	/**
	 * Each concrete accessor from here down returns null in this class, so callers must handle
	 * null from any of them unless the subclass overrides it.
	 */
	public AxisDataSource getTitleFormat() {
		return null;
	}

	public ChartDataSource getTitleLayout() {
		return null;
	}

	public AxisDataSource getLegendFormat() {
		return null;
	}

	public ChartDataSource getLegendLayout() {
		return null;
	}

	public ChartDataSource getAxisLayout() {
		return null;
	}

	public ChartMarker getAxisTitle() {
		return null;
	}

	public ChartMarker getDataLabels() {
		return null;
	}

	public VaryColors getDataTable() {
		return null;
	}

	public DataLabels2 getErrorBars() {
		return null;
	}

	public DataLabels2 getTrendline() {
		return null;
	}

	public ChartDataPoint[] getSeriesArray() {
		return null;
	}

	public ChartDataPoint getSeries() {
		return null;
	}

	public Trendline[] getPointArray() {
		return null;
	}

	public Trendline getPoint() {
		return null;
	}

	public FallbackElement getDataPoints() {
		return null;
	}

	public ErrorBars[] getMarkerArray() {
		return null;
	}

	public ErrorBars getMarker() {
		return null;
	}

	public ErrorBars getShape() {
		return null;
	}

	public VaryColors getNumberFormat() {
		return null;
	}

	public IntegerValue2 getCategoryFormat() {
		return null;
	}

	public IntegerValue2 getValueFormat() {
		return null;
	}

	public ShapeTypeElement getCategoryReference() {
		return null;
	}

	public ShapeTypeElement getValueReference() {
		return null;
	}

	public VaryColors getUpBars() {
		return null;
	}

	public VaryColors getDownBars() {
		return null;
	}
}
