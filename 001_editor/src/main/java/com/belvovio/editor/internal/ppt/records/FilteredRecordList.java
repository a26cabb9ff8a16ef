/*
 * Parses the bytes of a ByteSource as a ZipTarget and keeps every PartSource that is not marked
 * ignored. Loading runs once in the constructor and again on each call to load, which clears the
 * earlier entries first.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartSource;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class FilteredRecordList extends List<PartSource> {
    private ByteSource source;

    public FilteredRecordList(ByteSource source) {
        this.source = source;
        load();
    }

    public final void load() {
        clear();

        // The parsed ZipTarget is kept in the items field, replacing any earlier one.
        items = ZipTarget.open(new MemoryStream2(source.getBytes()));

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                PartSource item = (PartSource) iterator.next();
                if (!item.isIgnored()) {
                    addItem(item);
                }
            }
        } finally {
            // The finally block disposes the iterator when it is IDisposable, even if a cast or
            // addItem throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private ZipTarget items;
}
