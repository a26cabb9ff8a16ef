/*
 * A DataRecord child carrying one int version. It reads zero until setVersion, and any value is
 * accepted.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class ValueRecord extends DataRecord {

    private int version;

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int value) {
        version = value;
    }

    public ValueRecord(DataRecord parent) {
        super(parent);
    }
}
