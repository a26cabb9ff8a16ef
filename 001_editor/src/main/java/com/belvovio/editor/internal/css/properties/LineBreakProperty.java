/*
 * Defines the complex "line-break" property for InitialAwareParser. It supplies the name, the
 * PropertyId, a four-keyword table and AUTO as the default.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class LineBreakProperty extends InitialAwareParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("auto", Keywords.AUTO);
        // "loose" and "strict" map to constants specific to line breaking. "auto" and "normal"
        // reuse the generic AUTO and NORMAL constants that other properties also use.
        keywords.add("loose", Keywords.looseLineBreak);
        keywords.add("normal", Keywords.NORMAL);
        keywords.add("strict", Keywords.strictLineBreak);
    }

    @Override
    public String getName() {
        return "line-break";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.LINE_BREAK;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // The default is the AUTO constant, which is also the value of the "auto" table entry.
        return Keywords.AUTO;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
