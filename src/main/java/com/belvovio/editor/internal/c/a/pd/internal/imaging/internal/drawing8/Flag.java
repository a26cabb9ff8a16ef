package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Single-precision value with a flag that switches it on (stored as a 32-bit integer after the value).
 */
public final class Flag
{
	private float value;
	/**
	 * Sets Value.
	 * @param value Value.
	 */
	public final void setValue(float value)
	{
		this.value = value;
	}

	private boolean enabled;
	/**
	 * Sets Enabled.
	 * @param value Enabled.
	 */
	public final void setEnabled(boolean value)
	{
		enabled = value;
	}
}
