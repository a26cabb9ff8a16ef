/*
 * Chooses a scale value for a path. Stroked paths derive it from the miter limit and the pen
 * metrics. Other paths delegate to a ScaleContext that is built once from the transform and then
 * reused.
 */
package com.belvovio.editor.internal.fo.scale;

import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;

import java.awt.geom.AffineTransform;

public class ScaleCalculator {
	private final AffineTransform transform;
	private final PenState metrics;
	private ScaleContext cachedScaler;

	public ScaleCalculator(AffineTransform transform, PenState metrics) {
		this.transform = transform;
		this.metrics = metrics;
	}

	public float computeScale(GraphicsPath3 element) {
		if (element.hasStrokePath()) {
			return adjustForFont(element);
		}
		if (this.cachedScaler == null) {
			this.cachedScaler = new ScaleContext(this.transform, this.metrics, true);
		}
		return this.cachedScaler.computeSize(element.getMiterLimit());
	}

	private float adjustForFont(GraphicsPath3 pen) {
		float fontSize = this.metrics.getWidth() * pen.getMiterLimit();
		float limit = pen.getMiterLimit();
		if (limit <= 0.0F) {
			limit = 1.0F;
		}
		// Example: pen width 2 and miter limit 4 give fontSize 8; if the minimum width is at most
		// 8 the result is 8, otherwise 4. fontSize uses the raw limit, before the 1.0 floor is
		// applied.
		if (fontSize >= this.metrics.getMinWidth()) {
			limit *= 2.0F;
		}
		return limit;
	}
}
