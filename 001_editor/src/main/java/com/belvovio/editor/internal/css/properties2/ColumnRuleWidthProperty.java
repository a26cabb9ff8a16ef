/*
 * Resolves the column-rule width from the keywords thin, medium and thick or from a value handled
 * by the parent parser, defaulting to medium. parseValue first computes, for the same element, the
 * property the resolver holds at index 78. When that value is the none or hidden keyword it forces
 * a zero length; otherwise parsing falls through to the parent.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ColumnRuleWidthProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser {
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>(); static {
        keywords.put("thin", CssValues.Constants.thinKeyword);
        keywords.put("medium", CssValues.Constants.mediumKeyword);
        keywords.put("thick", CssValues.Constants.thickKeyword);
    }

    @Override
    public String getName() {
        return "column-rule-width";
    }

    @Override
    public int getIndex() {
        return 79;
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

    @Override
    public Token parseValue(ContainerAccess elementDecl, StyleResolver style, String name, StyleDeclarations declarations, Token tokens, int first) {
        // The check below compares by reference against the shared keyword constants, so it relies
        // on computeValue returning those same instances for none and hidden.
        Token ruleStyle = style.computeValue(elementDecl, name, style.getIndexByElement(78));

        // No visible rule means a zero width
        if (CssValues.Constants.noneKeyword == ruleStyle || CssValues.Constants.hiddenKeyword == ruleStyle) {
            // The declared width is ignored in this case: "thick" together with a none rule still
            // yields length0.
            return CssValues.Constants.length0;
        }

        return super.parseValue(elementDecl, style, name, declarations, tokens, first);
    }
}
