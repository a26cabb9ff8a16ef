/*
 * Abstract Comparator base whose getDefault returns one shared DefaultComparer, cast unchecked to
 * the requested type.
 */
package com.belvovio.editor.internal.common.platform.dotnet.internal.collections;

import java.util.Comparator;

public abstract class Comparer2<T> implements Comparator<T>
{
	static Comparer2 DEFAULT = new DefaultComparer();

	public static <T> Comparer2<T> getDefault()
	{
        return (Comparer2<T>)DEFAULT;
	}
}
