package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

/**
 * Record node without additional data.
 */
public class CopiedRecordNode extends DataRecord {
    /**
     * Creates new instance from existing record.
     *
     * @param record Record.
     */
    public CopiedRecordNode(ColorRecord record) {
        // Adds no fields; all record data is taken from the ColorRecord constructor.
        super(record);
    }
}
