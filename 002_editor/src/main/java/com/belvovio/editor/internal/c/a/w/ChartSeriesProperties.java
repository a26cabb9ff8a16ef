/*
 * Typed read-only view of a chart series: each getter fetches one numbered property through
 * ChartPropertiesBase and unboxes it to the expected type.
 */
package com.belvovio.editor.internal.c.a.w;

final class ChartSeriesProperties extends ChartPropertiesBase {
	public ChartSeriesProperties(ChartPrimitives primitives) {
		super(primitives);
	}

	/**
	 * Every getter casts and unboxes, so a null property throws NullPointerException and a value
	 * stored under another boxed type throws ClassCastException.
	 */
	final int getSeriesType() {
		return (Integer) getProperty(3);
	}

	final double getBubbleScale() {
		return (Double) getProperty(4);
	}

	final boolean isSmooth() {
		return (Boolean) getProperty(11);
	}

	final int getGapWidth() {
		return (Integer) getProperty(21);
	}

	final double getTransparency() {
		return (Double) getProperty(26);
	}

	final int getFirstSliceAngle() {
		return (Integer) getProperty(27);
	}

	final double getSizeRatio() {
		return (Double) getProperty(35);
	}

	final double getHoleSize() {
		return (Double) getProperty(37);
	}

	final int getOverlap() {
		return (Integer) getProperty(39);
	}

	final boolean isVaryColors() {
		return (Boolean) getProperty(43);
	}

	final boolean isShowLabels() {
		return (Boolean) getProperty(58);
	}

	final boolean isShowValue() {
		return (Boolean) getProperty(59);
	}

	final boolean isShowCategoryName() {
		return (Boolean) getProperty(60);
	}

	final boolean isShowSeriesName() {
		return (Boolean) getProperty(61);
	}

	final boolean getVisible() {
		return (Boolean) getProperty(65);
	}
}
