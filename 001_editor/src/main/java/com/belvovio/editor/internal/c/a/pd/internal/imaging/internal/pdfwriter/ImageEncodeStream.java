/*
 * Encodes each written buffer as an image and sends the encoded bytes to the wrapped stream, using
 * the level, quality and block size fixed at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageEncoder;
import com.belvovio.editor.internal.io.streams.Stream2;

class ImageEncodeStream extends WriteOnlyStream
{

	private final int level;
	private final float quality;
	private final int blockSize;

	ImageEncodeStream(Stream2 stream, int level, float quality, int blockSize)
	{
		super(stream);

		this.level = level;
		this.quality = quality;
		this.blockSize = blockSize;
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		// A new encoder is built on every call, so no encoder state carries between writes; each
		// call encodes one component, non-progressive and non-optimized.
		ImageEncoder encoder = new ImageEncoder();
		encoder.setComponents(1);
		encoder.setProgressive(false);
		encoder.setOptimized(false);
		encoder.encode(buffer, level, quality, blockSize, this.target);
	}
}
