package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbering;

import com.belvovio.editor.internal.css.imaging.internal.style.CssProperty;

/**
 * The cyclic system: the symbols are used in turn; index 1 gives the first symbol and any multiple of
 * the symbol count the last.
 */
class CyclicFormatter extends NumberingFormatter {
	public CyclicFormatter(CssProperty source) {
		super(source);
	}

	@Override
	public String format(int index) {
		int count = getSource().getFontFamilies().size();
		if (count == 0) {
			return "";
		}
		int digit = index % count;
		if (digit <= 0) {
			digit += count;
		}
		return (String) getSource().getFontFamilies().get_Item(digit - 1);
	}
}
