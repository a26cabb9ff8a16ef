/*
 * Describes word-break to the inherited InitialAwareParser: normal, keep-all and break-all map to
 * CssConstants values, normal is the default, and the complex flag is true.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class WordBreakProperty extends InitialAwareParser {

    /**
     * Static and not final, one map serves all instances; getDictionary returns this same object,
     * so a put through that reference changes what every instance sees.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("normal", CssConstants.NORMAL);
        keywords.put("keep-all", CssConstants.keepAllWordBreak);
        keywords.put("break-all", CssConstants.breakAllWordBreak);
    }


    @Override
    public String getName() {
        return "word-break";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.WORD_BREAK;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
