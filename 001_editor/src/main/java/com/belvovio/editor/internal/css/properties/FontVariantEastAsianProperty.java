/*
 * Describes font-variant-east-asian to the shared keyword-parsing base class, giving its name,
 * property id, a NORMAL default and a static keyword dictionary. The longhand uses the dictionary,
 * and FontVariantShorthandProperty also fetches it through the resolver. The shorthand uses it to
 * decide which font-variant identifiers go to east-asian.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

public class FontVariantEastAsianProperty extends InitialAwareParser {
    /**
     * The static block fills this map once at class load, and every instance shares it.
     * getDictionary returns the map itself.
     */
    private static KeywordMap<CssValue> eastAsianValues = new KeywordMap<>();

    @Override
    public String getName() {
        return "font-variant-east-asian";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.FONT_VARIANT_EAST_ASIAN;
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
        return eastAsianValues;
    }

    static {
        // The shorthand catches normal before it looks in any dictionary, so this entry never
        // decides how the shorthand routes a term.
        eastAsianValues.put("normal", CssConstants.Keywords.NORMAL);
        eastAsianValues.put("jis78", CssConstants.Keywords.jis78EastAsian);
        eastAsianValues.put("jis83", CssConstants.Keywords.jis83EastAsian);
        eastAsianValues.put("jis90", CssConstants.Keywords.jis90EastAsian);
        eastAsianValues.put("jis04", CssConstants.Keywords.jis04EastAsian);
        eastAsianValues.put("simplified", CssConstants.Keywords.simplifiedEastAsian);
        eastAsianValues.put("traditional", CssConstants.Keywords.traditionalEastAsian);
        eastAsianValues.put("full-width", CssConstants.Keywords.fullWidthEastAsian);
        eastAsianValues.put("proportional-width", CssConstants.Keywords.proportionalWidthEastAsian);
        eastAsianValues.put("ruby", CssConstants.Keywords.rubyEastAsian);
    }
}
