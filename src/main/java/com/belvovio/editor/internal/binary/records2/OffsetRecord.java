/*
 * Adds nothing to DataRecord; its constructor only hands the parent record up.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class OffsetRecord extends DataRecord {

    public OffsetRecord(DataRecord parent) {
        super(parent);
    }
}
