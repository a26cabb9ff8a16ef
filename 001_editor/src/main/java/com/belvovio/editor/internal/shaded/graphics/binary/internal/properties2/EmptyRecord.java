package com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.properties2.FlagRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;

/**
 * A property record with no data after its header; whatever it sets is carried in the header's
 * flags (EmptyRecordHandler reads nothing more).
 */
public class EmptyRecord extends FlagRecord {
    public EmptyRecord(PropertyRecord record) {
        super(record);
    }
}
