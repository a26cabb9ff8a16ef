package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

/**
 * Record node without additional data.
 */
public class BasicRecordNode extends DataRecord {
    /**
     * Creates new instance from existing record.
     *
     * @param record Record.
     */
    public BasicRecordNode(ColorRecord record) {
        // Adds no state; the node holds only what the source record supplies.
        super(record);
    }
}
