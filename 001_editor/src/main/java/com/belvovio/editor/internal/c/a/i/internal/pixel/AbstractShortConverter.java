package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;
import com.belvovio.editor.internal.packing.RasterCursor;

/**
 * Base for lockers whose pixels are written as a single 16-bit sample.
 */
public abstract class AbstractShortConverter extends PixelLocker {
	protected AbstractShortConverter(Bitmap2 bitmap, DecoderOptions decoderOptions) {
		super(bitmap, decoderOptions);
	}

	/**
	 * Creates the callback that reads each raster element and writes it as a 16-bit sample.
	 *
	 * @return The callback used for every pixel of the locked region.
	 */
	@Override
	protected PixelRegion.PixelCallback createReader() {
		return new PixelRegion.PixelCallback() {
			@Override
			public void accept(RasterCursor writer, PackedStream reader) {
				// The short cast keeps only the low 16 bits: 0x12345 becomes 0x2345.
				short sample = (short) writer.readElement();
				writeSample(sample, reader);
			}
		};
	}

	/**
	 * Writes the supplied value to the provided stream in little-endian order.
	 *
	 * @param sample The 16bit sample to write.
	 * @param writer The writer to write the sample bytes.
	 */
	@Override
	protected void writeSample(int sample, PackedStream writer) {
		// Low byte first: 0x1234 is written as 0x34 then 0x12. Bits above 16 are dropped.
		writer.writeByte((byte) (((sample) >> 0) & 0xFF));
		writer.writeByte((byte) (((sample) >> 8) & 0xFF));
	}

	@Override
	protected abstract int lookupColor(int index);
}
