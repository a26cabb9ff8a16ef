/*
 * Collects font family names from a CSS value, or marks it as inherit. A keyword value identical
 * to the none constant sets inherit. A value of type 2 is treated as a CompositeValue, and each of
 * its items is read as a string into a new list. The iterator is disposed in a finally block when
 * it implements Disposable. For any other value, names stays null and inherit stays false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class FontFamily extends OperandBase {
    private boolean inherit;
    private ItemList<String> names;

    private FontFamily(CssValue cssValue) {
        super(cssValue);

        if (isOperator23() && CssConstants.Values.keywordNone == cssValue)
            inherit = true;
        else if (cssValue.getType() == 2) {
            // The list is created only on this branch, so getNames returns null for the none
            // keyword and for other non-type-2 values.
            this.names = new ObjectList<>();

            Iterator<CssValue> iterator = ((CompositeValue) cssValue).iterator();
            try {
                while (iterator.hasNext()) {
                    CssValue item = iterator.next();
                    // Each item is cast to CssIntegerValue; an item of another class throws
                    // ClassCastException, and the finally block still disposes the iterator.
                    this.names.addItem(((CssIntegerValue) item).getStringValue());
                }
            } finally {
                // Disposal is conditional because only an iterator that implements Disposable can
                // be disposed.
                if (TypeHelper.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
    }

    public static FontFamily parse(CssValue cssValue) {
        return new FontFamily(cssValue);
    }

    public boolean isInherit() {
        return inherit;
    }

    public ItemList<String> getNames() {
        return names;
    }
}
