/*
 * Keeps a chart label's settings, positioned points and two item lists, and derives axis choices
 * and statistics from the ChartView that owns it. The PivotFieldSettings setters write to fields
 * with other names, and the getters read those fields back. selectFont reads the owner's renderer,
 * and standardError reads a SeriesList passed in by the caller.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

import com.belvovio.editor.internal.cells.engine.shapes.base.system.AdjustValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import java.util.ArrayList;
import java.util.List;

class DataLabel implements PivotFieldSettings {

	private double scale;
	private int precision;
	private List leftItems = new ArrayList();
	private List rightItems = new ArrayList();
	private boolean enabled;
	private boolean autoSize = true;

	/**
	 * Wraps the point with its width and height and appends it to points; a repeated point is
	 * simply added again.
	 */
	void addPoint(PointF2 point, float width, float height) {
		LocatedPoint pt = new LocatedPoint(point, width, height);
		points.add(pt);
	}

	ShapeFormat2 getFontSettings() {
		return fontSettings;
	}
	private int lineWidth;
	private ShapeFormat2 fontSettings;

	/**
	 * Starts with scale 0, precision 2, line width 1 and enabled; autoSize is already true from
	 * its initializer.
	 */
	public DataLabel(ChartRenderer chartRenderer, ChartView chartView) {
		this.fontSettings = new ShapeFormat2(chartRenderer, 18);
		this.owner = chartView;
		scale = 0.0d;
		precision = 2;
		lineWidth = 1;
		enabled = true;
	}
	List points = new ArrayList();

	@Override
	public FillSettings getSettings() {
		return fontSettings;
	}

	public double getScale() {
		return scale;
	}

	/**
	 * The interface ratio lands in scale, so getScale returns what setRatio wrote.
	 */
	@Override
	public void setRatio(double value) {
		scale = value;
	}

	public int getPrecision() {
		return precision;
	}

	@Override
	public void setCount(int value) {
		precision = value;
	}

	public List getLeftItems() {
		return leftItems;
	}

	public List getRightItems() {
		return rightItems;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	@Override
	public void setOffset(int value) {
		lineWidth = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean value) {
		enabled = value;
	}

	public boolean isAutoSize() {
		return autoSize;
	}

	/**
	 * setHidden writes autoSize, so passing true makes isAutoSize return true.
	 */
	@Override
	public void setHidden(boolean value) {
		autoSize = value;
	}

	/**
	 * Appends rather than replaces: calling with [a] and then [b] leaves leftItems as [a, b];
	 * setFields treats rightItems the same way.
	 */
	@Override
	public void setItems(ArrayList value) {
		for (Object o : value) {
			leftItems.add(o);
		}
	}

	@Override
	public void setFields(ArrayList value) {
		for (Object o : value) {
			rightItems.add(o);
		}
	}

	/**
	 * Null, and any type code other than 3, 9 or 14, yield 0.0; only those three codes go through
	 * AdjustValueConverter.
	 */
	double toDouble(Object obj) {
		if (obj == null) {
			return 0.0d;
		}
		switch (TypeCodes.getTypeCode(obj.getClass())) {
			case 3:
			case 9:
			case 14:
				return AdjustValueConverter.toDouble(obj);
			default:
				return 0.0d;
		}
	}

	/**
	 * A vertical owner gives the bottom axis when enabled and the secondary X axis when not; a
	 * horizontal owner gives the top axis or the X axis. With no owner the result is null.
	 */
	AxisScale selectFont() {
		if (owner == null) {
			return null;
		}
		ChartRenderer plotView = owner.getChartRenderer();
		if (owner.isVertical()) {
			if (enabled) {
				return plotView.getAxisBottom();
			}
			else {
				return plotView.getAxisXSecondary();
			}
		}
		else {
			if (enabled) {
				return plotView.getAxisTop();
			}
			else {
				return plotView.getAxisX();
			}
		}
	}

	/**
	 * Reads the first count points and skips null or empty ones, so the array can be shorter than
	 * count; each kept value is unboxed as a Double.
	 */
	private double[] collectValues(SeriesList valueList, int count) {
		ArrayList values = new ArrayList();
		for (int j = 0; j < count; ++j) {
			DataPoint2 dataPoint = valueList.getDataPoint(j);
			if (dataPoint == null || dataPoint.isEmpty()) {
				continue;
			}
			ListUtil.add(values, dataPoint.getValue());
		}
		double[] valuesArray = new double[values.size()];
		for (int j = 0; j < values.size(); ++j) {
			valuesArray[j] = (Double) values.get(j);
		}
		return valuesArray;
	}

	/**
	 * Uses only the non-empty values: for 2, 4 and 6 the sample deviation is 2, and 2 / √3 ≈
	 * 1.155.
	 */
	double standardError(SeriesList valueList, int count) {
		double[] values = collectValues(valueList, count);
		double stdDev = DescriptiveStatistics.sampleStandardDeviation(values, 0, values.length);
		return stdDev / Math.sqrt((double) values.length);
	}

	private ChartView owner;
}
