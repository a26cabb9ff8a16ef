/*
 * Defines the richness property on top of LengthParser and tightens its resolve() result. When the
 * parent returns a BaseValue, it must have kind 1 and a number in the closed range 0..100, or
 * invalidPropertyValue is raised with the value's formatted text. Unlike pitch-range, which falls
 * back to its default for an inherited value out of range, an out-of-range declared value here is
 * an error.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.css.parser.CssTerm;

public class Richness extends LengthParser {

    @Override
    public String getName() {
        return "richness";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.RICHNESS;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.DEFAULT_LEVEL;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        CssValue value = super.resolve(term, resolver);
        // tryCast gives null for results that are not a BaseValue, and the checks below are then
        // skipped.
        BaseValue singleValue = TypeHelper.tryCast(value, BaseValue.class);
        if (singleValue != null) {
            if (singleValue.getKind() != 1) {
                throw CssErrors.invalidPropertyValue(value.format());
            }
            float floatValue = singleValue.getFloat((short) 1);
            // Both bounds are inclusive: 0 and 100 pass, while 100.5 or -1 are rejected.
            if (floatValue < 0 || floatValue > 100) {
                throw CssErrors.invalidPropertyValue(value.format());
            }
        }
        return singleValue;
    }
}
