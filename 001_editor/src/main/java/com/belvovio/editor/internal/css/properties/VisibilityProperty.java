/*
 * Declares "visibility" with the keywords "visible", "hidden" and "collapse" and visibleValue as
 * the default; parsing of terms comes from InitialAwareParser.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/**
 * Parser for "visibility" property
 */
public class VisibilityProperty extends InitialAwareParser {

    /**
     * One static map for all instances, filled once at class load and returned directly by
     * getDictionary.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("visible", CssConstants.visibleValue);
        keywords.add("hidden", CssConstants.HIDDEN);
        keywords.add("collapse", CssConstants.COLLAPSE);
    }

    @Override
    public String getName() {
        return "visibility";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.VISIBILITY;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // Same constant that "visible" maps to, so an unset property and an explicit "visible"
        // yield the identical object.
        return CssConstants.visibleValue;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
