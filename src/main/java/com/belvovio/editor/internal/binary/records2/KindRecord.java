/*
 * A DataRecord child carrying one int kind, which reads zero until setKind stores a value.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class KindRecord extends DataRecord {

    private int kind;

    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        kind = value;
    }

    public KindRecord(DataRecord parent) {
        super(parent);
    }
}
