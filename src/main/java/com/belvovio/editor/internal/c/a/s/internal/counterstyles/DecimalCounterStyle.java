/*
 * Writes a value in positional notation whose base is the number of fallback names, with each name
 * serving as one digit and a leading minus for negatives.
 */
package com.belvovio.editor.internal.c.a.s.internal.counterstyles;

import com.belvovio.editor.internal.c.a.s.internal.font2.FontFace;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class DecimalCounterStyle extends CounterStyle {

    public DecimalCounterStyle(FontFace counterStyle) {
                             super(counterStyle);
	}

	@Override
	public String format(int value) {
		if (value == 0)
			return getCounterStyle().getFallbackNames().get_Item(0);

		boolean neg = value < 0;
                       // Widening to long before negating keeps Integer.MIN_VALUE from
                       // overflowing.
                       long num = neg ? -(long) value : value;
		TextBuilder2 sb = new TextBuilder2();
		int digitsNum = getCounterStyle().getFallbackNames().size();

		// Digits come out least significant first and are prepended; with ten names, 42 yields
		// digit 2 and then 4.
		while (num != 0) {
			int digit = (int)(num % digitsNum);
			num /= digitsNum;
			sb.insert(0, getCounterStyle().getFallbackNames().get_Item(digit));
		}
		if (neg)
			sb.insert(0, "-");

		return sb.toString();
	}
}
