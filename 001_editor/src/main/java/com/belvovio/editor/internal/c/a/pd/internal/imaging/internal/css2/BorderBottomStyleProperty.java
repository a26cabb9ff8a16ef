/*
 * Defines border-bottom-style as a keyword property. A shared static table maps the ten border
 * style words to their constant values and is exposed as the value registry that the inherited
 * parser uses to resolve terms. The default is none, and resolveOrDefault maps the initial keyword
 * to none before deferring to the parent for every other value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderBottomStyleProperty extends CssValueParser {
    /**
     * Filled once in the static initializer and shared by all instances; nothing in this class
     * changes it afterwards.
     */
    private static final KeywordMap<CssValue> styleKeywords;

    static {
        styleKeywords = new KeywordMap<CssValue>();
        styleKeywords.put("none", CssConstants.Values.keywordNone);
        styleKeywords.put("hidden", CssConstants.Values.keywordHidden);
        styleKeywords.put("dotted", CssConstants.Values.keywordDotted);
        styleKeywords.put("dashed", CssConstants.Values.keywordDashed);
        styleKeywords.put("solid", CssConstants.Values.keywordSolid);
        styleKeywords.put("double", CssConstants.Values.keywordDouble);
        styleKeywords.put("groove", CssConstants.Values.keywordGroove);
        styleKeywords.put("ridge", CssConstants.Values.keywordRidge);
        styleKeywords.put("inset", CssConstants.Values.keywordInset);
        styleKeywords.put("outset", CssConstants.Values.keywordOutset);
    }

    @Override
    public String getName() {
        return "border-bottom-style";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_BOTTOM_STYLE;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    /**
     * Returns default property value.
     *
     * @return Default value
     */
    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return BorderBottomStyleProperty.styleKeywords;
    }

    /**
     * Resolves property value; the initial keyword resolves to none.
     *
     * @param ctx            Current style context
     * @param resolver       the style resolver instance
     * @param parameterName  property name for which value is needed
     * @param resolveCtx     property cascading context
     * @param term_value     the unresolved property value
     * @param currentElement the source element
     * @return Resolved value
     */
    @Override
    public CssValue resolveOrDefault(CssContext ctx, StyleResolver resolver, String parameterName, ValueContext resolveCtx, CssValue term_value, int currentElement) {
        // The check is by reference, so it matches only the shared initial constant; anything
        // else, including null, goes on to the parent resolution.
        if (term_value == CssConstants.Values.keywordInitial) return CssConstants.Values.keywordNone;
        return super.resolveOrDefault(ctx, resolver, parameterName, resolveCtx, term_value, currentElement);
    }
}
