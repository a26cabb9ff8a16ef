package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks;

/**
 * Defines 64-bit integer to 64-bit integer function.
 */
public interface LongFunction
{
	/**
	 * Returns function value.
	 * @param x Function argument.
	 * @return Function value at the point.
	 */
	long apply(long x);
}
