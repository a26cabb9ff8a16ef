/*
 * Record with no payload and no execute behavior beyond that of EmptyRecord.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.records4.EmptyRecord;

public final class SpacerRecord extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 0x0035;
    }
}
