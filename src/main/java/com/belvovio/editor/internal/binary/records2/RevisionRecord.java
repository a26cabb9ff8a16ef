/*
 * A DataRecord child carrying one int revision. It reads zero until setRevision, and any value is
 * accepted.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class RevisionRecord extends DataRecord {

    private int revision;

    public final int getRevision() {
        return revision;
    }

    public final void setRevision(int value) {
        revision = value;
    }

    public RevisionRecord(DataRecord parent) {
        super(parent);
    }
}
