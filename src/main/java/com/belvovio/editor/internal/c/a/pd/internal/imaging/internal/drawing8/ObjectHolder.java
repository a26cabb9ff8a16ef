package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * The EMF+ Image object (object type 5): its image data type (0 unknown, 1 bitmap, 2 metafile),
 * the size given after it, and the type-specific data read by ImageDataReader.
 */
public final class ObjectHolder extends Page2
{
	private int type;
	private int size;
	private Section2 section;

	/**
	 * The image data type.
	 */
	public final int getType()
	{
		return type;
	}

	public final void setType(int value)
	{
		type = value;
	}

	public final int getSize()
	{
		return size;
	}

	public final void setSize(int value)
	{
		size = value;
	}

	/**
	 * The bitmap or metafile data; null for the unknown type.
	 */
	public final Section2 getSection()
	{
		return section;
	}

	public final void setSection(Section2 value)
	{
		section = value;
	}
}
