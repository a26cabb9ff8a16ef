/*
 * Holds an ordered list of CSS values as a single value of type TYPE2. It exposes size, indexed
 * get and iteration over the items, and appends through add. Its text form is each item's format()
 * output joined by single spaces, and parse always throws, so a list cannot be built from text.
 */
package com.belvovio.editor.internal.css;

import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CssValueList
	extends CssValue
	implements Rasterizer, IGenericEnumerable<CssValue> {
	private final List<CssValue> items;
	private static final char separator = ' ';
	public CssValueList() {
		super(CssValue.TYPE2);
		items = new List<CssValue>();
	}
	public CssValueList(IGenericList<CssValue> items) {
		super(CssValue.TYPE2);
		this.items = new List<CssValue>(items);
	}
	public CssValueList(CssValue... items) {
		super(CssValue.TYPE2);
		this.items = new List<CssValue>(items);
	}
	@Override
	public String format() {
		TextBuilder2 t = new TextBuilder2();
		// Emits the first item without a separator and prefixes each later one with a space. Items
		// formatting as "1px", "solid" and "red" give "1px solid red", and an empty list gives an
		// empty string.
		boolean firstItem = (size() > 0);
		if (firstItem) {
			t.append(get(0).format());
		}
		for (int i = 1, lt = size(); i < lt; i++) {
			t.appendChar(separator);
			t.append(items.get_Item(i).format());
		}
		return t.toString();
	}
	@Override
	public void parse(String text) {
		throw new DomException(15);
	}
	@Override
	public int size() {
		return items.size();
	}
	@Override
	public CssValue get(int index) {
		return items.get_Item(index);
	}
	@Override
	public IGenericEnumerator<CssValue> iterator() {
		return items.iterator();
	}
	public void add(CssValue item) {
		items.addItem(item);
	}
}
