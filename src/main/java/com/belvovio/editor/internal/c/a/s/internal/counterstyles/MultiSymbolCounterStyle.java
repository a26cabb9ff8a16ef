/*
 * Repeats one symbol per value: the symbol cycles through the fallback names and its count grows
 * by one with each full cycle; non-positive values go to the resolveMetrics style.
 */
package com.belvovio.editor.internal.c.a.s.internal.counterstyles;

import com.belvovio.editor.internal.c.a.s.internal.font2.FontFace;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class MultiSymbolCounterStyle extends CounterStyle {

	public MultiSymbolCounterStyle(FontFace counterStyle) {
                        super(counterStyle);
	}

	@Override
	public String format(int value) {
		if (value <= 0)
			return getCounterStyle().resolveMetrics().format(value);

		TextBuilder2 ret = new TextBuilder2();
		int nSyms = getCounterStyle().getFallbackNames().size();
		int symIdx = (value - 1) % nSyms;
		int iters = (value - 1) / nSyms;
		// The do-while writes iters + 1 copies; with three names, 5 gives index 1 written twice.
		do
		ret.append((getCounterStyle().getFallbackNames().get_Item(symIdx)));
		while (--iters >= 0);

		return ret.toString();
	}
}
