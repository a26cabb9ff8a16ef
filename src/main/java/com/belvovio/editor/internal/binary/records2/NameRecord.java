/*
 * Adds nothing to DataRecord; its constructor only hands the parent record up.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class NameRecord extends DataRecord {

    public NameRecord(DataRecord parent) {
        super(parent);
    }
}
