/*
 * Collects the string form of every item in a composite CSS value, in iteration order, into a
 * list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * StringListOperand class.
 */
public class StringListOperand extends OperandBase {
    private ItemList<String> values;

    private StringListOperand(CssValue source) {
        super(source);
        values = new ObjectList<String>();
        // The source must be a CompositeValue, because it is cast without a check. Each item must
        // also be a CssIntegerValue for the cast in the loop.
        Iterator iterator = ((CompositeValue) source).iterator();
        try {
            while (iterator.hasNext()) {
                CssValue value = (CssValue) iterator.next();
                values.addItem(((CssIntegerValue) value).getStringValue());
            }

        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if a
            // cast or a read throws inside the loop.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public static StringListOperand create(CssValue source) {
        return new StringListOperand(source);
    }

    public ItemList<String> getValues() {
        return values;
    }
}
