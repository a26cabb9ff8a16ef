/*
 * Defines break-before as an initial-aware keyword property with auto as its default. Its static
 * map holds thirteen keywords covering page, side, column and region breaks and their avoid forms,
 * the same set as break-after and break-inside. getDictionary returns that map, which is filled
 * once when the class initializes.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class BreakBeforeProperty extends InitialAwareParser {
    /**
     * This map is static and shared by all instances, so any change to its entries affects every
     * parser of this property.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    @Override
    public String getName() {
        return "break-before";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BREAK_BEFORE;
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
        keywords.put("auto", Keywords.AUTO);
        // avoid and always map to the avoidPageBreak and alwaysPageBreak constants, so avoid and
        // avoid-page are stored under different constants.
        keywords.put("avoid", Keywords.avoidPageBreak);
        keywords.put("always", Keywords.alwaysPageBreak);
        keywords.put("page", Keywords.PAGE);
        keywords.put("left", Keywords.LEFT);
        keywords.put("right", Keywords.RIGHT);
        keywords.put("recto", Keywords.RECTO);
        keywords.put("verso", Keywords.VERSO);
        keywords.put("column", Keywords.COLUMN);
        keywords.put("region", Keywords.REGION);
        keywords.put("avoid-page", Keywords.AVOID_PAGE);
        keywords.put("avoid-column", Keywords.AVOID_COLUMN);
        keywords.put("avoid-region", Keywords.AVOID_REGION);
    }
}
