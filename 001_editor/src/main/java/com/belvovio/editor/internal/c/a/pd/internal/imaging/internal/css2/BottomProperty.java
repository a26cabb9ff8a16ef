/*
 * Supplies the descriptor for the bottom property. It gives the name, PropertyId and an auto
 * default to the inherited LookupNumericResolver logic, with auto as the only registered keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BottomProperty extends LookupNumericResolver {
    /**
     * This field is not final, but the static block assigns and fills it once, before any instance
     * can read it.
     */
    private static KeywordMap<CssValue> keywords;

    static {
        BottomProperty.keywords = new KeywordMap<CssValue>();
        BottomProperty.keywords.put("auto", CssConstants.Values.keywordAuto);
    }

    @Override
    public String getName() {
        return "bottom";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.bottom;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // The default is the same constant the "auto" entry maps to.
        return CssConstants.Values.keywordAuto;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return BottomProperty.keywords;
    }
}
