/*
 * Defines the non-complex "line-stacking-strategy" property for InitialAwareParser. It supplies
 * the name, the PropertyId, a four-keyword table and INLINE_LINE_HEIGHT as the default.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class LineStackingStrategyProperty extends InitialAwareParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        // Each keyword text maps to a constant of its own, so all four entries resolve to distinct
        // values.
        keywords.add("inline-line-height", Keywords.INLINE_LINE_HEIGHT);
        keywords.add("block-line-height", Keywords.BLOCK_LINE_HEIGHT);
        keywords.add("max-height", Keywords.MAX_HEIGHT);
        keywords.add("grid-height", Keywords.GRID_HEIGHT);
    }

    @Override
    public String getName() {
        return "line-stacking-strategy";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.LINE_STACKING_STRATEGY;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // This is the same constant the "inline-line-height" entry maps to, so the default and
        // that explicit keyword are one object.
        return Keywords.INLINE_LINE_HEIGHT;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
