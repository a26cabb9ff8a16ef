package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbering;

import com.belvovio.editor.internal.css.imaging.internal.style.CssProperty;

/**
 * The fixed system: the symbols stand for consecutive values starting at the source's order (the
 * first symbol value, 1 by default); a value outside that run goes to the fallback formatter.
 */
class FixedFormatter extends NumberingFormatter {
	public FixedFormatter(CssProperty source) {
		super(source);
	}

	@Override
	public String format(int index) {
		long offset = (long) index - getSource().getOrder();
		if (offset < 0 || offset >= getSource().getFontFamilies().size()) {
			return getSource().resolveStyle().format(index);
		}
		return (String) getSource().getFontFamilies().get_Item((int) offset);
	}
}
