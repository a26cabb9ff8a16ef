/*
 * Holds an offset and a label beside a render item list created at construction; getAttributes
 * returns that field, so callers fill the list in place.
 */
package com.belvovio.editor.internal.layout4;

final class TextAttributes
{
	private RenderItemList attributes;
	private long offset;
	private String label;

	public TextAttributes()
	{
		attributes = new RenderItemList();
	}

	public final RenderItemList getAttributes()
	{
		return attributes;
	}

	public final long getOffset()
	{
		return offset;
	}

	public final void setOffset(long value)
	{
		offset = value;
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String value)
	{
		label = value;
	}
}
