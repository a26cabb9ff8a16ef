/*
 * Defines drop-initial-after-align as an initial-aware keyword property that defaults to baseline.
 * Its static map of twelve alignment keywords is built once at class initialization and returned
 * by getDictionary. Unlike alignment-adjust, it lists use-script and has no auto entry.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class DropInitialAfterAlignProperty
    extends InitialAwareParser {
    /**
     * One map is shared by every instance, and it is declared before the static block that fills
     * it.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();
    
    @Override
    public String getName() {
        return "drop-initial-after-align";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.DROP_INITIAL_AFTER_ALIGN;
    }
    
    @Override
    public boolean isComplex() {
        return false;
    }
    
    @Override
    public CssValue getDefault() {
        return Keywords.BASELINE;
    }
    
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
    
    static {
        // baseline, the default, is listed as well, so the default is also accepted when written
        // explicitly.
        keywords.put("baseline", Keywords.BASELINE);
        keywords.put("use-script", Keywords.USE_SCRIPT);
        keywords.put("before-edge", Keywords.BEFORE_EDGE);
        keywords.put("text-before-edge", Keywords.TEXT_BEFORE_EDGE);
        keywords.put("after-edge", Keywords.AFTER_EDGE);
        keywords.put("text-after-edge", Keywords.TEXT_AFTER_EDGE);
        keywords.put("central", Keywords.CENTRAL);
        keywords.put("middle", Keywords.MIDDLE);
        keywords.put("ideographic", Keywords.IDEOGRAPHIC);
        keywords.put("alphabetic", Keywords.ALPHABETIC);
        keywords.put("hanging", Keywords.HANGING);
        keywords.put("mathematical", Keywords.MATHEMATICAL);
    }
}
