/*
 * Parses "stress" through the inherited LengthParser logic and adds one check. Results with type
 * id 1 must have kind 1, otherwise the formatted value is rejected. The default is
 * CssConstants.STRESS_DEFAULT.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Parser for "stress" property
 */
public class StressProperty extends LengthParser {

    @Override
    public String getName() {
        return "stress";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.STRESS;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.STRESS_DEFAULT;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        // The base parser runs first; only its result is inspected, and every result with a type
        // id other than 1 is returned as is.
        CssValue value = super.resolve(term, resolver);
        if (value.getTypeId() == 1) {

            BaseValue baseValue = (BaseValue) value;
            // Type id 1 is treated as a BaseValue here; a kind other than 1 throws with the
            // value's formatted text, so the message shows what was written rather than a lexical
            // unit code.
            if (baseValue.getKind() != 1) {
                throw CssErrors.invalidPropertyValue(baseValue.format());
            }
        }

        return value;
    }
}
