/*
 * Turns a requested size into a scaled size using a transform's scale factors and the pen metrics.
 * The constructor picks one of two modes: per-axis scale factors, or a single fallback factor when
 * the transform does not decompose into exactly two factors. computeSize applies whichever mode
 * was chosen and multiplies the result by the resolution.
 */
package com.belvovio.editor.internal.fo.scale;

import com.belvovio.editor.internal.c.a.s.internal.variant.TransformUtils;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

import java.awt.geom.AffineTransform;

public class ScaleContext {
	private final PenState metrics;
	private float scaleX = 1.0F;
	private float scaleY = 1.0F;
	private boolean fallbackScale = false;
	private float fallbackFactor = 1.0F;
	private final float resolution;

	public ScaleContext(AffineTransform transform, PenState metrics, boolean preferIntegral) {
		this(transform, metrics, preferIntegral, 2.0F);
	}

	public ScaleContext(AffineTransform transform, PenState metrics, boolean preferIntegral, float baseResolution) {
		this.metrics = metrics;
		this.resolution = baseResolution;
		// Raw matrix scale components are used only when integral decomposition is not preferred
		// and both components are nonzero. They keep their sign, unlike the decomposed values,
		// which are made absolute.
		if ((!preferIntegral) && (transform.getScaleX() != 0.0D) && (transform.getScaleY() != 0.0D)) {
			this.scaleX = ((float) transform.getScaleX());
			this.scaleY = ((float) transform.getScaleY());
		} else {
			float[] scale = TransformUtils.decomposeScale(Matrix2.wrap(transform));
			if (scale.length == 2) {
				this.scaleX = Math.abs(scale[0]);
				this.scaleY = Math.abs(scale[1]);
			} else {
				this.fallbackScale = true;
				float scalar = TransformUtils.computeScalar(Matrix2.wrap(transform));
				// A zero scalar leaves fallbackFactor at 1.0 instead of dividing by zero.
				if (Math.abs(scalar) > 0.0F) {
					this.fallbackFactor = (baseResolution / scalar);
				}
			}
		}
	}

	public float computeSize(float requestedSize) {
		float validSize = requestedSize;
		if (validSize <= 0.0F) {
			validSize = 1.0F;
		}
		float factor;
		if (this.fallbackScale) {
			factor = validSize * this.fallbackFactor;
		} else {
			float width = this.metrics.getEffectiveWidth();
			// Base the minimum size on the smaller of the two scale factors
			if (this.scaleX != this.scaleY && !(this.scaleX < this.scaleY)) {
				// Example: with scaleX 2, scaleY 1, width 0.5, resolution 2 and size 1, the factor
				// is max(1, 2 / 0.5) = 4, and 4 * 2 = 8 is returned.
				factor = Math.max(validSize, this.resolution / (this.scaleY * width));
			} else {
				factor = Math.max(validSize, this.resolution / (this.scaleX * width));
			}
		}
		return factor * this.resolution;
	}
}
