/*
 * Record of type 2041 that wraps one nested child record. readData takes a version byte, skips a
 * second byte, then parses the rest of the body as a record through RecordReader. getRecordSize
 * adds the 2 leading bytes, the child's size and its 8 header bytes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

public class ShapeContainer4 extends Record {
    // Version
    private byte version;

    // Child record
    private AbstractRecord child;

    public ShapeContainer4() {
        getHeader().setRecordType(2041);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.version = reader.readByte();
        reader.readByte(); // second byte is skipped
        // read the child record from the rest of the data
        BinaryReader2 childReader = new BinaryReader2(
                new MemoryStream2(reader.readBytes(getHeader().getLength() - 2), false));
        // The cast means a nested record that is not a PayloadRecord raises ClassCastException.
        this.child = (PayloadRecord) RecordReader.readRecord(childReader, null);
        childReader.close();
    }

    @Override
    public int getRecordSize() {
        return 2 + this.child.getRecordSize() + 8;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        int length = 0;
        if (TypeHelper.isInstance2(this.child, PayloadRecord.class)) {
            // Multiplying by 257 repeats a byte value in both bytes of a 16-bit word; for example,
            // a payload length of 3 gives 771 (0x0303). A child that is not a PayloadRecord leaves
            // length at 0.
            length = MiscUtils.unsignedInt(((PayloadRecord) this.child).getRecordLength() * 257);
        }

        writer.write(MiscUtils.unsignedInt(length));
        this.child.writeRecord(writer);
    }

    public final void setVersion(int value) {
        this.version = (byte) value;
    }

    public final AbstractRecord getChild() {
        return this.child;
    }

    public final void setChild(AbstractRecord value) {
        this.child = value;
    }
}
