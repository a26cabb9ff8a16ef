/*
 * Declares a single comparison of two strings that returns an int.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface Comparer2
{
	public abstract int compare(String left, String right);
}
