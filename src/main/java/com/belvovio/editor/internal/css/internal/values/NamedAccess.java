/*
 * Extends Item with a get and set of one string value.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface NamedAccess extends Item
{
	public abstract String getValue();

	public abstract void setValue(String value);
}
