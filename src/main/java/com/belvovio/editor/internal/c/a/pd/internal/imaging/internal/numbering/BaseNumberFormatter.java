/*
 * Formats positive indexes as bijective base-n strings over the source's symbol list, prepending
 * one symbol per digit; zero and negative indexes go to the formatter returned by resolveStyle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbering;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.css.imaging.internal.style.CssProperty;

class BaseNumberFormatter extends NumberingFormatter {

	public BaseNumberFormatter(CssProperty source) {
		super(source);
	}

	@Override
	public String format(int index) {
		if (index <= 0) {
			return getSource().resolveStyle().format(index);
		} else {
			TextBuilder2 builder = new TextBuilder2();
			ObjectList symbols = getSource().getFontFamilies();
			int radix = symbols.size();

			while (index != 0) {
				// Decrementing before each digit removes any zero digit: with symbols a, b, c,
				// index 4 becomes 3 and gives a, then 1 becomes 0 and gives a, so "aa".
				index--;
				builder.insert(0, (String) symbols.get_Item(index % radix));
				index /= radix;
			}

			return builder.toString();
		}
	}
}
