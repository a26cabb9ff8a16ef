/*
 * Base type for formatters that turn an integer index into text from a CssProperty. create picks
 * the concrete subclass from the source's unit value, and each subclass reads its symbols and
 * fallback through getSource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbering;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.css.imaging.internal.style.CssProperty;

public abstract class NumberingFormatter {
	private CssProperty source;

	protected NumberingFormatter(CssProperty source) {
		this.source = source;
	}

	protected CssProperty getSource() {
		return source;
	}

	public abstract String format(int index);

	// Picks the formatter for the numbering kind of the source
	public static NumberingFormatter create(CssProperty source) {
		// Unit values 0 through 5 each map to one formatter; any other value throws
		// NotSupportedException, so the source must carry one of these units.
		switch (source.getUnit().getValue()) {
		case 0:
			return new CyclicFormatter(source);
		case 1:
			return new SignedBaseFormatter(source);
		case 2:
			return new BaseNumberFormatter(source);
		case 3:
			return new RepeatingSymbolFormatter(source);
		case 4:
			return new SortedSequenceFormatter(source);
		case 5:
			return new FixedFormatter(source);
		default:
			throw new NotSupportedException();
		}
	}
}
