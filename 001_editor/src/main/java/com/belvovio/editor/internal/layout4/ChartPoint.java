/*
 * Holds one chart point's formatting: index, data label, marker, shape and line formatting, plus
 * inherited extensions. The marker, shape properties and line format are created empty on first
 * get, so their getters never return null, while the data label stays null until it is set; copy
 * gives a duplicate with its own formatting parts.
 */
package com.belvovio.editor.internal.layout4;

final class ChartPoint extends ExtensionHolder implements Cloneable {
	private ChartDataLabel dataLabel;
	private int index;
	private ChartMarker marker;
	private ShapeAppearanceImpl shapeProperties;
	private StyleContainer lineFormat;
	private ThemeStyleProvider chartContext;

	ChartPoint(ThemeStyleProvider chartContext) {
		this.chartContext = chartContext;
	}
	
	final ChartPoint copy() {
		// The clone keeps the index and the same chartContext; each non-null formatting part is
		// then replaced by its copy(), and parts that are still null stay null until first
		// accessed.
		ChartPoint copy = (ChartPoint) memberwiseClone();
		if (shapeProperties != null) copy.shapeProperties = shapeProperties.copy();
		if (dataLabel != null) copy.dataLabel = dataLabel.copy();
		if (marker != null) copy.marker = marker.copy();
		if (lineFormat != null) copy.lineFormat = lineFormat.copy();
		copy.setExtensions(copyExtensions());
		return copy;
	}
	
	final ChartDataLabel getDataLabel() { return dataLabel; }

	final void setDataLabel(ChartDataLabel value) { dataLabel = value; }

	final int getIndex() { return index; }

	final void setIndex(int value) { index = value; }

	final ChartMarker getMarker() {
		if (marker == null) marker = new ChartMarker(chartContext);
		return marker;
	}

	final ShapeAppearanceImpl getShapeProperties() {
		if (shapeProperties == null) shapeProperties = new ShapeAppearanceImpl();
		return shapeProperties;
	}

	final StyleContainer getLineFormat() {
		if (lineFormat == null) lineFormat = new StyleContainer();
		return lineFormat;
	}
	
	private Object memberwiseClone() {
		try {
			return clone(); // protected in Object
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
