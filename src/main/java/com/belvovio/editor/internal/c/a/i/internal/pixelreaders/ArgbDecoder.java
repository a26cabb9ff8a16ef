/*
 * Decodes pixels through a shared BlockDecoder and packs each four-byte result into one int per
 * pixel. emitPixels writes decoded pixels, copyPixels passes skipped pixels to the decoder's seek
 * so its position stays in step with the stream, and onRowStart resets the decoder's state.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.ht.BlockDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ArgbDecoder extends BitmapRowConverter {
	private final BlockDecoder pixelReader;


	public ArgbDecoder(int bitsPerPixel, int width, int stride, Rectangle region, BlockDecoder pixelReader) {
		super(bitsPerPixel, width, stride, region.Clone());

		this.pixelReader = pixelReader;
	}

	@Override
	protected void emitPixels(Object dstPixels, int[] offset, ByteSource streamSnapshot, int streamOffset, int numPixelsToCopy, int count) {
		int[] data = TypeHelper.cast(dstPixels, int[].class);
		// The same one-element array is passed to every decode call, so any advance decode makes
		// to position[0] carries over to the next pixel.
		int[] position = new int[] { streamOffset };

		for (int i = 0; i < count; i++) {
			byte[] argb = pixelReader.decode(streamSnapshot, position);
			// Byte 3 of the result goes to the top byte, and bytes 0, 1 and 2 go to bits 16 to 23,
			// 8 to 15 and 0 to 7; each byte is masked with 0xFF so a negative byte does not fill
			// the higher bits with ones.
			int pixel = ((int)argb[3] & 0xFF) << 24
					| ((int)argb[0] & 0xFF) << 16
					| ((int)argb[1] & 0xFF) << 8
					| (int)argb[2] & 0xFF;

			// offset is a one-element array, so the caller sees the write index moved past the
			// count pixels written.
			data[offset[0]++] = pixel;
		}
	}

	@Override
	protected void onRowStart() {
		pixelReader.reset();
	}

	@Override
	protected void copyPixels(ByteSource streamSnapshot, int streamOffset, int numPixelsSkipped, int count) {
		pixelReader.seek(streamSnapshot, streamOffset, numPixelsSkipped, count);
	}
}
