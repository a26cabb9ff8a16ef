/*
 * Defines the bottom property as a length-or-keyword parser whose only keyword is auto, which is
 * also its default. The one-entry map is static and is returned by getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class BottomProperty 
    extends LengthOrKeywordParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();
    
    @Override
    public String getName() {
        return "bottom";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BOTTOM;
    }
    
    @Override
    public boolean isComplex() {
        return false;
    }
    
    @Override
    public CssValue getDefault() {
        return Keywords.AUTO;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
    
    static {
        // Only auto is listed, so any other identifier finds no entry in this map.
        keywords.put("auto", Keywords.AUTO);
    }
}
