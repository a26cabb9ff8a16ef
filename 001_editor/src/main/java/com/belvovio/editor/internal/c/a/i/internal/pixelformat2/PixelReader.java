/*
 * Base adapter for decoders. It receives raw pixel bytes through ColorData, has a subclass turn
 * them into packed ints, and hands the ints, together with the rectangle, dpi and offset, to an
 * InputHandler sink. processBytes always decodes with decodePixels. processBytesWithOptions
 * switches to decodeWithOptions when options are non-null, and that method throws
 * NotImplementedException unless a subclass overrides it. PixelWriter runs the same chain in the
 * opposite direction.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelformat2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.ColorData;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.resample.PaletteOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public abstract class PixelReader implements ColorData {
	private InputHandler sink = null;
	private PngHeaderSource options = null;

	public PixelReader(InputHandler sink, PngHeaderSource options) {
		this.sink = sink;
		this.options = options;
	}

	@Override
	public void processBytes(IntRectangle rectangle, byte[] pixelData, Point2 dpi, Point2 offset) {
		int[] decoded = decodePixels(pixelData);
		// The sink receives the results of copyRectangle and copy rather than the caller's own
		// rectangle and point objects.
		sink.processPixels(rectangle.copyRectangle(), decoded, dpi.copy(), offset.copy());
	}

	@Override
	public void processBytesWithOptions(IntRectangle rectangle, byte[] pixelData, Point2 dpi, Point2 offset, PaletteOptions options) {
		int[] decoded;
		// Null options take the plain decodePixels path, so readers that don't override
		// decodeWithOptions still work when options are null.
		if (options == null) {
			decoded = decodePixels(pixelData);
		}
		else {
			decoded = decodeWithOptions(pixelData, options);
		}

		sink.processPixels(rectangle.copyRectangle(), decoded, dpi.copy(), offset.copy());
	}

	protected abstract int[] decodePixels(byte[] data);

	/**
	 * Only subclasses that handle PaletteOptions, such as IndexedReader, override this method; the
	 * default rejects the call.
	 */
	protected int[] decodeWithOptions(byte[] data, PaletteOptions options) {
		throw new NotImplementedException();
	}

	// Scales big-endian 16-bit samples down to 8 bits with rounding.
	private byte[] reduceTo8Bit(byte[] data) {
		MemoryStream result = new MemoryStream(data.length / 2);
		for (int i = 0; i < data.length; i += 2) {
			int bigVal = (((int)data[i] & 0xFF) << 8) | ((int)data[i + 1] & 0xFF);

			result.writeByte((byte)(int)(MathUtils.floor(bigVal * 255 / 65535.0 + 0.5)));
		}

		return result.toArray();
	}
}
