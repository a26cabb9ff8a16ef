/*
 * Delegates each comparison to the getInstance comparer of a Comparer2 class in another package;
 * every DefaultComparer equals any other and hashes from its class name.
 */
package com.belvovio.editor.internal.common.platform.dotnet.internal.collections;

class DefaultComparer<T> extends Comparer2<T>
{
	@Override
	public int compare(T x, T y)
	{
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Comparer2.<T>getInstance().compare(x, y);
	}

	@Override
	public boolean equals(Object obj)
	{
        return obj instanceof DefaultComparer;
	}

	@Override
	public int hashCode()
	{
		return this.getClass().getName().hashCode();
	}
}
