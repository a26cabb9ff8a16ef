/*
 * Defines text-decoration-skip as a keyword property with six keywords mapped to shared Keywords
 * constants. Its default is objects, and parsing is left to InitialAwareParser using this
 * dictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

/**
 * Represents the text decoration skip property
 */
public class TextDecorationSkipProperty extends InitialAwareParser {

    /**
     * One static map is filled once at class load and shared by every instance.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();
    static {
        keywordValues.add("none", Keywords.NONE);
        keywordValues.add("objects", Keywords.objectsValue);
        keywordValues.add("spaces", Keywords.spacesValue);
        keywordValues.add("ink", Keywords.inkValue);
        keywordValues.add("edges", Keywords.edgesValue);
        // The key "box-decoration" maps to the constant Keywords.boxDecorationBreak.
        keywordValues.add("box-decoration", Keywords.boxDecorationBreak);
    }

    @Override
    public String getName() {
        return "text-decoration-skip";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_DECORATION_SKIP;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // The default is the same constant that the key "objects" resolves to, so an unset value
        // and an explicit objects compare equal by identity.
        return Keywords.objectsValue;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }
}
