/*
 * Static helpers that build a new Pair or Triple, with the type arguments inferred from the
 * arguments.
 */
package com.belvovio.editor.internal.presentation;

class TupleFactory
{
	public static <T1, T2> Pair<T1, T2> pairOf(T1 first, T2 second)
	{
		return new Pair<T1, T2>(first, second);
	}
	
	public static <T1, T2, T3> Triple<T1, T2, T3> tripleOf(T1 first, T2 second, T3 third)
	{
		return new Triple<T1, T2, T3>(first, second, third);
	}
}
