/*
 * Describes target-position as a keyword-only property with four keywords and above as the
 * default. The keyword table is exposed through getValueRegistry. The base parser resolves terms
 * against it, and the target shorthand in this package uses it to decide which words belong to
 * target-position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The target-position descriptor.
 */
public class CssTargetPositionProperty extends CssValueParser {
    /**
     * Static and shared by every instance. It is filled once by the static block at class load,
     * and this class never changes it afterwards.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap();

    static {
        keywords.put("above", CssConstants.Values.keywordAbove);
        keywords.put("behind", CssConstants.Values.keywordBehind);
        keywords.put("front", CssConstants.Values.keywordFront);
        keywords.put("back", CssConstants.Values.keywordBack);
    }

    @Override
    public String getName() {
        return "target-position";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TARGET_POSITION;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordAbove;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
