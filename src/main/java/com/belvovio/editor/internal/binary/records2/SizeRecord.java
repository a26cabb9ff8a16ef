/*
 * A DataRecord child carrying one int size, which reads zero until setSize3 stores a value.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class SizeRecord extends DataRecord {

    private int size;

    public final int getSize3() {
        return size;
    }

    public final void setSize3(int value) {
        size = value;
    }

    public SizeRecord(DataRecord parent) {
        super(parent);
    }
}
