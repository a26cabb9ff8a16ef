/*
 * Fills a rectangle with a black-and-white gradient whose seven stop positions move with an offset
 * passed to accept. The constructor fixes the colors and bounds and creates the brush; each accept
 * call recomputes stops 1, 2, 4 and 5 in place, hands both PointBuffers to the brush and fills the
 * bounds. dispose releases the brush.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PointBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class GradientFill implements Releasable {
	private final GradientBrush gradient;
	/**
	 * Seven positions: entries 0, 3 and 6 stay 0, 0.5 and 1, and updateStops rewrites the others.
	 */
	private final float[] stops;
	private final PointBuffer primaryPaint;
	private final PointBuffer secondaryPaint;
	private Rectangle2 bounds = new Rectangle2();
	public final boolean mirrored;

	public GradientFill(Size2 size, boolean mirrored, int alpha, boolean inverted) {
		this.mirrored = mirrored;
		Color2 startColor = Color2.black().build();
		Color2 endColor = Color2.white().build();
		// Each color is wrapped in a one-element array for swapFirstColor, then the array entries
		// are copied back into the locals with cloneTo.
		if (inverted) {
			Color2[] startColors = new Color2[]{startColor};
			Color2[] endColors = new Color2[]{endColor};
			MiscUtils.swapFirstColor(startColors, endColors);
			startColors[0].cloneTo(startColor);
			endColors[0].cloneTo(endColor);
		}

		Color2[] colors;
		if (this.mirrored) {
			colors = new Color2[]{startColor, startColor, endColor, endColor, endColor, startColor, startColor};
		} else {
			colors = new Color2[]{endColor, endColor, startColor, startColor, startColor, endColor, endColor};
		}

		this.stops = new float[]{0, 0, 0, 0.5f, 1, 1, 1};
		updateStops(this.mirrored, 0, this.stops);
		this.primaryPaint = new PointBuffer(4);
		this.primaryPaint.setPoints(colors);
		this.primaryPaint.setValues(this.stops);
		this.secondaryPaint = new PointBuffer(4);
		this.secondaryPaint.setPoints(colors);
		this.secondaryPaint.setValues(this.stops);
		this.bounds = new Rectangle2(0, 0, size.getWidth(), size.getHeight());
		this.gradient = GradientBrush.create(this.bounds, startColor, endColor, alpha);
	}

	@Override
	public final void dispose() {
		this.gradient.dispose();
	}

	@Override
	public final void accept(float offset, RenderContext2 context) {
		updateStops(this.mirrored, offset, this.stops);
		gradient.setPaint(secondaryPaint);
		gradient.setPaint(primaryPaint);
		context.fillPointArrayAlt(this.gradient, this.bounds.toRectangleF());
	}

	/**
	 * Unmirrored input is flipped to 1 − offset. Mirrored with offset 0.5 gives lower 0.25 and
	 * upper 0.75, so stops become [0, 0.125, 0.25, 0.5, 0.75, 0.875, 1]; mirrored with offset 0
	 * puts stops 1 to 5 all at 0.5.
	 */
	private static void updateStops(boolean mirrored, float offset, float[] stops) {
		if (!mirrored) {
			offset = 1 - offset;
		}

		float lower = 0.5f * (1 - offset);
		float upper = 0.5f * (1 + offset);
		float lowerScaled = lower * (1 - offset);
		float upperScaled = upper * (1 - offset) + offset;
		stops[1] = lowerScaled;
		stops[2] = lower;
		stops[4] = upper;
		stops[5] = upperScaled;
	}
}
