package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

/**
 * The container values of a WebP image, kept between loading and saving: RIFF size, VP8X flags,
 * animation values and the alpha chunk.
 */
public class WebPMetadata
{
	private long riffSize;
	// Read back on save; no loader sets them yet, so they stay 0 (no VP8X flags, no background).
	private int flags;
	private int blendFlags;
	private long originX;
	private int duration;
	private boolean lossless;
	private float quality;
	private int alphaLength;
	private byte[] alphaData;

	public final long getRiffSize()
	{
		return this.riffSize;
	}

	public final void setRiffSize(long value)
	{
		this.riffSize = value;
	}

	public final int getFlags()
	{
		return this.flags;
	}

	public final int getBlendFlags()
	{
		return this.blendFlags;
	}

	public final long getOriginX()
	{
		return this.originX;
	}

	public final int getDuration()
	{
		return this.duration;
	}

	public final void setDuration(int value)
	{
		this.duration = value;
	}

	public final void setLossless(boolean value)
	{
		this.lossless = value;
	}

	public final void setQuality(float value)
	{
		this.quality = value;
	}

	public final int getAlphaLength()
	{
		return this.alphaLength;
	}

	public final void setAlphaLength(int value)
	{
		this.alphaLength = value;
	}

	public final void setAlphaData(byte[] value)
	{
		this.alphaData = value;
	}
}
