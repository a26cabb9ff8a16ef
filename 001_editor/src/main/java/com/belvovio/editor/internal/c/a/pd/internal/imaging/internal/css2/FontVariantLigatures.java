/*
 * Parses the font-variant-ligatures property using only a keyword table. The inherited
 * CssValueParser performs resolution; this class supplies the name, its PropertyId, the default
 * normal, and ten keywords. The keywords are normal, none, and four pairs in which each feature
 * has an enabling and a no- disabling form.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class FontVariantLigatures extends CssValueParser {
    /**
     * Shared static map, filled once by the initializer below and exposed through
     * getValueRegistry.
     */
    private static KeywordMap<CssValue> keywords;

    @Override
    public String getName() {
        return "font-variant-ligatures";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.FONT_VARIANT_LIGATURES;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    /**
     * Returns the constant also registered under "normal", so an omitted value and an explicit
     * normal resolve to the same instance.
     */
    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    static {
        keywords = new KeywordMap<>();
        keywords.put("normal", CssConstants.Values.keywordNormal);
        // Maps to keywordNone, the same shared constant that BorderLeftWidth compares computed
        // styles against.
        keywords.put("none", CssConstants.Values.keywordNone);
        // The remaining eight entries come in pairs, each feature followed by its no- prefixed
        // opposite, and every key maps to a distinct constant.
        keywords.put("common-ligatures", CssConstants.Values.commonLigatures);
        keywords.put("no-common-ligatures", CssConstants.Values.noCommonLigatures);
        keywords.put("discretionary-ligatures", CssConstants.Values.discretionaryLigatures);
        keywords.put("no-discretionary-ligatures", CssConstants.Values.noDiscretionaryLigatures);
        keywords.put("historical-ligatures", CssConstants.Values.historicalLigatures);
        keywords.put("no-historical-ligatures", CssConstants.Values.noHistoricalLigatures);
        keywords.put("contextual", CssConstants.Values.contextual);
        keywords.put("no-contextual", CssConstants.Values.noContextual);
    }
}
