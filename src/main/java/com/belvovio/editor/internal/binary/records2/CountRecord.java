/*
 * A DataRecord child carrying one int count, which reads zero until setCount stores a value.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class CountRecord extends DataRecord {

    private int count;

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public CountRecord(DataRecord parent) {
        super(parent);
    }
}
