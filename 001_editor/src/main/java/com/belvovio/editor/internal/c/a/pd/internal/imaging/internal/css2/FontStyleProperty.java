/*
 * Declares font-style with three keywords, normal, italic and oblique, resolved through a
 * CssValueParser base with normal as the default; resolve also maps initial to that default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Represents font-style css property.
 */
public class FontStyleProperty extends CssValueParser {
    /**
     * FontShorthandProperty checks this registry first when sorting shorthand keywords, but only
     * while no style has been taken. Adding a word here therefore claims it for font-style ahead
     * of the variant, weight, stretch and size registries.
     */
    private static KeywordMap<CssValue> STYLE_VALUES = new KeywordMap<CssValue>();

    static {
        STYLE_VALUES.put("normal", CssConstants.Values.KEYWORD_NORMAL);
        STYLE_VALUES.put("italic", CssConstants.Values.ITALIC);
        STYLE_VALUES.put("oblique", CssConstants.Values.OBLIQUE);
    }

    /**
     * Gets the name of this property.
     */
    @Override
    public String getName() {
        return "font-style";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.FONT_STYLE;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.KEYWORD_NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return STYLE_VALUES;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        // initial is matched by identity against the shared constant and replaced by getDefault,
        // so callers receive normal rather than the initial marker; every other base result is
        // returned as is.
        CssValue value = super.resolve(term, resolver);
        if (value == CssConstants.Values.KEYWORD_INITIAL) {
            return this.getDefault();
        }
        return value;
    }
}
