/*
 * Describes the border-left-width property, with three width keywords and medium as its default.
 * Its resolveValue override looks at another property's computed value before anything else. When
 * that value is none or hidden, the width is forced to zero. Otherwise "initial" becomes medium,
 * and every other token is handed to the PrimaryValueParser base class.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BorderLeftWidth extends PrimaryValueParser
{
    /**
     * Shared static table filled once at class load.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("thin", CssValues.Constants.thinKeyword);
        keywords.put("medium", CssValues.Constants.mediumKeyword);
        keywords.put("thick", CssValues.Constants.thickKeyword);
    }

    @Override
    public String getName()
    {
        return "border-left-width";
    }

    @Override
    public int getIndex()
    {
        return 50;
    }


    @Override
    public boolean isEmpty()
    {
        return false;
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

    // A border without a visible style has zero width
    @Override
    public Token resolveValue(ContainerAccess notif, StyleResolver resolver, String property, StyleDeclarations container,
                    Token token, int styleSheetID)
    {
        // The token registered at index 49 is computed for the same notif and property context.
        // Only its identity is tested below.
        Token style = resolver.computeValue(notif, property, resolver.getIndexByElement(49));
        if (CssValues.Constants.noneKeyword == style || CssValues.Constants.hiddenKeyword == style)
        {
            // This check runs before the token is looked at. An explicit width such as 5px, or
            // even "initial", still resolves to length0 when the other value is none or hidden.
            return CssValues.Constants.length0;
        }
        else if (token == CssValues.Constants.initialKeyword)
        {
            // This matches getDefaultValue, so "initial" and an unset value resolve to the same
            // medium keyword.
            return CssValues.Constants.mediumKeyword;
        }

        return super.resolveValue(notif, resolver, property, container, token, styleSheetID);
    }
}
