/*
 * Shared base for decoders that copy a packed pixel buffer into an image held by DecoderBase.
 * decode() first checks the buffer size and the format pair, then either returns without writing
 * anything or hands off to one of two subclass hooks. decodeToRaster runs when getFormat() equals
 * getRequestedFormat(), and decodeToImage runs otherwise. Subclasses read the source bytes through
 * getPixelData and walk them row by row using the geometry fields inherited from DecoderBase.
 */
package com.belvovio.editor.internal.imaging.indexed;

import com.belvovio.editor.internal.c.a.pd.internal.decoding.DecodeParams;
import com.belvovio.editor.internal.c.a.pd.internal.decoding.DecoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.PixelDecoder;

/**
 * @see DecoderBase
 */
public abstract class AbstractPixelDecoder extends DecoderBase implements PixelDecoder
{
	/**
	 * Source pixels, set once in the constructor and read by validateFormat and getPixelData.
	 */
	protected BitmapBuffer imageData;

	/**
	 * @param image BitmapImage
	 * @param decodeParams DecodeParams
	 * @param pixelsBuffer BitmapBuffer
	 */
	public AbstractPixelDecoder(BitmapImage image, DecodeParams decodeParams, BitmapBuffer pixelsBuffer)
	{
		super(image, decodeParams);
		this.imageData = pixelsBuffer;
	}

	@Override
	public void decode()
	{
		validateFormat(this.imageData);

		// When the flag check fails and the formats differ, decode returns silently without
		// writing anything.
		if (!shouldDecode())
		{
			return;
		}

		// Matching formats are written straight into the raster
		if (getFormat() == getRequestedFormat())
		{
			decodeToRaster();
		}
		else
		{
			decodeToImage();
		}
	}

	/**
	 * Decode image from pixel data to raster
	 */
	protected abstract void decodeToRaster();

	/**
	 * Decode image from pixel data to bitmap object
	 */
	protected abstract void decodeToImage();

	protected byte[] getPixelData()
	{
		// The cast fails with ClassCastException if the buffer's backing array is not a byte
		// array.
		return (byte[]) this.imageData.getBuffer().getData().toArray();
	}

	private void validateFormat(final BitmapBuffer bitmapBuffer)
	{
		// && binds tighter than ||, so format 197634 is exempt only from the width limit, while
		// the height limit applies to every format.
		if (hasFlag(getFlags()) && (bitmapBuffer.getWidth() > formatInfo.getMaxWidth() && formatInfo.getFormatId() != 197634 || bitmapBuffer.getHeight() > formatInfo.getMaxHeight()))
		{
			throw new ArgumentOutOfRangeException();
		}

		if (getRequestedFormat() == 1052676 && getFormat() != getRequestedFormat() && hasFlag(getFlags()))
		{
			throw new ArgumentException("Parameter 'format' is not valid");
		}
	}

	private boolean shouldDecode()
	{
		return hasFlag(getFlags()) || getFormat() == getRequestedFormat();
	}
}
