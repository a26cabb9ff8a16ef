package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

/**
 * Record node without additional data.
 */
public class PlainRecordNode extends DataRecord {
    /**
     * Creates new instance from existing record.
     *
     * @param record Record.
     */
    public PlainRecordNode(ColorRecord record) {
        // Adds no state; all record data comes from the ColorRecord constructor.
        super(record);
    }
}
