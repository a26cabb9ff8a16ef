/*
 * Maps window display styles to int codes 0 to 3 and back. fromValue gives null outside that set,
 * for example fromValue(3) is Maximized and fromValue(4) is null.
 */
package com.belvovio.editor.internal.c.a.i.internal.checks;

import java.util.HashMap;

/**
 * Specifies how the window of the new process is displayed.
 */
public enum ProcessWindowStyle
{
	Hidden(0x0001),
	Maximized(0x0003),
	Minimized(0x0002),
	Normal(0x0000);

	private int value;
	/**
	 * Kept without an initializer, since one would run after the constants and wipe the entries
	 * they put in.
	 */
	private static HashMap<Integer, ProcessWindowStyle> lookup;

	private synchronized static HashMap<Integer, ProcessWindowStyle> getLookup()
	{
		if (lookup == null)
		{
			lookup = new HashMap<Integer, ProcessWindowStyle>();
		}

		return lookup;
	}

	ProcessWindowStyle(int value)
	{
		this.value = value;
		getLookup().put(value, this);
	}

	public int getValue()
	{
		return value;
	}

	public static ProcessWindowStyle fromValue(int value)
	{
		return getLookup().get(value);
	}
}
