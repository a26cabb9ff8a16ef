/*
 * Describes the background-repeat longhand for InitialAwareParser, which reads the static keyword
 * table through getDictionary. The table maps the four repeat keywords to shared Keywords
 * constants, and REPEAT is the default value.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;

public class BackgroundRepeatProperty extends InitialAwareParser
{
    private static final KeywordMap<CssValue> keywords;
    
    @Override
    public String getName() {
        return "background-repeat";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BACKGROUND_REPEAT;
    }
    
    @Override
    public boolean isComplex() {
        return false;
    }
    
    @Override
    public CssValue getDefault() {
        return Keywords.REPEAT;
    }
    
    /**
     * Returns the static table itself rather than a copy, so any change a caller makes to it
     * affects every later lookup.
     */
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return BackgroundRepeatProperty.keywords;
    }
    
    static {
        // Filled once when the class loads, before any instance can call getDictionary; each
        // keyword maps to its shared Keywords constant.
        keywords = new KeywordMap<CssValue>();
        BackgroundRepeatProperty.keywords.put("repeat", Keywords.REPEAT);
        BackgroundRepeatProperty.keywords.put("repeat-x", Keywords.REPEAT_X);
        BackgroundRepeatProperty.keywords.put("repeat-y", Keywords.REPEAT_Y);
        BackgroundRepeatProperty.keywords.put("no-repeat", Keywords.NO_REPEAT);
    }
}
