/*
 * Describes the fit property: four accepted keywords (fill, hidden, meet, slice), a default of
 * fill, and all parsing left to CssValueParser.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class FitProperty extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser {
    /**
     * Built once in the static block below and shared by every instance; getValueRegistry returns
     * this same map object.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue> keywordValues = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue>();

    static {
        keywordValues.put("fill", CssConstants.Values.keywordFill);
        keywordValues.put("hidden", CssConstants.Values.keywordHidden);
        keywordValues.put("meet", CssConstants.Values.keywordMeet);
        keywordValues.put("slice", CssConstants.Values.keywordSlice);
    }

    @Override
    public String getName() {
        return "fit";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.fit;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // This is the same keywordFill constant that the table maps fill to, so identity checks
        // against the default and against a parsed fill both match.
        return CssConstants.Values.keywordFill;
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }
}
