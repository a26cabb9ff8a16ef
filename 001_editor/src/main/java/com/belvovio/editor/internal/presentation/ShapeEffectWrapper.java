/*
 * A data-label layout bound to one series point, whose chart model feeds both the base layout and
 * a fresh DataLabelText; the point is kept as the owner.
 */
package com.belvovio.editor.internal.presentation;

class ShapeEffectWrapper extends DataLabelLayout3 {
	private SeriesPoint owner;

	@Override
	public int getDepthHint() {
		return 5;
	}

	public ShapeEffectWrapper(SeriesPoint chartPoint) {
		super(chartPoint.getChartModel(), new DataLabelText(chartPoint.getChartModel()));
		setOwner(chartPoint);
	}

	final SeriesPoint getOwner() {
		return owner;
	}

	final void setOwner(SeriesPoint value) {
		owner = value;
	}

}
