/*
 * Describes font-variant-ligatures to the shared keyword-parsing base class, giving its name,
 * property id, a NORMAL default and a static keyword dictionary. FontVariantShorthandProperty also
 * reads this dictionary through the resolver to pick out which font-variant identifiers are
 * ligature keywords.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

public class FontVariantLigaturesProperty extends InitialAwareParser {
    /**
     * The static block fills this map once at class load, and every instance shares it.
     * getDictionary hands out the map directly.
     */
    private static KeywordMap<CssValue> ligatureValues = new KeywordMap<>();

    @Override
    public String getName() {
        return "font-variant-ligatures";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.FONT_VARIANT_LIGATURES;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return ligatureValues;
    }

    static {
        ligatureValues.put("normal", CssConstants.Keywords.NORMAL);
        // In the shorthand, none goes to the ligatures list only if the alternates, caps and
        // east-asian dictionaries do not hold it, because those three are checked first.
        ligatureValues.put("none", CssConstants.Keywords.NONE);
        ligatureValues.put("common-ligatures", CssConstants.Keywords.commonLigatures);
        ligatureValues.put("no-common-ligatures", CssConstants.Keywords.noCommonLigatures);
        ligatureValues.put("discretionary-ligatures", CssConstants.Keywords.discretionaryLigatures);
        ligatureValues.put("no-discretionary-ligatures", CssConstants.Keywords.noDiscretionaryLigatures);
        ligatureValues.put("historical-ligatures", CssConstants.Keywords.historicalLigatures);
        ligatureValues.put("no-historical-ligatures", CssConstants.Keywords.noHistoricalLigatures);
        ligatureValues.put("contextual", CssConstants.Keywords.contextualLigatures);
        ligatureValues.put("no-contextual", CssConstants.Keywords.noContextualLigatures);
    }
}
