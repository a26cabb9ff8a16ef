/*
 * Describes word-wrap to the lookup resolver it extends, which reads the accepted values from the
 * registry here. These are normal and break-word, with normal as the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupColorResolver;

public class WordWrapProperty extends LookupColorResolver {
    /**
     * Static and filled once at class load. Each keyword maps to a shared constant, and the normal
     * entry is the same object getDefault returns.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("normal", CssConstants.Values.keywordNormal);
        keywords.put("break-word", CssConstants.Values.breakWord);
    }

    @Override
    public String getName() {
        return "word-wrap";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.WORD_WRAP;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
