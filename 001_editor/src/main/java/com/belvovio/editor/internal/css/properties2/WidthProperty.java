/*
 * Describes the width property and adds one check to the inherited parse: a parsed unit or length
 * with a negative amount is rejected. Keywords such as auto and any other kind of value pass
 * through unchanged.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.types.UnitValue;

/**
 * CSS width property. Negative values are rejected.
 */
public class WidthProperty extends PrimaryValueParser {
    private static final StringDictionary<Token> KEYWORDS = new StringDictionary<Token>();

    // Creates default keywords
    static {
        KEYWORDS.put("auto", CssValues.Constants.autoKeyword);
    }

    public WidthProperty() {
    }

    @Override
    public String getName() {
        return "width";
    }

    @Override
    public int getIndex() {
        return 285;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.autoKeyword;
    }

    @Override
    public StringDictionary<Token> getKeywords() {
        return KEYWORDS;
    }

    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        // The inherited parse runs first, so its own errors surface before the sign check.
        Token value = super.parse(term, resolver);
        // asType yields null for tokens that are not an AbstractValue, such as the auto keyword,
        // and those skip the check.
        AbstractValue unit = TypeHelper.asType(value, AbstractValue.class);
        if (unit != null && (TypeHelper.isInstance2(unit, UnitValue.class) || TypeHelper.isInstance2(unit, CssLength.class))) {
            // The amount is read in the value's own units, so -5px gives -5 and fails. Only values
            // below zero are rejected, so 0px passes.
            if (unit.getAmount(unit.getUnits()) < 0) {
                throw CssValueHelper.invalidPropertyValueError(unit.describe());
            }
        }
        return value;
    }

}
