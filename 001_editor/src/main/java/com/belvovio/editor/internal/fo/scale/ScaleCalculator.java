package com.belvovio.editor.internal.fo.scale;

import com.belvovio.editor.internal.geometry3.DeviceMetrics;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Pen;

import java.awt.geom.AffineTransform;

public class ScaleCalculator {
	private final AffineTransform transform;
	private final DeviceMetrics metrics;
	private ScaleContext cachedScaler;

	public ScaleCalculator(AffineTransform transform, DeviceMetrics metrics) {
		this.transform = transform;
		this.metrics = metrics;
	}

	public float computeScale(Pen element) {
		if (element.hasStrokePath()) {
			return adjustForFont(element);
		}
		// Built once and reused. It keeps only float copies of the scales, so later changes to the
		// transform are not seen.
		if (this.cachedScaler == null) {
			this.cachedScaler = new ScaleContext(this.transform, this.metrics, true);
		}
		return this.cachedScaler.computeSize(element.getMiterLimit());
	}

	private float adjustForFont(Pen pen) {
		// This uses the raw miter limit, before the clamp to 1 below.
		float fontSize = this.metrics.getWidth() * pen.getMiterLimit();
		float limit = pen.getMiterLimit();
		if (limit <= 0.0F) {
			limit = 1.0F;
		}
		// The limit doubles once width times the miter limit reaches the minimum width.
		if (fontSize >= this.metrics.getMinWidth()) {
			limit *= 2.0F;
		}
		return limit;
	}
}
