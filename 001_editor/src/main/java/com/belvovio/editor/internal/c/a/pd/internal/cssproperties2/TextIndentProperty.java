/*
 * Defines the text-indent property: inherited, initial value zero. Parsing and computation come
 * entirely from UnitConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class TextIndentProperty extends UnitConverter {
    @Override
    public String getName() {
        return "text-indent";
    }

    @Override
    public CssPropertyIds getPropertyId() {
        return CssPropertyIds.TEXT_INDENT;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValueConstants.ZERO;
    }
}
