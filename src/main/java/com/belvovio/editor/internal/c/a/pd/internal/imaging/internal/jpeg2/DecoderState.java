package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ImageLoadState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;

public abstract class DecoderState
{
	protected RawDataSettings2 imageInfo;
	protected int bitDepth;
	protected ImageLoadState colorSpace;

	/**
	 * Gets RawDataSettings.
	 *
	 * @return RawDataSettings.
	 */
	public RawDataSettings2 getImageInfo()
	{
		return imageInfo;
	}

	/**
	 * Sets RawDataSettings.
	 *
	 * @param value RawDataSettings.
	 */
	public void setImageInfo(RawDataSettings2 value)
	{
		imageInfo = value;
	}

	/**
	 * Gets ColorSpace of current instance.
	 *
	 * @return The ColorSpace type.
	 */
	public ImageLoadState getColorSpace()
	{
		return colorSpace;
	}

	/**
	 * Sets ColorSpace of current instance.
	 *
	 * @param value The ColorSpace type.
	 */
	public void setColorSpace(ImageLoadState value)
	{
		colorSpace = value;
	}

	/**
	 * Gets Bits per sample of current instance.
	 *
	 * @return The Bits per sample.
	 */
	public int getBitDepth()
	{
		return bitDepth;
	}

	/**
	 * Sets Bits per sample of current instance.
	 *
	 * @param value The Bits per sample.
	 */
	public void setBitDepth(int value)
	{
		bitDepth = value;
	}
}
