package com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.properties2.FlagRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;

/**
 * A record with no data after its header; what it sets is carried in the flags.
 */
public class TypeRecord extends FlagRecord {
    public TypeRecord(PropertyRecord record) {
        super(record);
    }
}
