/*
 * Abstract base for formatters that turn an integer counter into text using the symbols of a
 * FontFace. create picks the subclass from the face's getSize value, 0 through 5, and throws
 * NotSupportedException for anything else. Subclasses read the face through getCounterStyle.
 */
package com.belvovio.editor.internal.c.a.s.internal.counterstyles;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.font2.FontFace;

public abstract class CounterStyle {	
	private FontFace counterStyle;

	protected CounterStyle(FontFace counterStyle) {
		this.counterStyle = counterStyle;
	}

	protected final FontFace getCounterStyle() {
		return counterStyle;
	}

	/**
	 * Several subclasses pass values they cannot render on to resolveMetrics().format.
	 */
	public abstract String format(int value);

    public static CounterStyle create(FontFace counterStyle) {
		switch (counterStyle.getSize()) {
		case 0:
			return new CyclicCounterStyle(counterStyle);
		case 1:
			return new DecimalCounterStyle(counterStyle);
		case 2:
			return new SymbolCounterStyle(counterStyle);
		case 3:
			return new MultiSymbolCounterStyle(counterStyle);
		case 4:
			return new AdditiveCounterStyle(counterStyle);
		case 5:
			return new FixedListCounterStyle(counterStyle);
		default:
			throw new NotSupportedException();
		}
	}
}
