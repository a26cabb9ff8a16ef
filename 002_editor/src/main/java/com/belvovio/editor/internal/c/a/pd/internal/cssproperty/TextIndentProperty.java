/*
 * Declares text-indent for LengthManager: inherited, typed TEXT_INDENT, with CssKeywords.ZERO as
 * its initial value; parsing is left to the inherited createValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * The text-indent property (CSS Text 3): a length or percentage (negative values allowed),
 * initially 0, inherited.
 */
public class TextIndentProperty extends LengthManager {
    public boolean isInherited() {
        return true;
    }

    public String getPropertyName() {
        return "text-indent";
    }

    public PropertyType getPropertyType() {
        // A property-specific type rather than the generic LENGTH that stroke-width reports, so
        // code keyed on PropertyType can tell the two apart.
        return PropertyType.TEXT_INDENT;
    }

    public CSSValue getDefaultValue() {
        return CssKeywords.ZERO;
    }
}
