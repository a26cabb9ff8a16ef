/*
 * Read-only typed view over a property container: each getter fetches a fixed item slot (6 to 9,
 * or 30) from the base record and casts it to int, boolean or String.
 */
package com.belvovio.editor.internal.layout4;

final class TextStyleProperties extends RecordBase3
{
	public TextStyleProperties(PropertyContainer properties)
	{
		super(properties);
	}

	final int getIndex()
	{
		return (int) this.getItem(6);
	}

	final boolean isEnabled()
	{
		return (boolean) this.getItem(7);
	}

	final boolean isVisible()
	{
		return (boolean) this.getItem(8);
	}

	final public String getTitle()
	{
		return (String) this.getItem(9);
	}

	final int getLevel()
	{
		return (int) this.getItem(30);
	}
}
