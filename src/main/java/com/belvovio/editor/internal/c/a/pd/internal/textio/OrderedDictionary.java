/*
 * A dictionary that also remembers the order in which keys were first added. It keeps a side list
 * that inserts, removals and clear update alongside the base map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

public class OrderedDictionary<TKey, TValue> extends Dictionary2<TKey, TValue> {
	private GenericList<TKey> keys = new GenericList<>();

	public OrderedDictionary() {
	}

	public OrderedDictionary(int capacity) {
		super(capacity);
	}

	public TValue getValue(TKey key) {
		return super.get_Item(key);
	}

	@Override
	public void set_Item(TKey key, TValue value) {
		// This check must come before the base store, since afterwards the key would always be
		// present. Overwriting an existing key keeps its first position.
		if (!this.containsKey(key)) {
			keys.addItem(key);
		}
		super.set_Item(key, value);
	}

	public IGenericList<TKey> getOrderedKeys() {
		// Returns the internal list itself, so callers see later changes, and edits made through
		// it bypass the map.
		return keys;
	}

	@Override
	public void addItem(TKey key, TValue value) {
		// Routed through set_Item so the key order stays in step, which means a duplicate key
		// overwrites the stored value.
		this.set_Item(key, value);
	}

	public void setPair(KeyValuePair2<TKey, TValue> pair) {
		this.set_Item(pair.getKey(), pair.getValue());
	}

	@Override
	public void clear() {
		keys.clear();
		super.clear();
	}

	@Override
	public boolean removeItemByKey(TKey value) {
		boolean res = super.removeItemByKey(value);
		// Keys the base map does not hold leave the order list untouched.
		if (!res)
			return false;

		keys.removeItem(value);
		return true;
	}

	public boolean removePair(KeyValuePair2<TKey, TValue> pair) {
		return removeItemByKey(pair.getKey());
	}
}
