package com.belvovio.editor.internal.c.a.i.internal.collection;

import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;

import java.util.Iterator;

/**
 * Interface for iterating over a collection of records
 */
public interface RecordIterator extends Iterator<MetafileRecord> {
    /**
     * Called when handling a record fails. Implementations either skip ahead or rethrow as
     * MetafileException.
     */
    void onError(Exception ex) throws MetafileException;
}
