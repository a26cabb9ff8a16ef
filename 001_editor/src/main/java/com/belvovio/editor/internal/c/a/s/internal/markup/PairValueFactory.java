/*
 * Builds a ValuePair from a list value holding one or two items: items [a, b] give ValuePair(a,
 * b), and [a] gives ValuePair(a).
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.Property;
import com.belvovio.editor.internal.c.a.s.internal.borders.ValueFactoryBase;
import com.belvovio.editor.internal.c.a.s.internal.borders.ValuePair;
import com.belvovio.editor.internal.c.a.s.internal.errors.ValueException;

public class PairValueFactory extends ValueFactoryBase {
    @Override
    protected CssValue createValue(int propertyId, CssValue value, Property property, StyledNode group) {
        List items = value.getItems();
        if (items != null) {
            if (items.size() == 1) {
                // Items are cast to CssValue without checking their kind.
                CssValue first = (CssValue) items.get_Item(0);
                return new ValuePair(first);
            }

            if (items.size() == 2) {
                CssValue first = (CssValue) items.get_Item(0);
                CssValue second = (CssValue) items.get_Item(1);
                return new ValuePair(first, second);
            }
        }

        // Reached when the value has no item list or its list size is neither 1 nor 2, such as an
        // empty list or three items.
        throw new ValueException("list with 1 or 2 length values expected");
    }
}
