package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

import java.util.HashMap;

/**
 * <p>Description: Specifies the appearance of a window when it is initially shown.</p>
 */
public enum WindowState {
	// Specifies the window is hidden.
	Hidden(0x0001),

	// Specifies the window is maximized.
	Maximized(0x0003),

	// Specifies the window is minimized.
	Minimized(0x0002),

	// Specifies the window is in its normal state.
	Normal(0x0000);

	/**
	 * Returns a fresh copy on each call, so changing it does not affect the constants.
	 */
	public static WindowState[] toArray () {
		return values ().clone ();
	}

	public static WindowState parse (String name) {
		return Enum.valueOf (WindowState.class, name);
	}

	/**
	 * The map is filled lazily from the constructors. A static initializer on lookup would run
	 * later and discard their entries.
	 */
	private static synchronized HashMap<Integer, WindowState> getLookup () {
		if (lookup == null) {
			lookup = new HashMap<Integer, WindowState> ();
		}
		return lookup;
	}

	private int value;

	private static HashMap<Integer, WindowState> lookup;

	private WindowState (int value) {
		this.value = value;
		getLookup ().put (value, this);
	}

	public int getValue () {
		return value;
	}

	/**
	 * Returns null for a value no constant has, such as 4.
	 */
	public static WindowState fromValue (int value) {
		return getLookup ().get (value);
	}
}
