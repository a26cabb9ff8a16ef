package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Pair of 32-bit integers read one after the other (key first).
 */
public final class KeyValue
{
	private int key;
	/**
	 * Sets Key.
	 * @param value Key.
	 */
	public final void setKey(int value)
	{
		key = value;
	}

	private int value;
	/**
	 * Sets Value.
	 * @param value Value.
	 */
	public final void setValue(int value)
	{
		this.value = value;
	}
}
