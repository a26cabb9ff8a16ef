/*
 * Reads one or two lengths into a first and a second value. A single length fills both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;

/**
 * Two length value.
 */
public class LengthPair extends OperandBase {
    private NumericValue first;
    private NumericValue second;

    private LengthPair(CssValue source) {
        super(source);
        // A source of type 2 is handled as a composite. A single item is duplicated into both
        // fields; otherwise the first two items are used and any later items are ignored.
        if (source.getType() == 2) {
            CompositeValue composite = (CompositeValue) getSource();
            // For example, a composite holding only 5px gives first and second the same
            // NumericValue object.
            if (composite.getCount() == 1) second = first = Length2.readLength((CssDimension) composite.getItem(0));
            else {
                first = Length2.readLength((CssDimension) composite.getItem(0));
                second = Length2.readLength((CssDimension) composite.getItem(1));
            }
        } else {
            // A non-composite source must be a CssDimension, because it is cast before it is read.
            second = first = Length2.readLength((CssDimension) source);
        }
    }

    public static LengthPair create(CssValue source) {
        return new LengthPair(source);
    }

    public NumericValue getSecond() {
        return second;
    }

    public NumericValue getFirst() {
        return first;
    }
}
