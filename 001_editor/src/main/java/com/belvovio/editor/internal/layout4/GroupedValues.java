/*
 * Immutable-reference holder that pairs an integer type with an array of values and an array of
 * color contexts. The convenience constructors wrap a single value or entry in a one-element
 * array. Arrays are stored and returned by reference without copying.
 */
package com.belvovio.editor.internal.layout4;

class GroupedValues
{
	private int type;
	private int[] values;
	private ColorContext[] entries;
	
	GroupedValues(int type, int value, ColorContext entry)
	{
		this(type, new int[] { value }, new ColorContext[] { entry });
	}
	
	GroupedValues(int type, int[] values, ColorContext entry)
	{
		this(type, values, new ColorContext[] { entry });
	}
	
	GroupedValues(int type, int[] values, ColorContext[] entries)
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
	
	final ColorContext[] getEntries()
	{
		return this.entries;
	}
}
