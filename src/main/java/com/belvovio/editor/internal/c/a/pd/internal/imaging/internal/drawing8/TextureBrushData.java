package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Data of an EMF+ texture brush: its wrap mode and the image it tiles (with the image
 * transform).
 */
public final class TextureBrushData extends Record
{
	private int flags;
	/**
	 * Gets Flags (the brush data flags: 0x2 = the image transform is present).
	 * @return Flags.
	 */
	public final int getFlags()
	{
		return flags;
	}

	/**
	 * Sets Flags.
	 * @param value Flags.
	 */
	public final void setFlags(int value)
	{
		flags = value;
	}

	private int wrapMode;
	/**
	 * Gets WrapMode.
	 * @return WrapMode.
	 */
	public final int getWrapMode()
	{
		return wrapMode;
	}

	/**
	 * Sets WrapMode.
	 * @param value WrapMode.
	 */
	public final void setWrapMode(int value)
	{
		wrapMode = value;
	}

	private TextureImageData imageData;
	/**
	 * Gets ImageData.
	 * @return ImageData.
	 */
	public final TextureImageData getImageData()
	{
		return imageData;
	}

	/**
	 * Sets ImageData.
	 * @param value ImageData.
	 */
	public final void setImageData(TextureImageData value)
	{
		imageData = value;
	}
}
