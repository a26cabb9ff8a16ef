package com.belvovio.editor.internal.c.a.cd.fileformats.psd.resources;

/**
 * Represents guide
 */
public final class GuideResource
{
	/**
	 * Bytes per guide in the saved resource: the location field plus one direction byte.
	 * GridAndGuidesResouce.getDataSize relies on this value.
	 */
	public static final int GUIDE_RESOURCE_SIZE = 5;

	private int location;

	/**
	 * Gets a value which represents the location of guide.
	 */
	public int getLocation()
	{
		return location;
	}

	public void setLocation(int value)
	{
		location = value;
	}

	private byte direction;

	/**
	 * Gets a value which represents the guide direction.
	 */
	public byte getDirection()
	{
		return direction;
	}

	public void setDirection(byte value)
	{
		direction = value;
	}
}
