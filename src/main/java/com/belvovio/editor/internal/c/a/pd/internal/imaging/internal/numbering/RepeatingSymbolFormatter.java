/*
 * Formats a positive index by picking one symbol from the source's list and repeating it once more
 * for each full pass through the list; non-positive indexes use the resolveStyle fallback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbering;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.css.imaging.internal.style.CssProperty;

class RepeatingSymbolFormatter extends NumberingFormatter {

	public RepeatingSymbolFormatter(CssProperty source) {
		super(source);
	}

	@Override
	public String format(int index) {
		if (index <= 0) {
			return getSource().resolveStyle().format(index);
		} else {
			TextBuilder2 builder = new TextBuilder2();
			int radix = getSource().getFontFamilies().size();
			int index2 = index % radix;
			// With three symbols, index 5 gives position 2 and repeat 1, so the do-while appends
			// symbol 2 twice.
			int repeat = (index - 1) / radix;
			do {
				builder.append((String) getSource().getFontFamilies().get_Item(index2));
			} while (--repeat >= 0);

			return builder.toString();
		}
	}
}
