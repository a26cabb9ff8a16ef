package com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.properties2.FlagRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.guid.Guid2;
import com.belvovio.editor.internal.layout.model.BaseRecord;

/**
 * A record that carries data named by a GUID: the GUID, the data length and the data bytes, and
 * the record parsed from the data.
 */
public class NamedDataRecord extends FlagRecord {
    public NamedDataRecord(PropertyRecord record) {
        super(record);
    }

    private Guid2 name;

    public final Guid2 getName() {
        return name;
    }

    public final void setName(Guid2 value) {
        name = value;
    }

    private int length;

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    private BaseRecord record;

    public final BaseRecord getRecord() {
        return record;
    }

    public final void setRecord(BaseRecord value) {
        record = value;
    }
}
