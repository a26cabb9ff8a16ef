/*
 * Maps a contiguous run of values, starting at the face's rank, onto the fallback names in order
 * and sends every other value to the resolveMetrics style.
 */
package com.belvovio.editor.internal.c.a.s.internal.counterstyles;

import com.belvovio.editor.internal.c.a.s.internal.font2.FontFace;

public class FixedListCounterStyle extends CounterStyle {

	public FixedListCounterStyle(FontFace counterStyle) {
                    super(counterStyle);
	}		

	@Override
	public String format(int value) {
		// With rank 1 and three names, values 1 to 3 give names 0 to 2, while 0 and 4 fall back.
		if (value >= getCounterStyle().getRank() && value < getCounterStyle().getFallbackNames().size() + getCounterStyle().getRank()) 
			return getCounterStyle().getFallbackNames().get_Item(value - getCounterStyle().getRank());	
		else
			return getCounterStyle().resolveMetrics().format(value);
	}
}
