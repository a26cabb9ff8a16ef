/*
 * Builds an ordered list of transform entries from a property resolved through a PropertyResolver.
 * parse reads property 242 and keeps each item that is a FunctionValue carrying data. It maps that
 * item's function id to a type index through toTypeIndex and wraps the results in a TransformList,
 * whose entries are exposed through getEntries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transform3;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.values.FunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.Iterator;

public class TransformList {

    private TransformList(GenericList<TransformEntry> entries) {
        this.setEntries(entries);
    }

    public static TransformList parse(PropertyResolver lengthFactory) {
        LengthValue transform = lengthFactory.resolve(242);
        // Returns null rather than an empty list when the property is missing, has no item list,
        // or has zero items.
        if (transform == null || transform.getItems() == null || transform.getItems().size() == (int) TypeHelper.createDefault(int.class))
            return null;

        GenericList<TransformEntry> entries = new GenericList<TransformEntry>();
        Iterator iterator = transform.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                // Items that are not FunctionValue instances cast to null and are skipped
                // silently.
                FunctionValue func = TypeHelper.safeCast((LengthValue) iterator.next(), FunctionValue.class);
                if (func != null) {
                    // A function is dropped when it has no value, no values array, and an amount
                    // strictly between -1 and 1. So an amount of 0.5 is skipped, but 1.0 is kept.
                    if (func.getValue() == null && MathUtil.abs(func.getAmount() - (float) TypeHelper.createDefault(float.class)) < 1.0F && func.getValues() == null)
                        continue;
                    // An unknown function id throws ArgumentException, which aborts the whole
                    // parse after the finally block runs.
                    int type = toTypeIndex(func.getFunctionId());
                    entries.addItem(new TransformEntry(type, func.getValue(), func.getAmount(), func.getValues()));
                }
            }
        } finally {
            // The iterator is disposed if it supports disposal, both on normal exit and when an
            // exception is thrown.
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return new TransformList(entries);
    }

    /**
     * Maps function ids to the type indices 0 to 9 defined as constants in TransformType; the
     * order of the cases does not matter because each id is distinct.
     */
    private static int toTypeIndex(int id) {
        switch (id) {
            case 243:
                return 0;
            case 251:
                return 3;
            case 244:
                return 1;
            case 278:
                return 9;
            case 245:
                return 2;
            case 246:
                return 4;
            case 247:
                return 5;
            case 248:
                return 6;
            case 249:
                return 7;
            case 250:
                return 8;
        }

        throw new ArgumentException("Invalid property id");
    }

    /**
     * The _entries.
     */
    private GenericList<TransformEntry> entries;

    /**
     * Gets the entries.
     *
     * @return the entries.
     */
    public GenericList<TransformEntry> getEntries() {
        return entries;
    }

    /**
     * Sets the entries.
     *
     * @param value the new entries.
     */
    private void setEntries(GenericList<TransformEntry> value) {
        entries = value;
    }

}
