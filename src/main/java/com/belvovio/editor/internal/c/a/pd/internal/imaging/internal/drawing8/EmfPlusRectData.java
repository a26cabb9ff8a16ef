package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * EMF+ region object: the graphics version, the node count and the region nodes.
 */
public final class EmfPlusRectData extends Page2
{
	private ObjectIdProperty id;
	/**
	 * Gets Id (the graphics version).
	 *
	 * @return Id.
	 */
	public final ObjectIdProperty getId()
	{
		return id;
	}

	/**
	 * Sets Id (the graphics version).
	 * @param value Id.
	 */
	public final void setId(ObjectIdProperty value)
	{
		id = value;
	}

	private int size;
	/**
	 * Gets Size (the region node count).
	 *
	 * @return Size.
	 */
	public final int getSize()
	{
		return size;
	}

	/**
	 * Sets Size (the region node count).
	 * @param value Size.
	 */
	public final void setSize(int value)
	{
		size = value;
	}

	private Link[] links;
	/**
	 * Gets Links (the region nodes).
	 *
	 * @return Links.
	 */
	public final Link[] getLinks()
	{
		return links;
	}

	/**
	 * Sets Links (the region nodes).
	 * @param value Links.
	 */
	public final void setLinks(Link[] value)
	{
		links = value;
	}
}
