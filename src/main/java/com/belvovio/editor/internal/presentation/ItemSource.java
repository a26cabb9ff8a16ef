/*
 * Contract for setting, testing and copying items and supplying a no-value result.
 */
package com.belvovio.editor.internal.presentation;

interface ItemSource<TObj, TNoValue>
{
	void setItems(TObj items[]);
	boolean hasItem(TObj item);
	void copyItem(TObj item, ObjectHandler<TObj> handler);
	TNoValue getNoValue();
}
