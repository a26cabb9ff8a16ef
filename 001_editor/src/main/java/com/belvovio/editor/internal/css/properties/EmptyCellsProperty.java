/*
 * Describes the empty-cells property to InitialAwareParser, with two keywords, show and hide, a
 * complex flag, and show as the default.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

public class EmptyCellsProperty extends InitialAwareParser {
    /**
     * Shared static map, filled once when the class loads; its entries use the showValue and
     * hideValue constants.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();
    
    static {
        keywords.put("show", Keywords.showValue);
        keywords.put("hide", Keywords.hideValue);
    }
    @Override
    public String getName() {
        return "empty-cells";
    }
    @Override
    public PropertyId getType() {
        return PropertyId.EMPTY_CELLS;
    }
    @Override
    public boolean isComplex() {
        return true;
    }
    @Override
    public CssValue getDefault() {
        return Keywords.showValue;
    }
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
