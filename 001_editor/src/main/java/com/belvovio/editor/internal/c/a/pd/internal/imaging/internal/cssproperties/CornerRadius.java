/*
 * Reads a composite CSS value into two Spacing2 values, first and second. The constructor casts
 * the value to CompositeValue. A single item fills both slots; otherwise items 0 and 1 fill first
 * and second, and any further items are ignored. Instances come only from parse, since the
 * constructor is private.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CornerRadius extends OperandBase {
    private final Spacing2 first;
    private final Spacing2 second;

    private CornerRadius(CssValue cssValue) {
        super(cssValue);
        CompositeValue container = TypeHelper.cast(cssValue, CompositeValue.class);
        // With one item, both getters return the same Spacing2 instance, so one value serves for
        // both slots.
        if (container.getCount() == 1) {
            this.second = Spacing2.create(container.getItem(0));
            this.first = this.second;
        } else {
            first = Spacing2.create(container.getItem(0));
            second = Spacing2.create(container.getItem(1));
        }
    }

    public static CornerRadius parse(CssValue cssValue) {
        return new CornerRadius(cssValue);
    }

    public Spacing2 getFirst() {
        return first;
    }

    public Spacing2 getSecond() {
        return second;
    }
}
