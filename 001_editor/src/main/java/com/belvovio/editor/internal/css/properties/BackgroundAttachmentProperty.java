/*
 * Supplies the parser data for background-attachment: its name and property id, a static map of
 * its two keywords to shared constants, and SCROLL as the default value.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

/**
 * Keyword parser for "background-attachment": fixed or scroll, default scroll. Not inherited.
 */
public class BackgroundAttachmentProperty extends InitialAwareParser {
    /**
     * Static, so one map is shared by every instance and filled once when the class loads.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("fixed", CssConstants.Keywords.FIXED);
        keywords.put("scroll", CssConstants.Keywords.SCROLL);
    }

    @Override
    public String getName() {
        return "background-attachment";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.BACKGROUND_ATTACHMENT;
    }

    @Override
    public boolean isComplex() {
        // False here, while the speak-* parsers in this package return true.
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.SCROLL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
