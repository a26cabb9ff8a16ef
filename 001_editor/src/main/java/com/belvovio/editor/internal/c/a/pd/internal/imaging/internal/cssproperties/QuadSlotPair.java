/*
 * Builds four NumericValue slots from a CSS value, reading a composite's items straight into an
 * array rather than a list. splitSlots copies the items and repeats them until there are four. A
 * non-composite value is placed in all four positions, and each position is then cast to
 * CssDimension and read with Length2.readLength.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;

public class QuadSlotPair extends OperandBase {
    private final NumericValue slot1;
    private final NumericValue slot2;
    private final NumericValue slot3;
    private final NumericValue slot4;

    private QuadSlotPair(CssValue value) {
        super(value);
        // TypeHelper.asType is used only when the type code is 2. A plain value is put into all
        // four positions as the same reference.
        final CssValue[] slotValues = value.getType() == 2
                ? splitSlots(TypeHelper.asType(value, CompositeValue.class))
                : new CssValue[] { value, value, value, value };
        slot1 = Length2.readLength((CssDimension) slotValues[0]);
        slot2 = Length2.readLength((CssDimension) slotValues[1]);
        slot3 = Length2.readLength((CssDimension) slotValues[2]);
        slot4 = Length2.readLength((CssDimension) slotValues[3]);
    }

    public static QuadSlotPair create(CssValue value) {
        return new QuadSlotPair(value);
    }

    /**
     * The count must be at most four, since a fifth item would index past the four-element array
     * and throw ArrayIndexOutOfBoundsException.
     */
    private static CssValue[] splitSlots(CompositeValue value) {
        final CssValue[] values = new CssValue[4];

        final int count = value.getCount();
        for (int index = 0; index < count; index++) {
            values[index] = value.getItem(index);
        }

        // fill the missing slots from the given ones
        switch (count) {
            case 1:
                final CssValue singleValue = values[0];
                values[3] = singleValue;
                values[2] = singleValue;
                values[1] = singleValue;
                break;
            case 2:
                values[2] = values[0];
                values[3] = values[1];
                break;
            case 3:
                values[3] = values[1];
                break;
        }
        return values;
    }

    public NumericValue getSlot1() {
        return slot1;
    }

    public NumericValue getSlot2() {
        return slot2;
    }

    public NumericValue getSlot3() {
        return slot3;
    }

    public NumericValue getSlot4() {
        return slot4;
    }
}
