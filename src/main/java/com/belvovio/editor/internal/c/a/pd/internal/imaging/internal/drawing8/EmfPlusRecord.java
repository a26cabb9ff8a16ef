package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * EMF+ custom line cap: its header fields and its type-specific data (default or arrow cap).
 */
public final class EmfPlusRecord extends Page2
{
	private int type;
	/**
	 * Gets Type.
	 *
	 * @return Type.
	 */
	public final int getType()
	{
		return type;
	}

	/**
	 * Sets Type.
	 * @param value Type.
	 */
	public final void setType(int value)
	{
		type = value;
	}

	private int size;
	/**
	 * Sets Size.
	 * @param value Size.
	 */
	public final void setSize(int value)
	{
		size = value;
	}

	private EmfPlusObject2 content;
	/**
	 * Gets Content.
	 * @return Content.
	 */
	public final EmfPlusObject2 getContent()
	{
		return content;
	}

	/**
	 * Sets Content.
	 * @param value Content.
	 */
	public final void setContent(EmfPlusObject2 value)
	{
		content = value;
	}
}
