/*
 * Cycles through the face's fallback names, one name per value, wrapping around after the last.
 */
package com.belvovio.editor.internal.c.a.s.internal.counterstyles;

import com.belvovio.editor.internal.c.a.s.internal.font2.FontFace;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CyclicCounterStyle extends CounterStyle {
	private int symbolCount;

	public CyclicCounterStyle(FontFace counterStyle) {
              	super(counterStyle);
		// The name count is read once at construction.
		symbolCount = getCounterStyle().getFallbackNames().size();
	}

	@Override
	public String format(int value) {
		if (symbolCount == 0)
			return StringHelper.EMPTY;

		int idx = value % symbolCount;
		// Shifts to 1-based numbering: with three names, 1 gives index 0, 3 gives 2, 4 gives 0
		// again, and 0 gives the last.
		idx = idx == 0 ? symbolCount - 1 : idx - 1; /* available indexes are [0-symbolCount)*/

		return getCounterStyle().getFallbackNames().get_Item(idx);
	}
}
