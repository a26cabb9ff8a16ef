/*
 * Adapts TiffDecoderBase to CCITT data by handing each block to a CcittDecoder. initDecoder must
 * run before decodeBlock, because it creates and initializes the codec that decodeBlock calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3;

import com.belvovio.editor.internal.imaging.internal.bitstream.CompressedStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum.CcittDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;

/**
 * Decodes strip data through a {@link CcittDecoder}.
 */
public class CcittFaxStream extends TiffDecoderBase {
	/**
	 * Passed unchanged to every CcittDecoder that initDecoder creates.
	 */
	private final boolean alignedOutput;
	private CcittDecoder codec;

	public CcittFaxStream(TiffOptions2 options, int width, int height, ImageLoadOptions loadOptions, boolean align) {
		super(options, width, height, loadOptions);

		alignedOutput = align;
	}

	@Override
	protected void initDecoder(CompressedStreamReader stream) {
		codec = new CcittDecoder(stream, this.alignedOutput);
		// The new codec is initialized once, before decodeBlock uses it.
		codec.initialize();
	}

	@Override
	protected ImageOptions decodeBlock(byte[] data, int count) {
		// Decodes the first count bytes of data, starting at offset 0.
		return codec.decode(data, 0, count);		
	}		
}
