package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

import java.util.HashMap;

/**
 * <p>Description: Specifies the scheduling priority of a thread.</p>
 */
public enum ThreadPriority {
	// Places the thread above normal priority.
	AboveNormal(0x8000),

	// Places the thread below normal priority.
	BelowNormal(0x4000),

	// Places the thread at high priority.
	High(0x0080),

	// Places the thread at lowest possible priority.
	Idle(0x0040),

	// Places the thread at default priority.
	Normal(0x0020),

	// Places the thread at time-critical priority.
	RealTime(0x0100);

	/**
	 * Returns a fresh copy on each call, so callers cannot alter the enum's constants array.
	 */
	public static ThreadPriority[] toArray () {
		return values ().clone ();
	}

	public static ThreadPriority parse (String name) {
		return Enum.valueOf (ThreadPriority.class, name);
	}

	/**
	 * The map is created lazily because the constructors run before any static initializer. An
	 * initializer on lookup would replace the filled map with an empty one.
	 */
	private static synchronized HashMap<Integer, ThreadPriority> getLookup () {
		if (lookup == null) {
			lookup = new HashMap<Integer, ThreadPriority> ();
		}
		return lookup;
	}

	private int value;

	private static HashMap<Integer, ThreadPriority> lookup;

	private ThreadPriority (int value) {
		this.value = value;
		getLookup ().put (value, this);
	}

	public int getValue () {
		return value;
	}

	/**
	 * Returns null for a value that no constant has, such as 0x0010.
	 */
	public static ThreadPriority fromValue (int value) {
		return getLookup ().get (value);
	}
}
