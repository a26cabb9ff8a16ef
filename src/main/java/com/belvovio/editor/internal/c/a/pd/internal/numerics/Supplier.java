package com.belvovio.editor.internal.c.a.pd.internal.numerics;

/**
 * Represents a function that only returns a value.
 */
public interface Supplier<T>
{
	/**
	 * This is a separate type from java.util.function.Supplier, so imports must pick the right
	 * one.
	 */
	T get();
}
