package com.belvovio.editor.internal.css.internal.values;

public abstract interface ParentAccess extends Item
{
	/**
	 * Adds image placement access to Item.
	 */
	public abstract ImagePlacement2 getPlacement();
}
