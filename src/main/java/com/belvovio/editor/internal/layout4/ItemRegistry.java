/*
 * Keeps ChartElementSize items in insertion order. It finds an item by identifier with a linear
 * scan that returns the first match, or null when none matches.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

final class ItemRegistry {
	/// <summary>Fields</summary>
	private ArrayList<ChartElementSize> items = new ArrayList<ChartElementSize>();

	/// <summary>Methods</summary>
	final void add(ChartElementSize item) {
		ListUtil.add(this.items, item);
	}

	/// <summary>Finds the specified item by identifier</summary>
	final ChartElementSize findById(String id) {
		for (ChartElementSize item : this.items) {
			// Identifiers are compared through StringFormatter.areEqual, not by reference.
			if (StringFormatter.areEqual(item.getId(), id)) {
				return item;
			}
		}
		return null;
	}
}
