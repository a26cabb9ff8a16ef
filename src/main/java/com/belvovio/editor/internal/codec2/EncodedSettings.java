package com.belvovio.editor.internal.codec2;

/**
 * Keeps settings of encoded data.
 */
public class EncodedSettings
{
	/** The data. */
	protected byte[] data;
	
	/** The key. */
	protected byte[] key;
	
	/** The width. */
	protected int width;
	
	/** The height. */
	protected int height;
	
	/** The font size. */
	protected float fontSize;
	
	/** The line spacing. */
	protected int lineSpacing;
	
	/** The alignment. */
	protected int alignment;
	
	/**
	 * Gets the data.
	 *
	 * @return the data
	 */
	public byte[] getData()
	{
		// Fields are set directly by EncodedDataReader.parseSettings. Its instances have non-empty
		// data and positive width, height and font size. This returns the stored array itself.
		return data;
	}
	
	/**
	 * Gets the key.
	 *
	 * @return the key
	 */
	public byte[] getKey()
	{
		// Returns the stored array itself, so changes to it alter these settings.
		return key;
	}
	
	/**
	 * Gets the width.
	 *
	 * @return  the Width
	 */
	public int getWidth()
	{
		return width;
	}
	
	/**
	 * Gets the height.
	 *
	 * @return the Height
	 */
	public int getHeight()
	{
		return height;
	}
	
	/**
	 * Gets the font size.
	 *
	 * @return the FontSize
	 */
	public float getFontSize()
	{
		return fontSize;
	}
	
	/**
	 * Gets the line spacing.
	 *
	 * @return the LineSpacing
	 */
	public int getLineSpacing()
	{
		return lineSpacing;
	}
	
	/**
	 * Gets the alignment.
	 *
	 * @return the Alignment
	 */
	public int getAlignment()
	{
		return alignment;
	}
}
