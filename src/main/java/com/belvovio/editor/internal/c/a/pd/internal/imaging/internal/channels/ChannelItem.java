package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels;

/**
 * One component entry of a multipage document's directory block: where the component's data
 * starts, its size, its flags and its id, with an optional name and title.
 */
public class ChannelItem
{
	private final int dataOffset;
	private int size;
	private byte flags;
	private String id;
	private String name;
	private String title;

	public ChannelItem(int dataOffset)
	{
		this.dataOffset = dataOffset;
	}

	public int getDataOffset()
	{
		return dataOffset;
	}

	public void setValue(int size)
	{
		this.size = size;
	}

	public void setFlags(byte flags)
	{
		this.flags = flags;
	}

	public void setText(String id)
	{
		this.id = id;
	}

	/**
	 * Bit 7 of the flags: an explicit name follows the id.
	 */
	public boolean hasSecondText()
	{
		return (flags & 0x80) != 0;
	}

	public void setSecondText(String name)
	{
		this.name = name;
	}

	/**
	 * Bit 6 of the flags: a title follows the name.
	 */
	public boolean hasThirdText()
	{
		return (flags & 0x40) != 0;
	}

	public void setThirdText(String title)
	{
		this.title = title;
	}

	/**
	 * The explicit name, or the id when the entry has none.
	 */
	public String getName()
	{
		return name != null ? name : id;
	}

	/**
	 * The low six bits of the flags give the component kind; kind 1 is a page.
	 */
	public boolean isValid()
	{
		return (flags & 0x3F) == 1;
	}
}
