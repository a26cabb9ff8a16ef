/*
 * Gives the engine the order property. createValue overrides LengthManager's parsing so that only
 * the integer lexical unit yields a value and every other unit throws. getDefaultValue returns the
 * shared CssKeywords.ZERO.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * The order property (CSS Flexible Box 1): an integer, initially 0, not inherited; read the same
 * way as the other integer properties (orphans, widows).
 */
public class OrderProperty extends LengthManager
{
    public boolean isInherited()
    {
        return false;
    }

    public String getPropertyName()
    {
        return "order";
    }

    public PropertyType getPropertyType()
    {
        return PropertyType.ORDER;
    }

    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine)
    {
        switch (lunit.getLexicalUnitType())
        {
            // order: -2 becomes a value holding -2 with unit type 1; the sign is whatever
            // getIntegerValue returns, and nothing here checks the range.
            case 13:
                return new CssPercentageValue(lunit.getIntegerValue(), 1);
            // Unlike line-clamp there is no identifier case, so none, or a number with a fraction
            // such as 1.5, throws.
            default:
                throw CssParserUtils.createInvalidLexicalUnitException(lunit.getLexicalUnitType());
        }
    }

    public CSSValue getDefaultValue()
    {
        return CssKeywords.ZERO;
    }
}
