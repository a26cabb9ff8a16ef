/*
 * Decodes image strips with a StripPixelDecoder built from the strip reader and an integer mode.
 * The mode is read only when initialize builds the decoder, so it must be set before that call.
 * Changing it later has no effect on a decoder that already exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.StripPixelDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public class DecoderModeImage extends BaseDecodingImage
{
	public DecoderModeImage(ImageInfo info, int dataOffset, int dataSize, ImageLoadOptions options)
	{
		super(info, dataOffset, dataSize, options);
	}

	/**
	 * This value is copied into the decoder when initialize runs; setting it afterwards does not
	 * reach that decoder.
	 */
	private int mode;

	public final int getMode()
	{
		return mode;
	}

	public final void setMode(int value)
	{
		mode = value;
	}

	private StripPixelDecoder decoder;

	@Override
	public void initialize(StripReader2 reader)
	{
		decoder = new StripPixelDecoder(reader, mode);
		// The decoder is prepared at once, so decodeBlock can use it straight after initialize.
		decoder.prepare();
	}

	@Override
	public StyleState decodeBlock(ByteRasterBuffer buffer, int rowsCount)
	{
		// If initialize has not been called, decoder is still null and this throws a
		// NullPointerException.
		return decoder.decode(buffer, rowsCount);
	}
}
