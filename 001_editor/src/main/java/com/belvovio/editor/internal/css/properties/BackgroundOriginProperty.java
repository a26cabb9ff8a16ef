/*
 * Describes background-origin to the inherited InitialAwareParser with the same three box keywords
 * as background-clip but padding-box as the default, plus its name, its PropertyId and a true
 * complex flag.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/**
 * Represents the background-origin property.
 */
public class BackgroundOriginProperty extends InitialAwareParser {

    /**
     * The mapping between keywords and the values.
     */
    private final static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        // Keyword strings map to shared CssConstants instances, and the map is static, so every
        // instance of this class reads one map.
        keywords.put("border-box", CssConstants.BORDER_BOX);
        keywords.put("padding-box", CssConstants.PADDING_BOX);
        keywords.put("content-box", CssConstants.CONTENT_BOX);
    }

     @Override
    public String getName() {
        return "background-origin";
    }

     @Override
    public PropertyId getType() {
        return PropertyId.BACKGROUND_ORIGIN;
    }

     @Override
    public boolean isComplex() {
        return true;
    }

     @Override
    public CssValue getDefault() {
        // This default, padding-box, differs from background-clip's default of border-box even
        // though both properties share the same keywords.
        return CssConstants.PADDING_BOX;
    }

     @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

}
