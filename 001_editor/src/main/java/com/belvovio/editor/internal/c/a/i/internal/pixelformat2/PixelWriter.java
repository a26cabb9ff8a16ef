/*
 * Base adapter for encoders. It receives packed int pixels through InputHandler, has a subclass
 * encode them to bytes, and forwards the bytes to a ColorData sink with the rectangle, dpi and
 * offset.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.ColorData;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;

public abstract class PixelWriter implements InputHandler {
	private final ColorData sink;

	public PixelWriter(ColorData sink) {
		this.sink = sink;
	}

	@Override
	public void processPixels(IntRectangle rectangle, int[] pixels, Point2 dpi, Point2 offset) {
		// Encoding runs before the sink call, and the sink gets the results of copyRectangle and
		// copy rather than the caller's objects.
		sink.processBytes(rectangle.copyRectangle(), encodePixels(pixels), dpi.copy(), offset.copy());
	}

	protected abstract byte[] encodePixels(int[] pixels);
}
