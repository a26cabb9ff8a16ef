/*
 * Expands a style value into four length operands held in final fields. The constructor copies
 * every item of a list value (type id 2), or the single value on its own, into a working list.
 * fillFromList repeats items until there are four slots, and each slot is parsed as a length in
 * order.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

import java.util.Iterator;

public class FourItemOperands extends StyleValue {
    private final LengthValue first;
    private final LengthValue second;
    private final LengthValue third;
    private final LengthValue fourth;

    private FourItemOperands(final CssValue cssValue) {
        super(cssValue);
        IGenericList<CssValue> values = new List<CssValue>();

        if (cssValue.getTypeId() == 2) {
            CssValueList valueList = (CssValueList) cssValue;
            // Every list item is kept, with no keyword filtering, so the item count decides how
            // fillFromList repeats them.
            Iterator iterator = valueList.iterator();

            try {
                while (iterator.hasNext()) {
                    CssValue value = (CssValue) iterator.next();
                    values.addItem(value);
                }
            } finally {
                // Disposal happens in the finally block when the iterator supports it, so it also
                // runs if iteration throws.
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } else {
            values.addItem(cssValue);
        }

        // For example, a single non-list value x becomes x x x x, and a list "a b c" becomes a b c
        // b.
        IGenericList<CssValue> filledValues = fillFromList(values);

        first = LengthValue.parse(filledValues.get_Item(0));
        second = LengthValue.parse(filledValues.get_Item(1));
        third = LengthValue.parse(filledValues.get_Item(2));
        fourth = LengthValue.parse(filledValues.get_Item(3));
    }

    public static FourItemOperands create(final CssValue cssValue) {
        return new FourItemOperands(cssValue);
    }

    /**
     * Copies up to four items into an array, then fills the empty slots. One item goes to every
     * slot, two items repeat as a pair, and three items reuse the second item for slot 3. With
     * four items the switch adds nothing.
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

    public LengthValue getFirst() {
        return first;
    }

    public LengthValue getSecond() {
        return second;
    }

    public LengthValue getThird() {
        return third;
    }

    public LengthValue getFourth() {
        return fourth;
    }
}
