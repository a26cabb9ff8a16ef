/*
 * Describes target-name by name and PropertyId, offers five keywords through getValueRegistry and
 * defaults to current; unlike target-new, isReference reports true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupColorResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class TargetNameProperty extends LookupColorResolver {
    /**
     * current, root, parent, new and modal each map to one shared constant, filled once in the
     * static block.
     */
    private static KeywordMap<CssValue> targetKeywords = new KeywordMap<CssValue>();

    static {
        targetKeywords.put("current", CssConstants.Values.keywordCurrent);
        targetKeywords.put("root", CssConstants.Values.keywordRoot);
        targetKeywords.put("parent", CssConstants.Values.keywordParent);
        targetKeywords.put("new", CssConstants.Values.keywordNew);
        targetKeywords.put("modal", CssConstants.Values.keywordModal);

    }

    @Override
    public String getName() {
        return "target-name";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TARGET_NAME;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // Returns the same constant the table maps current to, so the default and an explicit
        // current are the same object.
        return CssConstants.Values.keywordCurrent;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return targetKeywords;
    }
}
