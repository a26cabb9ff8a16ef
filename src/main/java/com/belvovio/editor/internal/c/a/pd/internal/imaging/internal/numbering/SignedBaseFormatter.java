/*
 * Formats an index as a positional number in base n, where n is the size of the source's symbol
 * list and symbol 0 is the zero digit; negative indexes get a leading minus.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbering;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.css.imaging.internal.style.CssProperty;

class SignedBaseFormatter extends NumberingFormatter {

	public SignedBaseFormatter(CssProperty source) {
		super(source);
	}

	@Override
	public String format(int index) {
		if (index == 0) {
			return (String) getSource().getFontFamilies().get_Item(0);
		} else {
			boolean negative = false;
			// Widening to long before negating keeps Integer.MIN_VALUE from overflowing.
			long tmp = index;

			if (tmp < 0) {
				negative = true;
				tmp *= -1;
			}

			TextBuilder2 builder = new TextBuilder2();
			int radix = getSource().getFontFamilies().size();
			// With ten symbols, -12 becomes 12, yields digit 2 then digit 1 prepended, then "-".
			while (tmp != 0) {
				int index2 = (int) (tmp % radix);
				builder.insert(0, (String) getSource().getFontFamilies().get_Item(index2));
				tmp = (int) (tmp / radix);
			}
			if (negative) {
				builder.insert(0, "-");
			}
			return builder.toString();
		}
	}
}
