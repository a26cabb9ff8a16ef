/*
 * Parses richness as a number checked against a range, with the length50 constant as the default.
 * parse runs the inherited number parse; when the result converts to an AbstractValue, it must
 * have type 1 and a float value, read with unit code 1, from 0 to 100 inclusive.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.NumberParser;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RichnessProperty extends NumberParser {

	@Override
	public String getName() {
		return "richness";
	}

	@Override
	public int getIndex() {
		return 221;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.length50;
	}

    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        // When the conversion gives null, the checks are skipped and null is returned.
        AbstractValue value = TypeHelper.asType(super.parse(term, resolver), AbstractValue.class);
        if (value != null) {
            if (value.getType() != 1) {
                throw CssValueHelper.invalidPropertyValueError(value.describe());
            }

            float f = value.getFloatValue((short) 1);
            // Both ends are allowed: 0 and 100 pass, while -1 or 100.5 raise an invalid-value
            // error that describes the value.
            if (f < 0F || f > 100F) {
                throw CssValueHelper.invalidPropertyValueError(value.describe());
            }
        }

        return value;
    }

}
