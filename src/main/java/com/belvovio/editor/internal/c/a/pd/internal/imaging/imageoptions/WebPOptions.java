package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;

/**
 * The options for <b>WebP</b> image format.
 */
	public class WebPOptions extends ImageOptionsBase
	{
	private boolean lossless;
	/**
	 * No range check is made. quality and animLoopCount both start at 0.
	 */
	private float quality;
	private int animLoopCount;
	private long animBackgroundColor;

	/**
	 * Gets a value indicating whether the lossless compression is used.
	 */
	 public boolean getLossless()
	{
		return this.lossless;
	}

	public void setLossless(boolean value)
	{
		this.lossless = value;
	}

	/**
	 * Gets the quality of compression for lossy images.
	 */
	 public float getQuality()
	{
		return this.quality;
	}

	public void setQuality(float value)
	{
		this.quality = value;
	}

	/**
	 * Gets the number of times to loop through the frames in a looping animation.
	 */
	 public int getAnimLoopCount()
	{
		return this.animLoopCount;
	}

	public void setAnimLoopCount(int value)
	{
		this.animLoopCount = value;
	}

	/**
	 * Gets the background color of animation.
	 */
	 public long getAnimBackgroundColor()
	{
		return this.animBackgroundColor;
	}

	/**
	 * Sets the background color of animation, kept as an unsigned 32-bit value.
	 */
	public void setAnimBackgroundColor(long value)
	{
		// Only the low 32 bits are kept. For example, -1L is stored as 0xFFFFFFFF, which is
		// 4294967295.
		this.animBackgroundColor = value & 0xffffffffL;
	}

	/**
	 * Initializes a new instance of the {@link WebPOptions} class.
	 */
	public WebPOptions()
	{
	}

	/**
	 * Initializes a new instance of the {@link WebPOptions} class from another instance.
	 *
	 * @param source The source.
	 */
	protected WebPOptions(WebPOptions source)
	{
		super(source);
		// Copied directly, because the source value was already masked by the setter.
		this.animBackgroundColor = source.animBackgroundColor;
		this.animLoopCount = source.animLoopCount;
		this.lossless = source.lossless;
		this.quality = source.quality;
	}

	/**
	 * Clones this object.
	 *
	 * @return An Object that is a copy of this instance.
	 */
	@Override
	protected Object memberwiseClone()
	{
		return new WebPOptions(this);
	}
}
