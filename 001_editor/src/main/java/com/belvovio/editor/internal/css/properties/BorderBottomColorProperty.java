/*
 * Parses border-bottom-color with ColorParser and makes it take border-color's value when it has
 * no concrete color of its own.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.css.color.ColorParser;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;

public class BorderBottomColorProperty extends ColorParser
{
    @Override
    public String getName() {
        return "border-bottom-color";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_BOTTOM_COLOR;
    }
    
    @Override
    public boolean isComplex() {
        return false;
    }
    
    @Override
    public CssValue getDefault() {
        return Keywords.currentColor;
    }
    
    /**
     * When the value is null, currentColor or INITIAL, the result is whatever the resolver
     * computes for border-color on the same parent and schema name, found by that property's
     * index. Any other value goes through ColorParser's own defaulting. So initial yields
     * border-color's value, not getDefault's currentColor.
     */
    @Override
    public CssValue withDefault(final CssComponent parent, final StyleResolver schemas, final String schemaName, final PropertySet properties, final CssValue value, final int whiteSpace) {
        if (value == null || Keywords.currentColor == value || Keywords.INITIAL == value) {
            return schemas.resolveProperty(parent, schemaName, schemas.getIndexByKey(PropertyId.BORDER_COLOR));
        }
        return super.withDefault(parent, schemas, schemaName, properties, value, whiteSpace);
    }
}
