package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.records4.ShortRecord;

/**
 * Record without its own drawing action.
 */
public final class NoOp extends ShortRecord {

    @Override
    public int getRecordType() {
        // Only the record type is given. Reading and executing come from ShortRecord unchanged, so
        // this record adds no drawing of its own.
        return 298;
    }
}
