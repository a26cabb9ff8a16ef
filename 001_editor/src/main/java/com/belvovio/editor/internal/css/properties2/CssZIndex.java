package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;

/**
 * Represents the z-Index CSS property value parser.
 */
public class CssZIndex extends PrimaryValueParser {
    /**
     * auto is the only keyword. Any other input must parse as a value through the base parser.
     */
    private static final StringDictionary2<Token> KEYWORDS;

    static {
        KEYWORDS = new StringDictionary2<>();
        KEYWORDS.put("auto", CssValues.Constants.autoKeyword);
    }

    /**
     * Gets the name of the token: "z-index".
     */
    @Override
    public String getName() {
        return "z-index";
    }

    /**
     * Gets the CssKeyword index of the token.
     */
    @Override
    public int getIndex() {
        return 289;
    }

    /**
     * Gets a value indicating whether this instance is empty.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Gets the default value associated to this token.
     *
     * @return The auto keyword token.
     */
    @Override
    public Token getDefaultValue() {
        // Returns the shared auto constant, the same token the keyword map yields for auto.
        return CssValues.Constants.autoKeyword;
    }

    /**
     * Gets the keywords of a specific value.
     */
    @Override
    public StringDictionary2<Token> getKeywords() {
        return KEYWORDS;
    }

    /**
     * Parses the token list for the specified value.
     */
    @Override
    public Token parseValue(CssTerm currentTerm, StyleResolver currentSheet) {
        Token value = super.parseValue(currentTerm, currentSheet);

        // Only tokens with code 1 whose flags are not 21 are checked. Every other token is
        // returned as the base parser produced it.
        if (value.getCode() == 1 && ((PropertyValue) value).getFlags() != 21) {
            // A token that is not an AbstractValue passes through without the unit check.
            AbstractValue number = TypeHelper.asType(value, AbstractValue.class);
            // Only plain numbers are accepted.
            if (number != null && number.getUnitType() != 1) {
                // The error carries the numeric value of the rejected token.
                throw CssValueHelper.invalidPropertyValueError(number.getValue());
            }
        }

        return value;
    }
}
