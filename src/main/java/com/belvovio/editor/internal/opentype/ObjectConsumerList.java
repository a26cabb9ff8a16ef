/*
 * Keeps ObjectConsumer entries in the order they were added and exposes them by count and index.
 * Range checks for getItem are left to the underlying list.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ObjectConsumerList {

	private List<ObjectConsumer> items;

	public ObjectConsumerList() {
		items = new List<>();
	}

	public final void add(ObjectConsumer builder) {
		items.addItem(builder);
	}

	public final int getCount() {
		return items.size();
	}

	public final ObjectConsumer getItem(int i) {
		return items.get_Item(i);
	}
}
