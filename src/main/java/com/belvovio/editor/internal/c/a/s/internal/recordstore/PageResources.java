/*
 * Holds a metafile's records in order and raw byte blocks keyed by integer, plus a further
 * integer-keyed map of VersionedRecord entries. The getters hand out the live collections, so
 * callers fill and read them directly.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordstore;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.emfplus.records.EmfPlusHeader2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.VersionedRecord;

public final class PageResources {
    private final List<EmfPlusRecord2> objects;

    private final Dictionary<Integer, VersionedRecord> entries;

    private final Dictionary<Integer, byte[]> byteData;

    public PageResources() {
        objects = new List<EmfPlusRecord2>();
        entries = new Dictionary<Integer, VersionedRecord>();
        byteData = new Dictionary<Integer, byte[]>();
    }

    public final EmfPlusHeader2 getFirstPage() {
        // Returns null when there are no records; otherwise the first record goes through
        // TypeHelper.asType to EmfPlusHeader2.
        if (objects != null && objects.size() > 0) {
            return TypeHelper.asType(objects.get_Item(0), EmfPlusHeader2.class);
        }

        return null;
    }

    public final List<EmfPlusRecord2> getObjects() {
        return objects;
    }

    public final Dictionary<Integer, byte[]> getRawData() {
        return byteData;
    }
}
