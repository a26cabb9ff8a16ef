package com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.properties2.FlagRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;

/**
 * A record with no data after its header; its value is carried in the flags.
 */
public class ValueRecord extends FlagRecord {
    public ValueRecord(PropertyRecord record) {
        super(record);
    }
}
