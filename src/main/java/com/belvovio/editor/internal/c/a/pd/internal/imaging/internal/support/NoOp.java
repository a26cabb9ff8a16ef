package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

/**
 * Provides a method that does nothing.
 */
public class NoOp {

	/**
	 * Does nothing.
	 */
	public static void run () {
	}
}
