/*
 * Builds a list of glyph placements from the list items of table property 312. Each numeric item
 * becomes one placement whose slot index comes from its unit code. Items that are not numeric, or
 * that have no unit and an amount below 1 in magnitude, are skipped. fromTable is the only caller
 * of the private constructor, so instances come only from that path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text.GlyphTable;

import java.util.Iterator;

public class BorderStyles {
    /**
     * One placement per accepted item, in the order the property lists them. It is empty, not
     * null, when every item was skipped.
     */
    private GenericList<GlyphPlacement> items;

    /**
     * Gets the collected border style entries.
     */
    public GenericList<GlyphPlacement> getItems() {
        return this.items;
    }

    void setItems(GenericList<GlyphPlacement> value) {
        this.items = value;
    }

    /**
     * Initializes a new instance with the given entries.
     * 
     * @param items
     *            The items.
     */
    private BorderStyles(GenericList<GlyphPlacement> items) {
        this.setItems(items);
    }

    /**
     * Builds a BorderStyles object from property 312 of the table.
     * 
     * @param table
     *            The table.
     * @return The BorderStyles object, or null when the property has no items.
     */
    public static BorderStyles fromTable(GlyphTable table) {
        CssValue bsValue = table.getProperty(312);
        if (bsValue != null) {
            // A missing property, a null item list and an empty item list all end in the null
            // return below. A non-empty list whose items are all skipped still yields a
            // BorderStyles with an empty list.
            if (bsValue.getItems() != null && bsValue.getItems().size() != 0) {
                // Fill items
                GenericList<GlyphPlacement> items = new GenericList<GlyphPlacement>();
                Iterator tempIt = bsValue.getItems().iterator();
                try {
                    CssValue borderStyleItem;
                    NumericValue numericValue;
                    int index;
                    GlyphPlacement glyphStyle;
                    while (tempIt.hasNext()) {
                        borderStyleItem = (CssValue) tempIt.next();
                        // TypeHelper.as gives null for items that are not NumericValue instances,
                        // and the check below then skips them.
                        numericValue = TypeHelper.as(borderStyleItem,
                                NumericValue.class);

                        // Skip entries without a unit and with an amount close to zero
                        if (numericValue == null
                                || (numericValue.getUnit() == null && MathUtil.abs(numericValue
                                        .getAmount() - 0) < 1)) {
                            continue;
                        }

                        // An unknown unit code makes toIndex throw, which aborts the whole build;
                        // the finally block still runs first.
                        index = BorderStyles.toIndex(numericValue
                                .getUnitCode());
                        glyphStyle = new GlyphPlacement(index,
                                numericValue.getUnit(),
                                numericValue.getAmount());

                        items.addItem(glyphStyle);
                    }
                } finally {
                    // The iterator is disposed whether the loop finished or threw.
                    if (TypeHelper.is(tempIt, Disposable.class)) {
                        ((Disposable) tempIt).dispose();
                    }
                }

                return new BorderStyles(items);
            }
        }
        return null;
    }

    /**
     * Maps unit codes to slots that do not follow code order: 315 goes to 0, 316 to 1, 317 to 2,
     * 323 to 3, 318 to 4, and 319 through 322 go to 5 through 8. Any other code throws
     * ArgumentException.
     */
    private static int toIndex(int propertyId) {
        int index;
        switch (propertyId) {
        case 316:
            index = 1;
            break;
        case 317:
            index = 2;
            break;
        case 318:
            index = 4;
            break;
        case 323:
            index = 3;
            break;
        case 319:
            index = 5;
            break;
        case 320:
            index = 6;
            break;
        case 321:
            index = 7;
            break;
        case 322:
            index = 8;
            break;
        case 315:
            index = 0;
            break;
        default:
            throw new ArgumentException("Invalid property id");
        }
        return index;
    }
}
