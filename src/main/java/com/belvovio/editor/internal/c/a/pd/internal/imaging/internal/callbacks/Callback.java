package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks;

/**
 * Generic callback function.
 */
public interface Callback
{
	/**
	 * Runs callback function.
	 */
	void run();
}
