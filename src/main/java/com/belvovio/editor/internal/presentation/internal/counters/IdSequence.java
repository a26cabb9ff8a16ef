/*
 * Exposes a package-visible static counter, starting at 1, through a getter.
 */
package com.belvovio.editor.internal.presentation.internal.counters;

public class IdSequence
{
	static int counter = 1;

	public static int getCounter()
	{
		return counter;
	}
}
