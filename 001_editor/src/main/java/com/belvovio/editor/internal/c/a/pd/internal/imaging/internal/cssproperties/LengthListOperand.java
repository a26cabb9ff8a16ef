/*
 * Parses a CSS value into a list of Length2 items and treats the 'none' keyword as a flag instead
 * of a length. A single value yields a one-item list. A composite value yields one item per
 * element, in iteration order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class LengthListOperand extends OperandBase {
    private boolean none;
    private ItemList<Length2> lengths;

    private LengthListOperand(CssValue source) {
        super(source);
        // The list is created in every case, so for 'none' getLengths returns an empty list rather
        // than null.
        lengths = new ObjectList<Length2>();
        if (!isContainer()) {
            // The comparison is by reference, so only the shared keywordNone constant sets the
            // flag.
            if (CssConstants.Values.keywordNone == source) none = true;
            else lengths.addItem(Length2.parse(source));
        } else {
            CompositeValue composite = TypeHelper.cast(source, CompositeValue.class);
            Iterator iterator = composite.iterator();
            try {
                while (iterator.hasNext()) {
                    CssValue value = (CssValue) iterator.next();
                    lengths.addItem(Length2.parse(value));
                }

            } finally {
                // Disposes the iterator when it supports Disposable, even if Length2.parse throws
                // partway through the loop.
                if (TypeHelper.isCastable(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    public static LengthListOperand create(CssValue source) {
        return new LengthListOperand(source);
    }

    public boolean isNone() {
        return none;
    }

    public ItemList<Length2> getLengths() {
        return lengths;
    }
}
