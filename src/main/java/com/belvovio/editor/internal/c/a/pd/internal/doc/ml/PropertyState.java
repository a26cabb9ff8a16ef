/*
 * Mutable holder for an enabled flag, a hidden flag, a width and a height, all starting at false
 * or zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

class PropertyState
{
	/**
	 * The fields are package-private, so code in this package can change them without the setters.
	 * isEnabled and setEnabled are package-private too, while the other accessors are public.
	 */
	boolean enabled = false;
	boolean hidden = false;
	int width = 0;
	int height = 0;

	boolean isEnabled()
	{
		return enabled;
	}

	void setEnabled(boolean value)
	{
		this.enabled = value;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public void setHidden(boolean value)
	{
		this.hidden = value;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		this.width = value;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int value)
	{
		this.height = value;
	}

	/**
	 * Constructs empty property state.
	 */
	public PropertyState()
	{
	}
}
