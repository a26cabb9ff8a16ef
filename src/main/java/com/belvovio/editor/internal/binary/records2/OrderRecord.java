/*
 * A DataRecord child carrying one int order, which reads zero until setOrder stores a value.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class OrderRecord extends DataRecord {

    private int order;

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int value) {
        order = value;
    }

    public OrderRecord(DataRecord parent) {
        super(parent);
    }
}
