/*
 * Describes target-new by name and PropertyId, with window, tab and none as its keywords exposed
 * through getValueRegistry and window as the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class TargetNewProperty extends CssValueParser {
    /**
     * none here maps to the same keywordNone constant that max-height uses, so both properties
     * share that value object.
     */
    private static KeywordMap<CssValue> newWindowKeywords = new KeywordMap<CssValue>();

    static {
        newWindowKeywords.put("window", CssConstants.Values.keywordWindow);
        newWindowKeywords.put("tab", CssConstants.Values.keywordTab);
        newWindowKeywords.put("none", CssConstants.Values.keywordNone);

    }

    @Override
    public String getName() {
        return "target-new";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TARGET_NEW;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // window is both the default and a table entry, so the default is the same object as an
        // explicit window.
        return CssConstants.Values.keywordWindow;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return newWindowKeywords;
    }
}
