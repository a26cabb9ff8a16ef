/*
 * Extends Item with a marker, a shape list, a long lookup from text and a long index, and a long
 * setter.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface LongAccess extends Item
{
	public abstract Marker getMarker();

	public abstract ShapeList getShapes();

	public abstract long getLong(String text, long index);

	public abstract void setValue(long value);
}
