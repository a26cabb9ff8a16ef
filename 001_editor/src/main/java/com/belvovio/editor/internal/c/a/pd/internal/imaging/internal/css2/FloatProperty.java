/*
 * Describes the float property, which accepts none, left or right, defaults to none and inherits
 * its resolution from ShapeOperandResolver.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class FloatProperty extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ShapeOperandResolver {
    /**
     * One static table for all instances, filled at class load with the three keywords and handed
     * out unchanged by getValueRegistry.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue> keywordValues = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue>();

    static {
        keywordValues.put("none", CssConstants.Values.keywordNone);
        keywordValues.put("left", CssConstants.Values.keywordLeft);
        keywordValues.put("right", CssConstants.Values.keywordRight);
    }

    @Override
    public String getName() {
        return "float";
    }

    @Override
    public PropertyId getDescriptor() {
        // The descriptor is PropertyId.floating, which does not match the property text float.
        return PropertyId.floating;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // This is the same keywordNone constant that the none entry maps to, so a default and a
        // parsed none compare equal by reference.
        return CssConstants.Values.keywordNone;
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }
}
