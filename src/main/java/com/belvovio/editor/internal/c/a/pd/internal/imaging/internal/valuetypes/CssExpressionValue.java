package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.valuetypes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.DomException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;

/**
 * An operator term of a value list (the "," between the sources of src, a term of unit type 0)
 * kept whole in the list, as the text of its term. The text is copied once. It cannot be set from
 * text.
 */
public class CssExpressionValue extends CssValue {
    private final String text;

    public CssExpressionValue(CssTerm2 term) {
        super((short) 3);
        this.text = term.getStringValue();
    }

    @Override
    public String toText() {
        return this.text;
    }

    @Override
    public void setText(String value) {
        throw new DomException(9);
    }
}
