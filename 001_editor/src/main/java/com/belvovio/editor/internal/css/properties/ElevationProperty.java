/*
 * Describes the elevation property to IdentifierValueParser: five keywords, LEVEL as the default,
 * and a complex flag, each returned by a fixed override.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.IdentifierValueParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

public class ElevationProperty extends IdentifierValueParser {
    /**
     * Static map shared by all instances and filled once when the class loads; its keys are the
     * exact strings put below.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();
    
    static {
        keywords.put("below", Keywords.BELOW);
        keywords.put("level", Keywords.LEVEL);
        keywords.put("above", Keywords.ABOVE);
        keywords.put("higher", Keywords.HIGHER);
        keywords.put("lower", Keywords.LOWER);
    }
    @Override
    public String getName() {
        return "elevation";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.ELEVATION;
    }
    
    @Override
    public boolean isComplex() {
        return true;
    }
    
    @Override
    public CssValue getDefault() {
        // LEVEL is also one of the dictionary's entries, so the default is a value a stylesheet
        // can name by keyword.
        return Keywords.LEVEL;
    }
    
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
