/*
 * Typed list of ItemCollection objects kept in the CollectionBase inner list; getItem casts on
 * read, so an entry of another type throws ClassCastException.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.CollectionBase;

public class ItemCollectionList extends CollectionBase {
	public final void add(ItemCollection item) {
		getInnerList().addItem(item);
	}

	public final ItemCollection getItem(int index) {
		return (ItemCollection) getInnerList().get_Item(index);
	}

	@Override
	public Object get_Item(int index) {
		return getItem(index);
	}
}
