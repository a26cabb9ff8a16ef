package com.belvovio.editor.internal.layout4;

/**
 * Pairs a name with a priority.
 * 
 */
final class PriorityEntry
{

	/**
	 * The name.
	 */
	private String label;

	/**
	 * label stays null and priority stays 0 until they are set.
	 */
	final String getLabel()
	{
		return label;
	}

	final void setLabel(String value)
	{
		label = value;
	}

	/**
	 * The priority.
	 */
	private int priority;

	final int getPriority()
	{
		return priority;
	}

	final void setPriority(int value)
	{
		priority = value;
	}
}
