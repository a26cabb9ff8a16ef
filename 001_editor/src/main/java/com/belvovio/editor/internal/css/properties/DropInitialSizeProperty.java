/*
 * Describes the drop-initial-size property to the LengthOrKeywordParser base: its name, its
 * PropertyId, a non-complex flag, AUTO as the default, and a keyword dictionary with one entry.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

public class DropInitialSizeProperty extends LengthOrKeywordParser {
    /**
     * Static and filled once when the class loads, so every instance shares this map; "auto" is
     * its only entry.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();
    static {
        keywords.put("auto", Keywords.AUTO);
    }
    @Override
    public String getName() {
        return "drop-initial-size";
    }
    @Override
    public PropertyId getType() {
        return PropertyId.DROP_INITIAL_SIZE;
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
        // Returns the shared map itself, not a new one.
        return keywords;
    }
}
