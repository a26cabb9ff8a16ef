/*
 * Defines the rest-after property as an ExtendedNode backed by a static keyword map of none plus
 * the five strengths x-weak through x-strong. The parent reads the map through getCache(), not the
 * getDictionary() override that most sibling properties use, and the default is NONE.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.ExtendedNode;

public class RestAfter extends ExtendedNode {
    /**
     * Holds the same six keywords as rest-before, so the Rest shorthand can send one term to both.
     */
    private static KeywordMap<CssValue> keywords;

    static {
        keywords = new KeywordMap<CssValue>();
        keywords.put("none", CssConstants.Keywords.NONE);
        keywords.put("x-weak", CssConstants.Keywords.X_WEAK);
        keywords.put("weak", CssConstants.Keywords.WEAK);
        keywords.put("medium", CssConstants.Keywords.MEDIUM);
        keywords.put("strong", CssConstants.Keywords.STRONG);
        keywords.put("x-strong", CssConstants.Keywords.X_STRONG);
    }

    @Override
    public String getName() {
        return "rest-after";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.REST_AFTER;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // The default NONE is one of the mapped keywords.
        return CssConstants.Keywords.NONE;
    }

    @Override
    public KeywordMap<CssValue> getCache() {
        return keywords;
    }
}
