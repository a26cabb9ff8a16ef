/*
 * Copies every entry of one dictionary into another by iterating the source and handing each key
 * and value to the target's addItem.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class DictionaryCopier {
    /**
     * Adds all entries of the source dictionary to the target dictionary.
     *
     * @param source dictionary whose entries are added
     * @param target dictionary that receives the entries
     */
    public static <TKey, TValue> void copyAll(Dictionary<TKey, TValue> source, Dictionary<TKey, TValue> target) {
        // A null source throws a ConversionException whose message names the parameter. A
        // duplicate key behaves however target.addItem handles it.
        if (source == null) {
            String message = StringHelper.format("You should to set  in the '{0}' class a required parameter '{1}'!",
                    new Object[]{"DictionaryExtension", "dictionaryToAdd"});
            throw new ConversionException(message);
        }

        // The raw iterator's elements are cast to key-value pairs one at a time.
        Iterator iterator = source.iterator();

        try {
            while (iterator.hasNext()) {
                KeyValuePair<TKey, TValue> item = (KeyValuePair<TKey, TValue>) iterator.next();
                target.addItem(item.getKey(), item.getValue());
            }
        } finally {
            // The finally block disposes a disposable iterator even when addItem throws partway,
            // and entries added before the failure stay in the target.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
