package com.belvovio.editor.internal.vendor.shared.platform.internal.mapping;

import com.belvovio.editor.internal.common.adapter.runtime.internal.valuetype.ValueTypeCopier;
import com.belvovio.editor.internal.pagedstorage.DataCursor;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A value-type copier that keeps track of the page views it has written through. Releasing the
 * mapping flushes those views to the storage and forgets them; closing the tracker releases what
 * is still tracked. The views' storage itself is left open: it belongs to the page store.
 */
public class MappingTracker extends ValueTypeCopier {
    private final Set<DataCursor> written = new LinkedHashSet<DataCursor>();

    @Override
    public void write(Object item, DataCursor cursor) {
        super.write(item, cursor);
        synchronized (written) {
            written.add(cursor);
        }
    }

    /**
     * Flushes the written views so their bytes reach the storage, and stops tracking them.
     */
    public void release() {
        synchronized (written) {
            for (DataCursor cursor : written) {
                cursor.getStream().flush();
            }
            written.clear();
        }
    }

    /**
     * Releases every view still tracked.
     */
    public void close() {
        release();
    }
}
