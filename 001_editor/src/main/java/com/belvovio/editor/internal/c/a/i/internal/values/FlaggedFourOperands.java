/*
 * Reads a style value into four length operands, treating a fill keyword as a flag rather than an
 * operand. The constructor collects the items of a list value (type id 2), or the single value on
 * its own, and drops each fill keyword. fillFromList then expands the remaining items to four
 * slots, and each slot is parsed as a length.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

import java.util.Iterator;

public class FlaggedFourOperands extends StyleValue {
    private final Length2 first;
    private final Length2 second;
    private final Length2 third;
    private final Length2 fourth;
    /**
     * Set only when a fill keyword appears among the list items. It stays false for a non-list
     * value and can be changed afterwards through setSkipped.
     */
    private boolean skipped;

    private FlaggedFourOperands(final CssValue cssValue) {
        super(cssValue);
        IGenericList<CssValue> values = new List<CssValue>();

        if (cssValue.getTypeId() == 2) {
            CssValueList list = (CssValueList) cssValue;
            Iterator iterator = list.iterator();

            try {
                while (iterator.hasNext()) {
                    CssValue item = (CssValue) iterator.next();
                    // The fill keyword only sets the flag and is not an operand.
                    if (item == CssConstants.Keywords.FILL) {
                        skipped = true;
                    } else {
                        values.addItem(item);
                    }
                }
            } finally {
                // The iterator is disposed in the finally block when it supports disposal, so it
                // is released even if reading an item throws.
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } else {
            values.addItem(cssValue);
        }

        // For example, a list "a fill b" leaves a and b, and the filled slots become a b a b with
        // skipped set.
        IGenericList<CssValue> filledValues = fillFromList(values);

        first = LengthValue.parse((BaseValue) filledValues.get_Item(0));
        second = LengthValue.parse((BaseValue) filledValues.get_Item(1));
        third = LengthValue.parse((BaseValue) filledValues.get_Item(2));
        fourth = LengthValue.parse((BaseValue) filledValues.get_Item(3));
    }

    public static FlaggedFourOperands create(final CssValue cssValue) {
        return new FlaggedFourOperands(cssValue);
    }

    /**
     * Copies the items into four slots and fills gaps by repetition. One item fills all four, two
     * items a b give a b a b, and three items a b c give a b c b. Four items are kept as they are.
     * If every list item was a fill keyword, no slot is filled and all four stay null.
     */
    private static IGenericList<CssValue> fillFromList(final IGenericList<CssValue> list) {
        CssValue[] values = new CssValue[4];
        list.copyToTArray(values, 0);

        switch (list.size()) {
            case 1:
                CssValue item = list.get_Item(0);
                values[3] = item;
                values[2] = item;
                values[1] = item;
                break;
            case 2:
                values[2] = list.get_Item(0);
                values[3] = list.get_Item(1);
                break;
            case 3:
                values[3] = list.get_Item(1);
                break;
            default:
                break;
        }

        return ArrayHelper2.toList(values);
    }

    public Length2 getFirst() {
        return first;
    }

    public Length2 getSecond() {
        return second;
    }

    public Length2 getThird() {
        return third;
    }

    public Length2 getFourth() {
        return fourth;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }
}
