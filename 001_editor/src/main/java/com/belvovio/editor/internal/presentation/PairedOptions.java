/*
 * Holds a pair of integers along with a bounds object. The constructor builds the pair from its
 * two arguments and gives the bounds a fresh default instance.
 */
package com.belvovio.editor.internal.presentation;

class PairedOptions
{
	public com.belvovio.editor.internal.c.a.s.internal.tuples.Pair<Integer> pair;
	public BoundsF options;
	public PairedOptions(int first, int second)
	{
		this.pair = new com.belvovio.editor.internal.c.a.s.internal.tuples.Pair<Integer>();
		this.options = new BoundsF();
		this.pair = new com.belvovio.editor.internal.c.a.s.internal.tuples.Pair<Integer>(first, second);
	}
}
