/*
 * Reads an indent as either the initial keyword or a whole-number amount.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.Keywords;
import com.belvovio.editor.internal.css.CssValue;

public class IndentValue extends StyleValue {
	private boolean isNone;
	private int amount;

	private IndentValue(CssValue value) {
		super(value);
		// Compares by identity with Keywords.INITIAL. Other values go through LengthValue.parse
		// and then TypeHelper.toInt on the number, and isNone stays false.
		if (value == Keywords.INITIAL)
			isNone = true;
		else
			amount = TypeHelper.toInt(LengthValue.parse(value).getNumber());
	}

	public static IndentValue of(CssValue value) {
		return new IndentValue(value);
	}

	public boolean isNoneValue() {
		return isNone;
	}

	public int getAmount() {
		return amount;
	}
}
