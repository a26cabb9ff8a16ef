/*
 * Defines the alignment-adjust property as a length-or-keyword parser with a fixed table of twelve
 * baseline and edge keywords. The table is a class-wide map that the static block fills once and
 * getDictionary returns. The value reported as the default is auto.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class AlignmentAdjustProperty
    extends LengthOrKeywordParser {
    /**
     * This field is declared above the static block so it already exists when the block fills it,
     * because Java runs static initializers in textual order. One map is shared by every instance.
     */
    private static final KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();
    
    @Override
    public String getName() {
        return "alignment-adjust";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.ALIGNMENT_ADJUST;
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
        // auto is listed here as well as being the default, so the default can also be written out
        // explicitly.
        keywords.put("auto", Keywords.AUTO);
        keywords.put("baseline", Keywords.BASELINE);
        keywords.put("before-edge", Keywords.BEFORE_EDGE);
        keywords.put("text-before-edge", Keywords.TEXT_BEFORE_EDGE);
        keywords.put("middle", Keywords.MIDDLE);
        keywords.put("central", Keywords.CENTRAL);
        keywords.put("after-edge", Keywords.AFTER_EDGE);
        keywords.put("text-after-edge", Keywords.TEXT_AFTER_EDGE);
        keywords.put("ideographic", Keywords.IDEOGRAPHIC);
        keywords.put("alphabetic", Keywords.ALPHABETIC);
        keywords.put("hanging", Keywords.HANGING);
        keywords.put("mathematical", Keywords.MATHEMATICAL);
    }
}
