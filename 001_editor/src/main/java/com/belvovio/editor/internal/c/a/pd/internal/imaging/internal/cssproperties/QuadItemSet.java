/*
 * Spreads a CSS value of one to four items over four Length2 slots. Items are gathered into a list
 * from a composite value, or taken singly from any other value. arrangeSlots then repeats them to
 * fill four positions, and Length2.parse turns each position into a slot. No cast to CssDimension
 * is made, so any CssValue kind reaches Length2.parse.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class QuadItemSet extends OperandBase {
    private final Length2 slot1;
    private final Length2 slot2;
    private final Length2 slot3;
    private final Length2 slot4;

    private QuadItemSet(CssValue value) {
        super(value);
        // Every item of a composite is kept; no keyword is filtered out here.
        ItemList<CssValue> values = new ObjectList<>();

        if (value.getType() == 2) {
            final Iterator<CssValue> iterator = ((CompositeValue) value).iterator();
            try {
                while (iterator.hasNext()) {
                    values.addItem(iterator.next());
                }
            }
            finally {
                // Disposal runs in finally, so a Disposable iterator is still disposed if
                // iteration throws.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        else {
            values.addItem(value);
        }
        ItemList<CssValue> arrangedValues = arrangeSlots(values);
        slot1 = Length2.parse(arrangedValues.get_Item(0));
        slot2 = Length2.parse(arrangedValues.get_Item(1));
        slot3 = Length2.parse(arrangedValues.get_Item(2));
        slot4 = Length2.parse(arrangedValues.get_Item(3));
    }

    public static QuadItemSet create(CssValue value) {
        return new QuadItemSet(value);
    }

    /**
     * Fills four positions from the given values: 10 and 20 give 10 20 10 20; 10, 20 and 30 give
     * 10 20 30 20; a single value is copied into all four.
     */
    private static ItemList<CssValue> arrangeSlots(ItemList<CssValue> values) {
        final CssValue[] arrayValues = new CssValue[4];
        values.copyToTArray(arrayValues, 0);
        // fill the missing slots from the given ones
        switch (values.size()) {
            case 1:
                final CssValue singleValue = values.get_Item(0);
                arrayValues[3] = singleValue;
                arrayValues[2] = singleValue;
                arrayValues[1] = singleValue;
                break;
            case 2:
                arrayValues[2] = values.get_Item(0);
                arrayValues[3] = values.get_Item(1);
                break;
            case 3:
                // With three values, the fourth position repeats the second, and the first three
                // stay where copyToTArray placed them.
                arrayValues[3] = values.get_Item(1);
        }
        return ArrayUtils.toList(arrayValues);
    }

    public Length2 getSlot1() {
        return slot1;
    }

    public Length2 getSlot2() {
        return slot2;
    }

    public Length2 getSlot3() {
        return slot3;
    }

    public Length2 getSlot4() {
        return slot4;
    }
}
