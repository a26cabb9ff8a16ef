/*
 * Represents one chunk: a BitFieldRecord header followed by a VbaDirStream body whose size and
 * compressed flag are taken from that header. Writing emits the header and then the body, the same
 * order used for reading.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ModuleRecord extends VbaRecord {
    private BitFieldRecord header;
    private VbaDirStream body;

    @Override
    void readFrom(BinaryReader2 reader) {
        header = new BitFieldRecord();
        header.readFrom(reader);
        // Low12 is masked as unsigned and three is added to give the value the body is built with;
        // a stored 0x0FFF, for example, gives 4098. A high byte of 1 selects compressed.
        body = new VbaDirStream((header.getLow12() & 0xFFFFFFFFL) + 3 & 0xFFFFFFFFL, (header.getHigh() & 0xFF) == 0x01);
        body.readFrom(reader);
    }

    @Override
    void writeTo(BinaryWriter writer) {
        header.writeTo(writer);
        body.writeTo(writer);
    }

    public final BitFieldRecord getHeader() {
        return header;
    }

    public final void setHeader(BitFieldRecord value) {
        header = value;
    }

    public final VbaDirStream getBody() {
        return body;
    }

    public final void setBody(VbaDirStream value) {
        body = value;
    }
}
