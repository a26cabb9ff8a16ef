/*
 * Describes baseline-shift. LengthOrKeywordParser handles lengths, the static table supplies the
 * keywords baseline, sub and super, and BASELINE is the default, which is also one of the table's
 * own entries.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;

public class BaselineShiftProperty extends LengthOrKeywordParser
{
    private static final KeywordMap<CssValue> keywords;
    
    @Override
    public String getName() {
        return "baseline-shift";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BASELINE_SHIFT;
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
        return BaselineShiftProperty.keywords;
    }
    
    static {
        // Built once at class load and returned by getDictionary without copying, so every
        // instance shares the same three entries.
        keywords = new KeywordMap<CssValue>();
        BaselineShiftProperty.keywords.put("baseline", Keywords.BASELINE);
        BaselineShiftProperty.keywords.put("sub", Keywords.SUB);
        BaselineShiftProperty.keywords.put("super", Keywords.SUPER);
    }
}
