package com.belvovio.editor.internal.presentation;

public class Legend extends DomObject<Chart> implements ILegend {

	// Layout settings of the legend.
	private final ChartSeriesSettings seriesSettings;

	final ChartSeriesSettings getSeriesSettings() {
		return seriesSettings;
	}

	// Gets Legend X coordinate
	@Override
	public final float getX() {
		// All position and size values are stored in seriesSettings, so the legend holds no
		// geometry of its own.
		return getSeriesSettings().getX();
	}

	// Sets Legend X coordinate
	@Override
	public final void setX(float value) {
		getSeriesSettings().setX(value);
	}

	// Gets Legend Y coordinate
	@Override
	public final float getY() {
		return getSeriesSettings().getY();
	}

	// Sets Legend Y coordinate
	@Override
	public final void setY(float value) {
		getSeriesSettings().setY(value);
	}

	// Gets chart Legend width
	@Override
	public final float getWidth() {
		return getSeriesSettings().getWidth();
	}

	// Sets chart Legend width
	@Override
	public final void setWidth(float value) {
		getSeriesSettings().setWidth(value);
	}

	// Gets chart Legend height
	@Override
	public final float getHeight() {
		return getSeriesSettings().getHeight();
	}

	// Sets chart Legend height
	@Override
	public final void setHeight(float value) {
		getSeriesSettings().setHeight(value);
	}

	// Gets the right edge of the legend.
	@Override
	public final float getRight() {
		// Derived by seriesSettings, not stored here, and has no setter.
		return getSeriesSettings().getRight();
	}

	// Gets the bottom edge of the legend.
	@Override
	public final float getBottom() {
		return getSeriesSettings().getBottom();
	}

	private boolean overlay;

	@Override
	public final boolean getOverlay() {
		return overlay;
	}

	@Override
	public final void setOverlay(boolean value) {
		overlay = value;
	}

	// Gets legend text properties.
	private ChartTextFormat textFormat;

	@Override
	public final IChartTextFormat getTextFormat() {
		// Created on first access and reused afterwards.
		if (textFormat == null) {
			textFormat = new ChartTextFormat(this);
		}
		return textFormat;
	}

	// Gets and sets legend position
	int position = 2;

	@Override
	public final int getPosition() {
		return position;
	}

	@Override
	public final void setPosition(int value) {
		position = value;
	}

	// Gets legend format.
	Format format;

	@Override
	public final IFormat getFormat() {
		// Created in the constructor, so it is never null.
		return format;
	}

	// Gets the chart that is an owner of this legend.
	@Override
	public final IChart getChart() {
		return chart;
	}

	private final LegendEntryCollection entries;

	// Gets legend entries.
	@Override
	public final ILegendEntryCollection getEntries() {
		return entries;
	}

	// Gets related slide.
	@Override
	public final IBaseSlide getSlide() {
		// Null when the legend has no chart.
		return (getChart() != null ? getChart().getSlide() : null);
	}

	// Gets related presentation.
	@Override
	public final IPresentation getPresentation() {
		// Null when the legend has no chart.
		return (getChart() != null ? getChart().getPresentation() : null);
	}

	/**
	 * Settings, format and entries are all created here, so none of them is ever null.
	 */
	Legend(Chart chart) {
		super(chart);
		seriesSettings = new ChartSeriesSettings(chart);
		format = new Format(this);
		entries = new LegendEntryCollection(chart);
	}
}
