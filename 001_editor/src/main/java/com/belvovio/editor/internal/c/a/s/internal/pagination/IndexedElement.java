/*
 * Gives XamlWriter implementations a final getIndex that returns the protected index, which starts
 * at zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

public abstract class IndexedElement implements XamlWriter
{
	protected int index = 0;

	@Override
	public final int getIndex()
	{
		return this.index;
	}
}
