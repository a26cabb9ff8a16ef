/*
 * Replaces the record in record[0] with an EmptyRecord built from it, reads nothing from the
 * stream and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmptyRecord;
import com.belvovio.editor.internal.io2.SeekableStream;

public class EmptyRecordFilterApplier {
    public static boolean applyFilter(EmfRecord2[] record, SeekableStream stream) {
        record[0] = new EmptyRecord(record[0]);
        return true;
    }
}
