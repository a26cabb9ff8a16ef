/*
 * Describes word-wrap on top of TypedNode rather than the parser bases its sibling properties use,
 * giving its name, its PropertyId, a true complex flag, normal as the default and the keyword map.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.TypedNode;

public class WordWrapProperty extends TypedNode {

    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        // Two keywords only, normal and break-word, each mapped to a shared CssConstants instance.
        keywords.put("normal", CssConstants.NORMAL);
        keywords.put("break-word", CssConstants.BREAK_WORD);
    }

    @Override
    public String getName() {
        return "word-wrap";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.WORD_WRAP;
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
