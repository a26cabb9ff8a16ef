/*
 * Parses the font-variant-caps property by plain keyword lookup. The base CssValueParser does the
 * resolution work; this class only supplies the property name, its PropertyId, normal as the
 * default, and a static map of seven keywords. No resolve logic is overridden.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class FontVariantCaps extends CssValueParser {
    /**
     * Assigned and filled once in the static initializer and shared by every instance through
     * getValueRegistry.
     */
    private static KeywordMap<CssValue> keywords;

    @Override
    public String getName() {
        return "font-variant-caps";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.FONT_VARIANT_CAPS;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    /**
     * The default is the same constant that the "normal" entry maps to, so a default and an
     * explicit normal yield identical instances.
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
        // Seven entries, one per accepted keyword; each key is the lowercase hyphenated spelling
        // matched against the input.
        keywords = new KeywordMap<>();
        keywords.put("normal", CssConstants.Values.keywordNormal);
        keywords.put("small-caps", CssConstants.Values.smallCaps);
        keywords.put("all-small-caps", CssConstants.Values.allSmallCaps);
        keywords.put("petite-caps", CssConstants.Values.petiteCaps);
        keywords.put("all-petite-caps", CssConstants.Values.allPetiteCaps);
        keywords.put("unicase", CssConstants.Values.unicase);
        keywords.put("titling-caps", CssConstants.Values.titlingCaps);
    }
}
