package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * EMF+ image attributes object (object type 8): the wrap mode and the clamp colour with which an
 * image is drawn outside its bounds, and whether the clamp applies to the object or the bitmap.
 * CommonConverter.convertImageOptions turns it into drawing image options.
 */
public class ImageAttributesObject extends Page2
{
	private ObjectIdProperty version;

	private int mode;

	private int backgroundColor;

	private int objectClamp;

	/**
	 * Gets the graphics version.
	 *
	 * @return The graphics version.
	 */
	public final ObjectIdProperty getVersion()
	{
		return version;
	}

	/**
	 * Sets the graphics version.
	 *
	 * @param value The graphics version.
	 */
	public final void setVersion(ObjectIdProperty value)
	{
		version = value;
	}

	/**
	 * Gets the wrap mode (WrapMode: tile, tile flip x/y/xy, clamp = 4).
	 *
	 * @return The wrap mode.
	 */
	public final int getMode()
	{
		return mode;
	}

	/**
	 * Sets the wrap mode.
	 *
	 * @param value The wrap mode.
	 */
	public final void setMode(int value)
	{
		mode = value;
	}

	/**
	 * Gets the clamp colour (ARGB), used outside the image when the wrap mode is clamp.
	 *
	 * @return The clamp colour.
	 */
	public final int getBackgroundColor()
	{
		return backgroundColor;
	}

	/**
	 * Sets the clamp colour (ARGB).
	 *
	 * @param value The clamp colour.
	 */
	public final void setBackgroundColor(int value)
	{
		backgroundColor = value;
	}

	/**
	 * Gets the object clamp (0: clamp to the object rectangle, 1: to the bitmap).
	 *
	 * @return The object clamp.
	 */
	public final int getObjectClamp()
	{
		return objectClamp;
	}

	/**
	 * Sets the object clamp.
	 *
	 * @param value The object clamp.
	 */
	public final void setObjectClamp(int value)
	{
		objectClamp = value;
	}
}
