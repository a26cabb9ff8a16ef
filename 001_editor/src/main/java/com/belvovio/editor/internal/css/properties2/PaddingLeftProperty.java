/*
 * Parses padding-left with the BasicValueParser rules, then rejects negative amounts. Keywords and
 * other tokens pass through untouched, and the default is length0.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.gradient.BasicValueParser;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.UnitValue;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Padding-left
 * Specifies the width of the padding area to the left of the content of a box.
 */
public class PaddingLeftProperty extends BasicValueParser {
	@Override
	public String getName() {
		return "padding-left";
	}

	@Override
	public int getIndex() {
		return 200;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.length0;
	}

	@Override
	public Token parseValue(CssTerm term, StyleResolver resolver) {
		Token value = super.parseValue(term, resolver);
		// Only values that are an AbstractValue and also a UnitValue or CssLength are checked.
		// Anything else is returned exactly as parsed.
		AbstractValue unit = TypeHelper.asType(value, AbstractValue.class);
		if (unit != null
				&& (TypeHelper.isInstance2(unit, UnitValue.class) || TypeHelper
						.isInstance2(unit, CssLength.class))) {
			// The amount is read in the value's own units, so the sign test needs no conversion.
			// Zero is allowed, while -2px throws an invalid-property-value error carrying the
			// value's description.
			if (unit.getAmount(unit.getUnits()) < 0f) {
				throw CssValueHelper.invalidPropertyValueError(unit.describe());
			}
		}
		return value;
	}
}
