/*
 * Describes the background-clip property to the inherited InitialAwareParser: its name, its
 * PropertyId, a true complex flag, border-box as the default and a map of three keywords.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/**
 * Represents the background-clip property.
 */
public class BackgroundClipProperty extends InitialAwareParser {

    /**
     * The mapping between keywords and the values.
     */
    private final static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        // Each keyword string maps to a shared static CssConstants instance rather than a new
        // value, so a parsed keyword and the default border-box can be the very same object.
        keywords.put("border-box", CssConstants.BORDER_BOX);
        keywords.put("padding-box", CssConstants.PADDING_BOX);
        keywords.put("content-box", CssConstants.CONTENT_BOX);
    }

     @Override
    public String getName() {
        return "background-clip";
    }

     @Override
    public PropertyId getType() {
        return PropertyId.BACKGROUND_CLIP;
    }

     @Override
    public boolean isComplex() {
        return true;
    }

     @Override
    public CssValue getDefault() {
        return CssConstants.BORDER_BOX;
    }

     @Override
    public KeywordMap<CssValue> getDictionary() {
        // Returns the static map itself, so every instance of this class hands out one and the
        // same object.
        return keywords;
    }

}
