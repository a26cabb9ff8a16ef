/*
 * Picks one item out of a compound value's item list; the position depends on the property being
 * selected.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.Property;
import com.belvovio.editor.internal.c.a.s.internal.borders.ValueFactoryBase;

public class IndexedValueSelector extends ValueFactoryBase {
    @Override
    public CssValue select(int propertyId, CssValue value, Property property, StyledNode group) {
        int indexOfValueKind = -1;
        // A fixed table from property id to list position: for example, id 144 yields position 2
        // and id 101 yields position 1. Ids not listed keep -1, which is still passed to get_Item.
        switch (propertyId) {
            case 101:
                indexOfValueKind = 1;
                break;
            case 103:
                indexOfValueKind = 0;
                break;
            case 106:
                indexOfValueKind = 3;
                break;
            case 107:
                indexOfValueKind = 4;
                break;
            case 108:
                indexOfValueKind = 5;
                break;
            case 144:
                indexOfValueKind = 2;
                break;
            default:
                break;
        }

        // The chosen item is cast to CssValue, so the list must hold CssValue entries.
        return (CssValue) value.getItems().get_Item(indexOfValueKind);
    }
}
