/*
 * Defines border-bottom-width with thin, medium and thick keywords, slot index 38 and a medium
 * default. It also overrides value resolution so the width depends on another computed property.
 * The resolver first computes the value at the index it maps from 37, and that result decides
 * whether the declared width is used at all.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BorderBottomWidthProperty extends PrimaryValueParser {
    /**
     * Shared static keyword map, filled once; getKeywords returns this same instance.
     */
    private static final StringDictionary2<Token> keywords;

    static {
        keywords = new StringDictionary2();
        keywords.put("thin", CssValues.Constants.thinKeyword);
        keywords.put("medium", CssValues.Constants.mediumKeyword);
        keywords.put("thick", CssValues.Constants.thickKeyword);
    }

    @Override
    public String getName() {
        return "border-bottom-width";
    }

    @Override
    public int getIndex() {
        return 38;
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
    public Token resolveValue(final ContainerAccess container, final StyleResolver resolver, final String propertyName, final StyleDeclarations style, final Token value, final int elementId) {
        // A none or hidden border style makes the width resolve to zero.
        final Token borderStyle = resolver.computeValue(container, propertyName, resolver.getIndexByElement(37));
        // Tokens are compared by reference, so the check only matches when the resolver returns
        // the shared CssValues constants themselves.
        if (CssValues.Constants.noneKeyword != borderStyle && CssValues.Constants.hiddenKeyword != borderStyle) {
            // An initial value resolves straight to medium, the same as getDefaultValue, without
            // going through the base resolution.
            if (value == CssValues.Constants.initialKeyword) {
                return CssValues.Constants.mediumKeyword;
            }
            return super.resolveValue(container, resolver, propertyName, style, value, elementId);
        } else {
            // The declared value is discarded here, initial included; for example, a declared
            // thick width with a hidden style resolves to length0.
            return CssValues.Constants.length0;
        }
    }
}
