package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

/**
 * Record node without additional data.
 */
public class EmptyRecordNode extends DataRecord {
    /**
     * Creates new instance from existing record.
     *
     * @param record Record.
     */
    public EmptyRecordNode(ColorRecord record) {
        // Adds no fields; the node carries only what the source record provides.
        super(record);
    }
}
