/*
 * A DataRecord child carrying one int length. It reads zero until setLength, and no range or sign
 * check is made.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class LengthRecord2 extends DataRecord {

    private int length;

    public LengthRecord2(DataRecord parent) {
        super(parent);
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int length) {
        this.length = length;
    }

}
