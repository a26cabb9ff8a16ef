/*
 * Maps process priority names to int codes and back. fromValue returns null for a code no constant
 * uses: 0x20 gives Normal, 0x10 gives null.
 */
package com.belvovio.editor.internal.c.a.i.internal.checks;

import java.util.HashMap;

/**
 * Specifies the priority of a process.
 */
public enum ProcessPriorityClass
{
	AboveNormal(0x8000),
	BelowNormal(0x4000),
	High(0x00000080),
	Idle(0x00000040),
	Normal(0x00000020),
	RealTime(0x00000100);

	private int value;
	/**
	 * Has no initializer. One would run after the constants are built and discard the entries
	 * their constructors added through getLookup.
	 */
	private static HashMap<Integer, ProcessPriorityClass> lookup;

	private synchronized static HashMap<Integer, ProcessPriorityClass> getLookup()
	{
		if (lookup == null)
		{
			lookup = new HashMap<Integer, ProcessPriorityClass>();
		}

		return lookup;
	}

	ProcessPriorityClass(int value)
	{
		this.value = value;
		getLookup().put(value, this);
	}

	public int getValue()
	{
		return value;
	}

	public static ProcessPriorityClass fromValue(int value)
	{
		return getLookup().get(value);
	}
}
