/*
 * Creates the list only on the first getOrCreateItems call; getItems returns null until then.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class LazyItemList {
	private ArrayList items = null;

	ArrayList getItems() {
		return this.items;
	}

	ArrayList getOrCreateItems() {
		if (this.items == null) {
			this.items = new ArrayList();
		}

		return this.items;
	}
}
