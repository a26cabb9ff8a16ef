/*
 * Adds nothing to DataRecord; its constructor passes the given record up as parent.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class ColorRecord extends DataRecord {

    public ColorRecord(DataRecord baseRecord){
        super(baseRecord);
    }
}
