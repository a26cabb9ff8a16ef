/*
 * Declares an enumerable of Item with a long size and indexed access by int.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

public abstract interface ShapeList extends IGenericEnumerable<Item>
{
	public abstract long size();

	public abstract Item get(int index);
}
