/*
 * Parses the font-variant-east-asian property by keyword lookup alone. The inherited
 * CssValueParser performs resolution; this class only provides the property name, its PropertyId,
 * the default normal, and a static table of ten keywords. The table covers the JIS variant years,
 * simplified and traditional forms, full and proportional widths, and ruby.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class FontVariantEastAsian extends CssValueParser {
    /**
     * Static and shared by all instances; null until the static block below has run.
     */
    private static KeywordMap<CssValue> keywords;

    @Override
    public String getName() {
        return "font-variant-east-asian";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.FONT_VARIANT_EAST_ASIAN;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    /**
     * The same keywordNormal constant registered under "normal" below, so default and explicit
     * normal compare equal by identity.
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
        // Ten keywords in total; the four jis entries each map to a separate constant rather than
        // one shared value.
        keywords = new KeywordMap<>();
        keywords.put("normal", CssConstants.Values.keywordNormal);
        keywords.put("jis78", CssConstants.Values.jis78);
        keywords.put("jis83", CssConstants.Values.jis83);
        keywords.put("jis90", CssConstants.Values.jis90);
        keywords.put("jis04", CssConstants.Values.jis04);
        keywords.put("simplified", CssConstants.Values.simplified);
        keywords.put("traditional", CssConstants.Values.traditional);
        keywords.put("full-width", CssConstants.Values.fullWidth);
        keywords.put("proportional-width", CssConstants.Values.proportionalWidth);
        keywords.put("ruby", CssConstants.Values.ruby);
    }
}
