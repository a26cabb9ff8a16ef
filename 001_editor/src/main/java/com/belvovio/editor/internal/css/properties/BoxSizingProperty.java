/*
 * Defines box-sizing as an initial-aware keyword property that accepts border-box and content-box,
 * with content-box as the default. The static two-entry map is filled once at class initialization
 * and returned by getDictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class BoxSizingProperty
    extends InitialAwareParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();
    
    @Override
    public String getName() {
        return "box-sizing";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BOX_SIZING;
    }
    
    @Override
    public boolean isComplex() {
        return false;
    }
    
    @Override
    public CssValue getDefault() {
        return Keywords.CONTENT_BOX;
    }
    
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
    
    static {
        // The default, content-box, is listed as well so it can be written explicitly.
        keywords.put("border-box", Keywords.BORDER_BOX);
        keywords.put("content-box", Keywords.CONTENT_BOX);
    }
}
