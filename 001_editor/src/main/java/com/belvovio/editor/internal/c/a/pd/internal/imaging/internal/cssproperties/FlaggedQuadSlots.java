/*
 * Expands a CSS value of one to four lengths into four NumericValue slots, and turns a keywordFill
 * item inside a composite into a boolean flag. The constructor first gathers the items that are
 * not the keyword. arrangeSlots then fills four positions from however many were given, and each
 * position is cast to CssDimension and read with Length2.readLength. The slots are fixed after
 * construction; only the flag can change later, through setFlagged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;

import java.util.Iterator;

public class FlaggedQuadSlots extends OperandBase {
    private final NumericValue slot1;
    private final NumericValue slot2;
    private final NumericValue slot3;
    private final NumericValue slot4;
    private boolean flagged;

    private FlaggedQuadSlots(CssValue value) {
        super(value);
        // This list collects the items that become slots. The fill keyword is never added to it,
        // so the keyword does not count toward the one-to-four pattern.
        final ItemList<CssValue> values = new ObjectList<>();

        if (value.getType() == 2) {
            final Iterator<CssValue> iterator = ((CompositeValue) value).iterator();
            try {
                while (iterator.hasNext()) {
                    final CssValue item = iterator.next();
                    // The check is by reference and is made for each item, so the keyword may sit
                    // at any position: (fill 5px 6px) sets the flag and leaves two values, which
                    // become 5px 6px 5px 6px.
                    if (item == CssConstants.Values.keywordFill) {
                        flagged = true;
                    }
                    else {
                        values.addItem(item);
                    }
                }
            }
            finally {
                // This runs in finally, so a Disposable iterator is still disposed if the loop
                // throws.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        else {
            // A non-composite value is added as it is, without the keyword check.
            values.addItem(value);
        }
        ItemList<CssValue> arrangedValues = arrangeSlots(values);
        slot1 = Length2.readLength((CssDimension) arrangedValues.get_Item(0));
        slot2 = Length2.readLength((CssDimension) arrangedValues.get_Item(1));
        slot3 = Length2.readLength((CssDimension) arrangedValues.get_Item(2));
        slot4 = Length2.readLength((CssDimension) arrangedValues.get_Item(3));
    }

    public static FlaggedQuadSlots create(CssValue value) {
        return new FlaggedQuadSlots(value);
    }

    /**
     * Returns four values, repeating the given ones: one value a gives a a a a, two give a b a b,
     * three give a b c b, and four are kept in order.
     */
    private static ItemList<CssValue> arrangeSlots(ItemList<CssValue> values) {
        final CssValue[] arrayValues = new CssValue[4];
        // The given values fill the first positions of the array; the switch below only fills the
        // positions after them.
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
                arrayValues[3] = values.get_Item(1);
        }
        return ArrayUtils.toList(arrayValues);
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

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean value) {
        flagged = value;
    }
}
