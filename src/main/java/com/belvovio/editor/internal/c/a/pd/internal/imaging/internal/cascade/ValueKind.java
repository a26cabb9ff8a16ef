package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cascade;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.DomException;

/**
 * A value carried through the cascade inside another one (value type 3); it reads as the value it
 * wraps. CssTextAlignProperty treats it like an unset value and runs the direction check on it.
 * It cannot be set from text.
 */
public class ValueKind extends CssValue {
    private final CssValue wrapped;

    public ValueKind(CssValue wrapped) {
        super((short) 3);
        this.wrapped = wrapped;
    }

    @Override
    public String toText() {
        return wrapped.toText();
    }

    @Override
    public void setText(String value) {
        throw new DomException(9);
    }
}
