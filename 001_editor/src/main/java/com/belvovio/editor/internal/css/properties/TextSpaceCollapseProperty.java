/*
 * Declares text-space-collapse as an initial-aware keyword parser marked complex, defaulting to
 * collapse. The base class parses values through the map from getDictionary, which holds collapse,
 * preserve and preserve-breaks.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

/// <summary>
/// Proxy for text-space-collapse
/// </summary>
public class TextSpaceCollapseProperty extends InitialAwareParser {
    /**
     * Filled once in the static block and shared by all instances; the value getDefault returns is
     * the same constant stored here under collapse.
     */
    private static KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
        keywordValues.put("collapse", Keywords.COLLAPSE);
        keywordValues.put("preserve", Keywords.PRESERVE);
        keywordValues.put("preserve-breaks", Keywords.PRESERVE_BREAKS);
    }

    @Override
    public String getName() {
        return "text-space-collapse";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_SPACE_COLLAPSE;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.COLLAPSE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }
}
