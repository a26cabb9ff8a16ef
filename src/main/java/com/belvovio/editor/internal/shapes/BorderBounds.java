/*
 * Holds three PointF2 bounds for a chart component as plain get/set pairs; each starts null and
 * the setter stores the given reference with no checks.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

class BorderBounds extends ChartComponent {
	private PointF2 firstBound;

	PointF2 getFirstBound() {
		return firstBound;
	}

	void setFirstBound(PointF2 point) {
		this.firstBound = point;
	}

	private PointF2 secondBound;

	PointF2 getSecondBound() {
		return secondBound;
	}

	void setSecondBound(PointF2 point) {
		this.secondBound = point;
	}

	private PointF2 thirdBound;

	PointF2 getThirdBound() {
		return thirdBound;
	}

	void setThirdBound(PointF2 point) {
		this.thirdBound = point;
	}

	/**
	 * Initializes a new instance of the BorderBounds class.
	 */
	public BorderBounds() {
	}

}
