/*
 * Handles font-size: a table maps the absolute size keywords from xx-small to xxx-large and the
 * relative larger and smaller to constant tokens, with medium as the default. computeValue lets
 * the base parser convert a term, maps initial to that default and rejects negative amounts.
 * computeValueInContext post-processes the base class's computed value when the declarations
 * report flag four for the given bits.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.types.UnitValue;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FontSize2 extends PrimaryValueParser
{
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("xx-small", CssValues.Constants.xxSmallKeyword);
        keywords.put("x-small", CssValues.Constants.xSmallKeyword);
        keywords.put("small", CssValues.Constants.smallKeyword);
        keywords.put("medium", CssValues.Constants.mediumKeyword);
        keywords.put("large", CssValues.Constants.largeKeyword);
        keywords.put("x-large", CssValues.Constants.xLargeKeyword);
        keywords.put("xx-large", CssValues.Constants.xxLargeKeyword);
        keywords.put("xxx-large", CssValues.Constants.xxxLargeKeyword);
        keywords.put("larger", CssValues.Constants.largerKeyword);
        keywords.put("smaller", CssValues.Constants.smallerKeyword);
    }

    @Override
    public String getName()
    {
        return "font-size";
    }

    @Override
    public int getIndex()
    {
        return 116;
    }

    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.mediumKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }

    @Override
    public Token computeValueInContext(ContainerAccess container, StyleResolver resolver, String name,
                                       StyleDeclarations declarations, Token value, int bits)
    {
        // The base computation always runs first; the branch below can only swap its result.
        Token computed = super.computeValueInContext(container, resolver, name, declarations, value, bits);
        // When this flag is set the computed token must be a PropertyValue, or the cast throws
        // ClassCastException.
        if (declarations.isFlagFour(bits))
        {
            PropertyValue propertyValue = (PropertyValue) computed;
            // Flag values 2 and 3 are both replaced by the length1Unit3 constant; any other value
            // keeps the computed token.
            if (propertyValue.getFlags() == 2 || propertyValue.getFlags() == 3)
                return CssValues.Constants.length1Unit3;

            return computed;
        }

        return computed;
    }

    @Override
    public Token computeValue(CssTerm term, StyleResolver resolver)
    {
        Token token = super.computeValue(term, resolver);
        // initial is turned into medium here instead of being returned as is.
        if (token == CssValues.Constants.initialKeyword)
            return getDefaultValue();

        // Tokens that are not an AbstractValue skip the sign check and are returned unchanged.
        AbstractValue value = TypeHelper.asType(token, AbstractValue.class);
        if (value != null)
        {
            // negative sizes are rejected
            if (TypeHelper.isInstance2(value, UnitValue.class) || TypeHelper.isInstance2(value, CssLength.class))
            {
                // Only UnitValue and CssLength values reach this test, and the amount is read in
                // the value's own type, so only its sign matters: -2 throws, while 0 and above
                // pass.
                if (value.getAmount(value.getType()) < 0)
                    throw CssValueHelper.invalidPropertyValueError(value.describe());
            }

            return token;
        }

        return token;
    }
}
