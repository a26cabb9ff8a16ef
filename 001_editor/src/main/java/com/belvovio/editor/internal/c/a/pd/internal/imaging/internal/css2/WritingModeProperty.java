/*
 * Describes writing-mode to the keyword-based parser it extends. The three keywords below are the
 * accepted values, and horizontal-tb is the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;

public class WritingModeProperty extends CssValueParser {
    /**
     * Filled once in the static block and shared by every instance. The keys are the literal CSS
     * spellings, each bound to a shared constant.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("horizontal-tb", CssConstants.Values.horizontalTb);
        keywords.put("vertical-rl", CssConstants.Values.verticalRl);
        keywords.put("vertical-lr", CssConstants.Values.verticalLr);
    }

    @Override
    public String getName() {
        return "writing-mode";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.WRITING_MODE;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // Same object as the horizontal-tb registry entry, so a parsed horizontal-tb and the
        // default are identical references.
        return CssConstants.Values.horizontalTb;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
