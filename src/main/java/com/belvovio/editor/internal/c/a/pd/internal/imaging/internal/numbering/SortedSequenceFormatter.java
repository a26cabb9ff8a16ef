/*
 * Formats an index additively from the source's entries, each a value with a numeric priority. The
 * entries are sorted by descending priority, and each value is appended as many times as its
 * priority fits into what remains. Negative indexes, and any index that needs more than three
 * copies of one value, go to the resolveStyle fallback. Zero uses the lowest entry only when that
 * entry's priority is zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbering;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GenericComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.CssProperty;

class SortedSequenceFormatter extends NumberingFormatter {

	public SortedSequenceFormatter(CssProperty source) {
		super(source);
	}

	@Override
	public String format(int index) {
		// Indexes that can't be composed from the source's items use the fallback formatter
		NumberingFormatter fallback = getSource().resolveStyle();
		if (index < 0) {
			return fallback.format(index);
		}

		// Sort sequence items in descending order
		ObjectList items = getSource().getItems();
		items.sort(new GenericComparer<CssProperty.Entry>() {

			@Override
			public int compare(CssProperty.Entry x, CssProperty.Entry y) {
				return SortedSequenceFormatter.compareEntries(x, y);
			}
		});

		// Compose answer
		if (index == 0) {
			// After the descending sort the last entry has the smallest priority, and only a zero
			// priority can spell the index zero.
			if (((CssProperty.Entry) items.get_Item(items.size() - 1)).getPriority() == 0) {
				return ((CssProperty.Entry) items.get_Item(items.size() - 1)).getValue();
			}
			return fallback.format(index);
		} else {
			TextBuilder2 builder = new TextBuilder2();
			Iterator2 it = items.iterator();
			int remaining = index;
			// With entries 10 X, 5 V and 1 I, index 27 gives XX with 7 left, then V with 2 left,
			// then II, so "XXVII".
			while (remaining > 0 && it.hasNext()) {
				CssProperty.Entry entry = (CssProperty.Entry) it.next();
				int repeat = remaining / entry.getPriority();
				// The whole index falls back as soon as one value would appear four or more times,
				// and any partial text is dropped.
				if (repeat > 3) {
					return fallback.format(index);
				}
				while (repeat > 0) {
					builder.append(entry.getValue());
					remaining -= entry.getPriority();
					repeat--;
				}
			}

			return builder.toString();
		}
	}

	private static int compareEntries(CssProperty.Entry x, CssProperty.Entry y) {
		// Negating the ascending comparison puts higher priorities first.
		return IntUtils.compare(x.getPriority(), y.getPriority()) * -1;
	}
}
