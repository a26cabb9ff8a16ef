package com.belvovio.editor.internal.css.internal.values;

public abstract interface StoreAccess extends StyleSheetBase
{
	public abstract Item getItem();

	public abstract ShapeList getShapes();

	/**
	 * Takes an int index, whereas LongAccess.getLong takes a long one.
	 */
	public abstract long getLong(String text, int index);

	public abstract void setIndex(int index);
}
