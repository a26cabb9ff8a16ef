/*
 * Renders lists and dictionaries as bracketed text for display, recursing into any nested list or
 * dictionary element. formatList and formatDictionary call each other for nesting, so a list
 * holding a dictionary holding a list is expanded at every level. A null top-level argument
 * renders as "null".
 */
package com.belvovio.editor.internal.c.a.pd.internal.collectionformat;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class CollectionFormatter {
    /**
     * Produces text such as "[1, null, [2]]" for a list holding 1, null and a nested list holding
     * 2.
     */
    public static String formatList(IGenericList<Object> list) {
        ManagedStringBuilder sb = new ManagedStringBuilder();

        // For a null list the builder is still empty, so inserting at index 0 gives exactly
        // "null".
        if (list != null) {
            sb.append("[");
            for (int i = 0; i < list.size(); ++i) {
                // The separator goes before every element but the first, so there is no trailing
                // comma.
                if (i > 0)
                    sb.append(", ");

                Object element = list.get_Item(i);
                // The dictionary check comes before the list check, so an object that is both is
                // formatted as a dictionary.
                if (element == null)
                    sb.append("null");
                else if (TypeHelper.isInstance(element, IGenericDictionary.class))
                    sb.append(CollectionFormatter.formatDictionary((IGenericDictionary) element));
                else if (TypeHelper.isInstance(element, IGenericList.class))
                    sb.append(CollectionFormatter.formatList((IGenericList) element));
                else
                    sb.append(element.toString());
            }
            sb.append("]");
        } else
            sb.insert(0, "null");

        return sb.toString();
    }

    public static String formatDictionary(IGenericDictionary<Object, Object> dictionary) {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        if (dictionary != null) {
            sb.append("{");
            int i = 0;
            // Entries appear in whatever order the dictionary's iterator yields them, for example
            // "{a=1, b=2}".
            Iterator iterator = dictionary.iterator();
            try {
                while (iterator.hasNext()) {
                    Object entry = iterator.next();
                    // Each yielded entry is cast to KeyValuePair2, so any other element type
                    // throws ClassCastException.
                    KeyValuePair2 kvp = (KeyValuePair2) entry;

                    if (i > 0)
                        sb.append(", ");

                    if (TypeHelper.isInstance(kvp.getValue(), IGenericDictionary.class))
                        sb.appendFormat("{0}={1}", new Object[]{kvp.getKey().toString(), CollectionFormatter.formatDictionary((IGenericDictionary) kvp.getValue())});
                    else if (TypeHelper.isInstance(kvp.getValue(), IGenericList.class))
                        sb.appendFormat("{0}={1}", new Object[]{kvp.getKey().toString(), CollectionFormatter.formatList((IGenericList) kvp.getValue())});
                    else
                        sb.appendFormat("{0}={1}", new Object[]{kvp.getKey().toString(), kvp.getValue().toString()});

                    ++i;
                }
            } finally {
                // Disposing in finally releases a disposable iterator even when formatting an
                // entry throws.
                if (TypeHelper.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
            sb.append("}");
        } else
            sb.insert(0, "null");

        return sb.toString();
    }
}
