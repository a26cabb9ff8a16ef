/*
 * Declares access to a StoreAccess for objects that carry one.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface HasStore
{
	public abstract StoreAccess getStore();
}
