/*
 * Delegates iteration to a single Iterator chosen once at construction from the record set's
 * region and shape. Later changes to either do not affect an existing iterator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;

import java.util.Iterator;

/**
 * Iterates all records of an EmfPlusRecordSet
 */
public class RecordSetIterator implements RecordIteratorBase {
    private Iterator<MetafileRecord> iterator;

    public RecordSetIterator(EmfPlusRecordSet recordSet) {
        if (recordSet.getRegion() != null) {
            iterator = recordSet.records.iterator();
        } else if (recordSet.getShape() != null) {
            iterator = recordSet.getShape().getRecords();
        } else {
            iterator = recordSet.records.iterator();
        }
    }

    @Override
    public void onError(Exception ex) throws ImageFormatException {
        // Unlike ChainIterator, errors are not skipped; each one is rethrown wrapped in
        // ImageFormatException.
        throw new ImageFormatException(ex);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    public MetafileRecord nextRecord() {
        return iterator.next();
    }

    @Override
    public void remove() {
        // Removal goes to the chosen source iterator, which may be the shape's.
        iterator.remove();
    }

    @Override
    public MetafileRecord next() {
        return nextRecord();
    }
}
