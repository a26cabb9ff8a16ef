/*
 * Writes positive values in bijective numbering over the fallback names, where every position can
 * use every name and there is no zero digit; other values go to the resolveMetrics style.
 */
package com.belvovio.editor.internal.c.a.s.internal.counterstyles;

import com.belvovio.editor.internal.c.a.s.internal.font2.FontFace;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class SymbolCounterStyle extends CounterStyle {

	public SymbolCounterStyle(FontFace counterStyle) {
                    super(counterStyle);
	}
			
	@Override
	public String format(int value) {
		if (value <= 0)
			return getCounterStyle().resolveMetrics().format(value);

		TextBuilder2 sb = new TextBuilder2();
		int symbNum = getCounterStyle().getFallbackNames().size();
		while (value != 0) {
			// Decrementing before each division makes the numbering bijective: with names a, b and
			// c, 3 gives c and 4 gives aa.
			value -= 1;
			int gIndex = value % symbNum;
			value /= symbNum;
			sb.insert(0, getCounterStyle().getFallbackNames().get_Item(gIndex));
		}
		return sb.toString();
	}
}
