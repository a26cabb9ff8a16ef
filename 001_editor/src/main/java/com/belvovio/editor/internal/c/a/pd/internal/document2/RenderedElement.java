/*
 * A text portion that carries a DestinationValue, letting a rendered element travel through the
 * text-run flow.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.visiting.EventVisitor;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;

public class RenderedElement extends TextPortion {

    private DestinationValue element;

    public DestinationValue getElement() {
        return element;
    }

    public RenderedElement(DestinationValue element) {
        this.element = element;
    }

    /**
     * Passing this as RenderedElement lets overload resolution choose the visitor method for this
     * subtype.
     */
    @Override
    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }
}
