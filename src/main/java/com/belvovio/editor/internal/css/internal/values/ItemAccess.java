/*
 * Extends Item with text, a marker and a StoreAccess store.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface ItemAccess extends Item
{
	public abstract String getText();

	public abstract Marker getMarker();

	public abstract StoreAccess getStore();
}
