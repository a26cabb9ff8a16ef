/*
 * Record of type 4006 that wraps one RulerRecord and hands reading, writing and sizing to it, so
 * the record body is exactly the ruler's bytes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class TextRulerRecord extends ParentedRecord {
    /**
     * Created up front so a new record can be written and sized before anything has been read into
     * it.
     */
    private RulerRecord ruler = new RulerRecord();

    public final RulerRecord getRuler() {
        return this.ruler;
    }

    public TextRulerRecord(RecordContext context) {
        super(context);
        this.getHeader().setRecordType(4006);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.ruler.readFrom(reader);
    }

    @Override
    public void writeData(BinaryWriter writer) {
        this.ruler.writeTo(writer);
    }

    @Override
    public int getRecordSize() {
        // Must agree with what writeData emits, so both come from the same ruler.
        return this.ruler.getLength();
    }
}
