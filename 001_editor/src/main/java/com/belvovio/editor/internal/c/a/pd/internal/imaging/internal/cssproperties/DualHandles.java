/*
 * Turns a single CSS length, or a composite of one or two items, into two NumericValue results
 * through Length2.readLength. The branch is chosen by getType() == 2, after which the value is
 * cast to CompositeValue. A lone item, or a non-composite value cast to CssDimension, is read once
 * and the same result is stored in both fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;

public class DualHandles extends OperandBase {
    private NumericValue first;
    private NumericValue second;

    private DualHandles(CssValue value) {
        super(value);
        // For example, a composite holding only 3px makes first and second the same object,
        // because the single read result is assigned to both.
        if (value.getType() == 2) {
            CompositeValue compositeValue = (CompositeValue) value;
            if (compositeValue.getCount() == 1) {
                second = first = Length2.readLength(
                        (CssDimension) compositeValue.getItem(0));
            }
            else {
                first = Length2.readLength(
                        (CssDimension) compositeValue.getItem(0));
                second = Length2.readLength(
                        (CssDimension) compositeValue.getItem(1));
            }
        }
        else {
            second = first = Length2.readLength((CssDimension) value);
        }
    }

    public static DualHandles create(CssValue value) {
        return new DualHandles(value);
    }

    public NumericValue getFirst() {
        return first;
    }

    public NumericValue getSecond() {
        return second;
    }
}
