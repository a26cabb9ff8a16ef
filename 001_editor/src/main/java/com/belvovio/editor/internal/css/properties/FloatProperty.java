/*
 * Describes the float property to the ValueNode base, with three keywords (none, left and right),
 * NONE as the default, and a non-complex flag.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.ValueNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

public class FloatProperty extends ValueNode {
    /**
     * Shared static map, filled once when the class loads; LEFT and RIGHT are the same Keywords
     * constants that FitPositionProperty compares by identity.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();
    
    static {
        keywords.put("none", Keywords.NONE);
        keywords.put("left", Keywords.LEFT);
        keywords.put("right", Keywords.RIGHT);
    }
    @Override
    public String getName() {
        return "float";
    }
    @Override
    public PropertyId getType() {
        return PropertyId.FLOAT;
    }
    @Override
    public boolean isComplex() {
        return false;
    }
    @Override
    public CssValue getDefault() {
        return Keywords.NONE;
    }
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
