/*
 * Holds two Matrix3 values and combines them on demand: combine calls copy on the first,
 * multiplies that result by the second passing 1, and returns it.
 */
package com.belvovio.editor.internal.layout4;

final class NodePair
{
	private com.belvovio.editor.internal.support.internal.Matrix3 first;

	private com.belvovio.editor.internal.support.internal.Matrix3 second;

	NodePair(com.belvovio.editor.internal.support.internal.Matrix3 first, com.belvovio.editor.internal.support.internal.Matrix3 second)
	{
		this.first = first;
		this.second = second;
	}

	final com.belvovio.editor.internal.support.internal.Matrix3 combine()
	{
		com.belvovio.editor.internal.support.internal.Matrix3 n;
		(n = this.first.copy()).multiply(this.second, 1);
		return n;
	}

	final com.belvovio.editor.internal.support.internal.Matrix3 getFirst()
	{
		return this.first;
	}

	final com.belvovio.editor.internal.support.internal.Matrix3 getSecond()
	{
		return this.second;
	}
}
