package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

/**
 * Record node without additional data.
 */
public class BareRecordNode extends DataRecord {
    /**
     * Creates new instance from existing record.
     *
     * @param record Record.
     */
    public BareRecordNode(ColorRecord record) {
        // Adds no state; everything comes from the source record passed to ColorRecord.
        super(record);
    }
}
