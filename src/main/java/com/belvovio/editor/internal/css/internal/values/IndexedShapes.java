/*
 * Declares a sized sequence of Token values that can be read by int index.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface IndexedShapes
{
	public abstract int size();

	public abstract Token get(int index);
}
