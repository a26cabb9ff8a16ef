/*
 * Describes the fit property to InitialAwareParser: four keywords, FILL as the default, and a
 * non-complex flag.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

public class FitProperty extends InitialAwareParser {
    /**
     * Static map shared by every instance and filled once when the class loads; its keys are the
     * exact strings put below.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();
    
    static {
        keywords.put("fill", Keywords.FILL);
        keywords.put("hidden", Keywords.HIDDEN);
        keywords.put("meet", Keywords.MEET);
        keywords.put("slice", Keywords.SLICE);
    }
    @Override
    public String getName() {
        return "fit";
    }
    @Override
    public PropertyId getType() {
        return PropertyId.FIT;
    }
    @Override
    public boolean isComplex() {
        return false;
    }
    @Override
    public CssValue getDefault() {
        // The default FILL is also the value that the "fill" keyword maps to.
        return Keywords.FILL;
    }
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
