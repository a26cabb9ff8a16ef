package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.featurevalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.DomException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;

/**
 * A media feature value kept as the text of its term (the string terms of unit type 4), for the
 * conditions that read it back through toText. The text is copied once, so later changes to the
 * term do not show up here. It cannot be set from text.
 */
public class TermValue extends CssValue {
    private final String text;

    public TermValue(CssTerm2 term) {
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
