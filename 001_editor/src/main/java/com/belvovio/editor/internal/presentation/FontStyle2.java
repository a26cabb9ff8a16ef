/*
 * Builds a layout value from a ContentVersion's typed values, applied in order, so a later
 * property with the same id overwrites an earlier one.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ContentVersion;
import com.belvovio.editor.internal.markup.elements.TypedValue;
import com.belvovio.editor.internal.globalization.MathHelper;

class FontStyle2 extends LayoutAlgorithm {
    public final double getValue() {
        return value;
    }

    private double value = 0.0;

    public FontStyle2(ContentVersion document) {
        value = 0.0;
        setPrimaryKind(2);
        setSecondaryKind(2);
        for (TypedValue property : document.getValues()) {
            if (property.getId() == 1) {
                // The parsed number is stored as its absolute value, with 0.0 passed as the
                // default. Ids 21 and 54 override the kinds, which both start at 2.
                value = MathHelper.abs(parseDouble(property.getValue(), 0.0));
            } else if (property.getId() == 21) {
                setPrimaryKind(parsePrimaryKind(property.getValue()));
            } else if (property.getId() == 54) {
                setSecondaryKind(parseSecondaryKind(property.getValue()));
            }
        }
    }
}
