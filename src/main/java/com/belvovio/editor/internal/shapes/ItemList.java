/*
 * Holds ItemReference entries: findByIndex returns the first entry with the given index, or null
 * if there is none, and copyFrom replaces the contents with copies whose non-null values become
 * new ColorValue2 objects of the same kind.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CopyOptions;

class ItemList extends java.util.ArrayList {

	

	ItemReference findByIndex(int index) {
		for (Object pair : this) {
			ItemReference itemPair = (ItemReference) pair;
			if (itemPair.index == index) {
				return itemPair;
			}
		}

		return null;
	}

	void copyFrom(ItemList source, CopyOptions options) {
		this.clear();

		for (Object pair : source) {
			ItemReference sourcePair = (ItemReference) pair;
			ItemReference newItem = new ItemReference();
			newItem.index = sourcePair.index;

			if (sourcePair.value != null) {
				newItem.value = new ColorValue2(sourcePair.value.getKind());
				newItem.value.copyFrom(sourcePair.value, options);
			}

			this.add(newItem);
		}
	}
}
