/*
 * An ordered list of rule items for a style sheet. It exposes size as a long, a bounds-checked
 * get, iteration, appends and removal by index, and a comma-separated text form built from each
 * item's name.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.ShapeList;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class RuleCollection2 implements ShapeList {

	private StyleSheet owner;
	private List<Item> items;

	public RuleCollection2(StyleSheet styleSheet) {
		this.items = new List<Item>();
		this.owner = styleSheet;
	}

	@Override
	public final long size() {
		return (long) this.items.size();
	}

	@Override
	public final Item get(int index) {
		// Out-of-range indices, negative or at or past size, return null instead of throwing; e.g.
		// with 2 items, get(2) is null.
		return index >= 0 && index <= this.items.size() - 1 ? this.items.get_Item(index) : null;
	}

	@Override
	public final IGenericEnumerator<Item> iterator() {
		return this.items.iterator();
	}

	public final void add(Item item) {
		this.items.addItem(item);
	}

	public final void removeAt(int index) {
		this.items.removeAt(index);
	}

	@Override
	public String toString() {
		// An empty collection gives the empty string; otherwise names are joined with ', ', e.g.
		// 'a, b'. The first name is appended before the loop so that no separator leads.
		if (this.size() == 0L) {
			return StringHelper.EMPTY;
		} else {
			TextBuilder2 sb = new TextBuilder2();
			sb.append(this.get(0).getName());

			for (int i = 1; (long) i < this.size(); ++i) {
				sb.append(", ");
				sb.append(this.get(i).getName());
			}

			return sb.toString();
		}
	}

}
