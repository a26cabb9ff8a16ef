/*
 * Declares outline-width with the keywords thin, medium and thick and medium as default. Its parse
 * step throws on a negative numeric value. Its resolve step forces a zero length when another
 * property's computed value is none or hidden. Parsing runs on the declared term; resolution runs
 * later with a container and pseudo name, and only resolution consults the other property.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;

public class OutlineWidthProperty extends PrimaryValueParser {

    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    @Override
    public String getName() {
        return "outline-width";
    }

    @Override
    public int getIndex() {
        return 192;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.mediumKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        keywords.add("thin", CssValues.Constants.thinKeyword);
        keywords.add("medium", CssValues.Constants.mediumKeyword);
        keywords.add("thick", CssValues.Constants.thickKeyword);
    }

    @Override
    public Token parseValue(CssTerm term, StyleResolver resolver) {
        Token value = super.parseValue(term, resolver);
        // Only tokens with code 1 are cast to PropertyValue and checked; tokens with any other
        // code are returned unchanged.
        if (value.getCode() == 1) {
            PropertyValue _value = (PropertyValue) value;
            // Negative widths are rejected
            if (_value.getFlags() != 21)
                if (_value.getFloatValue((short) 1) < 0.0F) {
                    // The error carries the token's describe() text.
                    throw CssValueHelper.invalidPropertyValueError(value.describe());
                }
        }
        return value;
    }

    @Override
    public Token resolveValue(ContainerAccess container, StyleResolver resolver, String pseudoName, StyleDeclarations resolving, Token value, int flags) {
        // An outline whose style is none or hidden has zero width
        Token outlineStyle = resolver.computeValue(container, pseudoName, resolver.getIndexByElement(191));
        if (CssValues.Constants.noneKeyword == outlineStyle || CssValues.Constants.hiddenKeyword == outlineStyle)
            return CssValues.Constants.length0;
        return super.resolveValue(container, resolver, pseudoName, resolving, value, flags);
    }
}
