/*
 * Describes the clear property to the shared keyword-parsing base class: its name, property id, a
 * NONE default and a dictionary that maps none, left, right and both to keyword constants.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

public class ClearProperty extends InitialAwareParser {
    /**
     * Static, so all instances share the one map that the static block fills once at class load.
     * getDictionary returns this same map, not a copy.
     */
    private static KeywordMap<CssValue> clearValues = new KeywordMap<>();

    @Override
    public String getName() {
        return "clear";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.CLEAR;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.NONE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return clearValues;
    }

    static {
        clearValues.put("none", CssConstants.Keywords.NONE);
        clearValues.put("left", CssConstants.Keywords.LEFT);
        clearValues.put("right", CssConstants.Keywords.RIGHT);
        clearValues.put("both", CssConstants.Keywords.clearBoth);
    }
}
