/*
 * Declares stroke-width as an inherited LENGTH property; only the descriptive getters are
 * overridden, so the inherited LengthManager.createValue reads its specified values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * The SVG stroke-width property: a length or percentage, initially 1 (user unit), inherited.
 */
public class StrokeWidthProperty extends LengthManager {
    public boolean isInherited() {
        return true;
    }

    public String getPropertyName() {
        return "stroke-width";
    }

    public PropertyType getPropertyType() {
        return PropertyType.LENGTH;
    }

    /**
     * The shared CssKeywords.ONE constant, so every element without a stroke-width gets the same
     * object.
     */
    public CSSValue getDefaultValue() {
        return CssKeywords.ONE;
    }
}
