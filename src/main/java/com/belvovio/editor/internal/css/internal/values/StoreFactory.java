/*
 * Declares how a StoreAccess is created from a name string and a value string.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface StoreFactory
{
	public abstract StoreAccess create(String name, String value);
}
