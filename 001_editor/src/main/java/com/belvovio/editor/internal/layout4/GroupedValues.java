package com.belvovio.editor.internal.layout4;

/**
 * Holds a type with its values and channel entries. The single-entry constructors wrap their
 * arguments in one-element arrays; the arrays are kept as passed.
 */
class GroupedValues
{
	private int type;
	private int[] values;
	private ChannelInfo[] entries;
	
	GroupedValues(int type, int value, ChannelInfo entry)
	{
		this(type, new int[] { value }, new ChannelInfo[] { entry });
	}
	
	GroupedValues(int type, int[] values, ChannelInfo entry)
	{
		this(type, values, new ChannelInfo[] { entry });
	}
	
	GroupedValues(int type, int[] values, ChannelInfo[] entries)
	{
		this.type = type;
		this.values = values;
		this.entries = entries;
	}
	
	final int getType()
	{
		return this.type;
	}
	
	final int[] getValues()
	{
		return this.values;
	}
	
	final ChannelInfo[] getEntries()
	{
		return this.entries;
	}
}
