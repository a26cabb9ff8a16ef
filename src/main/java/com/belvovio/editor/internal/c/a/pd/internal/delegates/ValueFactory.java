package com.belvovio.editor.internal.c.a.pd.internal.delegates;

/**
 * A factory delegate (.NET Func&lt;T&gt;): makes a new value each time it is invoked; ResourceWriter
 * creates a resource entry through it only when no entry for the URL exists yet.
 *
 * @param <T> Type of the value made.
 */
public interface ValueFactory<T>
{
	/**
	 * Makes the value.
	 */
	T invoke();
}
