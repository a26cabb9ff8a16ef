package com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths;

/**
 * Clipboard record: the bounds and resolution of the path as it was copied. The record is kept as
 * read and written back unchanged.
 */
public class ClipboardRecord extends VectorPathRecord {

    private final byte[] data;

    public ClipboardRecord(byte[] data) {
        this.data = data.clone();
    }

    @Override
    public short getType() {
        return VectorPathType.ClipboardRecord;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[getRecordLength()];
        System.arraycopy(data, 0, bytes, 0, Math.min(data.length, bytes.length));
        return bytes;
    }
}
