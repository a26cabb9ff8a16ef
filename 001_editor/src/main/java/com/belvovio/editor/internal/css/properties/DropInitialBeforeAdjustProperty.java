/*
 * Defines drop-initial-before-adjust as a length-or-keyword property whose default is
 * text-before-edge. Its static map holds six edge and center keywords, fewer than the neighbouring
 * drop-initial align properties, and getDictionary returns it.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class DropInitialBeforeAdjustProperty
    extends LengthOrKeywordParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();
    
    @Override
    public String getName() {
        return "drop-initial-before-adjust";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.DROP_INITIAL_BEFORE_ADJUST;
    }
    
    @Override
    public boolean isComplex() {
        return false;
    }
    
    @Override
    public CssValue getDefault() {
        return Keywords.TEXT_BEFORE_EDGE;
    }
    
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
    
    static {
        // There is no auto or baseline entry, so those identifiers find no keyword here. The
        // default, text-before-edge, is present.
        keywords.put("before-edge", Keywords.BEFORE_EDGE);
        keywords.put("text-before-edge", Keywords.TEXT_BEFORE_EDGE);
        keywords.put("central", Keywords.CENTRAL);
        keywords.put("middle", Keywords.MIDDLE);
        keywords.put("hanging", Keywords.HANGING);
        keywords.put("mathematical", Keywords.MATHEMATICAL);
    }
}
