/*
 * Reads line-clamp from its lexical form. createValue replaces the parsing inherited from
 * LengthManager with a switch that accepts only an integer or the none identifier and throws for
 * anything else. getDefaultValue supplies the shared none keyword when nothing is specified.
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
 * The line-clamp property (CSS Overflow 4, its integer form): none (the initial value) or the
 * number of lines to keep; not inherited. Integers are read as for orphans and widows.
 */
public class LineClampProperty extends LengthManager
{
    public boolean isInherited()
    {
        return false;
    }

    public String getPropertyName()
    {
        return "line-clamp";
    }

    public PropertyType getPropertyType()
    {
        return PropertyType.INTEGER;
    }

    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine)
    {
        switch (lunit.getLexicalUnitType())
        {
            // The integer unit, read with getIntegerValue: line-clamp: 3 gives a value of 3 with
            // unit type 1, built the same way OrderProperty builds its integers.
            case 13:
                return new CssPercentageValue(lunit.getIntegerValue(), 1);
            case 35:
                // Compared without regard to case, so NONE and None both give the shared
                // CssKeywords.NONE constant.
                if ("none".equalsIgnoreCase(lunit.getStringValue()))
                {
                    return CssKeywords.NONE;
                }
                // Any other identifier, such as auto, is rejected and the exception carries its
                // text.
                throw CssParserUtils.createInvalidIdentifierException(lunit.getStringValue());
            default:
                // Lengths, percentages and numbers with a fraction all land here, because the
                // inherited length handling is bypassed.
                throw CssParserUtils.createInvalidLexicalUnitException(lunit.getLexicalUnitType());
        }
    }

    public CSSValue getDefaultValue()
    {
        return CssKeywords.NONE;
    }
}
